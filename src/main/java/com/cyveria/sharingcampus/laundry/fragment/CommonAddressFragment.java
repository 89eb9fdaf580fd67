/*
 * Shows the signed-in user's saved laundry locations and every equipment location in one
 * RecyclerView, with a search box that filters the equipment part. loadLocations fetches the list,
 * caches the raw JSON in SPUtils and shares the parsed result through the static
 * LaundryHomeFragment.laundryLocations. buildItemList and the search watcher flatten that result
 * into typed rows in items. They append to items and do not clear it, so every caller clears it
 * first. Delete and update requests start from EventBus messages, and after a success response
 * each of them calls loadLocations to fetch a fresh list.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.laundry.adapter.CommonAddressAdapter;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity.DataBean.EquipmentLocationBean;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import callback.StringCallback;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

import http.HttpRequests;

import app.session.AppSessionUtils;

public class CommonAddressFragment extends BaseFragment {
    @BindView(R.id.relatBack)
    public AutoRelativeLayout relatBack;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.recyclerView)
    public FeedRootRecyclerView recyclerView;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.login_password)
    public EditText loginPassword;
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;
    @BindView(R.id.laundry_title)
    public TextView laundryTitle;
    /**
     * Raw list of mixed row objects whose base type tells the adapter how to draw each row; a new
     * adapter is built on this same instance after every rebuild.
     */
    public List items = new ArrayList();
    public CommonAddressAdapter adapter;
    /**
     * Last parsed location response; it is kept in step with LaundryHomeFragment.laundryLocations
     * in both directions.
     */
    public LaundryLocatuinEntity locationEntity;
    /**
     * Stays null until the first accepted edit of the search box; buildItemList filters by it only
     * when it is non-empty.
     */
    public CharSequence searchText = null;

    /**
     * Static accessors used from the anonymous callbacks; this one stores the text and returns the
     * same value.
     */
    public static CharSequence setSearchText(CommonAddressFragment commonAddressFragment, CharSequence charSequence){
        commonAddressFragment.searchText=charSequence;
        return  charSequence;
    }

    /**
     * Returns the inherited activity field, which the list callback passes to the session-expiry
     * check.
     */
    public static Activity getHostActivity(CommonAddressFragment commonAddressFragment){
        return  commonAddressFragment.activity;
    }
    /**
     * Rebuilds rows from the in-memory locationEntity without any network call; items must already
     * be cleared.
     */
    public static void rebuildItemsFromCache(CommonAddressFragment commonAddressFragment){
        commonAddressFragment.buildItemList();
    }


    /**
     * Same activity field as getHostActivity, used by the delete callback.
     */
    public static Activity getHostActivityForDelete(CommonAddressFragment commonAddressFragment){
        return  commonAddressFragment.activity;
    }

    public static void reloadLocations(CommonAddressFragment commonAddressFragment){
        commonAddressFragment.loadLocations();
    }

    /**
     * Same activity field again, used by the update callback.
     */
    public static Activity getHostActivityForUpdate(CommonAddressFragment commonAddressFragment){
        return  commonAddressFragment.activity;
    }

    public static CommonAddressFragment newInstance() {
        return new CommonAddressFragment();
    }

    /**
     * Finishes the host activity, so the whole screen closes rather than only this fragment.
     */
    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void scrollListToTop(View v) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Sends the location string as a query parameter through HttpParams on a GET to the bind
     * endpoint. Campus and user ids are read from SPUtils. showLoading here is paired with
     * dismissLoading in onFinish.
     */
    public final void updateLocation(String res) {
        try{
            showLoading();
            String user_campus_id = SPUtils.getInstance().getString("user_campus_id");
            String user_id = SPUtils.getInstance().getString("user_id");
            String url = LaundryHomeFragment.apiBaseUrl + "/third/laundry/bind/" + user_campus_id + "/" + user_id + "/locations";
            HttpParams params = new HttpParams();
            params.put("location", res);
            HttpRequests.get(url).params(params).headers(AppSessionUtils.buildHeaders()).tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The session-expiry check sees the raw body before any parsing.
                        AppSessionUtils.handleSessionExpired(response.getBody(), getHostActivityForUpdate(CommonAddressFragment.this));
                        JSONObject res = new JSONObject(response.getBody());
                        // optInt gives 0 when "code" is absent, so that counts as failure.
                        // getString throws when "msg" is absent, which is caught, so nothing is
                        // shown. The message is toasted in both branches, but only code 1000
                        // triggers a reload.
                        int code = res.optInt("code");
                        String msg = res.getString("msg");
                        if (code != 1000) {
                            showToast(msg);
                        } else {
                            showToast(msg);
                            reloadLocations(CommonAddressFragment.this);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * EventBus handler in which msg carries the location text. Any type other than the three
     * listed below is ignored. "closePG03" only hides the ad view.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        try {
            if (data.getType().equals("CommonAddressAdapterDelete")){
                deleteLocation(data.getMsg());
            }  else if (data.getType().equals("CommonAddressAdapterUpdate")){
                updateLocation(data.getMsg());
            }  else if (data.getType().equals("closePG03")){
                common_ad.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches all locations for the campus, with the user passed as customerId. On success it
     * clears items, stores the raw body under the "LaundryLocatuinEntity" key and parses it with
     * Gson.
     */
    public final void loadLocations() {
        try{
            showLoading();
            String user_campus_id = SPUtils.getInstance().getString("user_campus_id");
            String user_id = SPUtils.getInstance().getString("user_id");
            HttpRequests.get(LaundryHomeFragment.apiBaseUrl + "/third/laundry/list/" + user_campus_id + "/locations?customerId=" + user_id).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    AppSessionUtils.handleSessionExpired(response.getBody(), getHostActivity(CommonAddressFragment.this));
                    items.clear();
                    SPUtils.getInstance().put("LaundryLocatuinEntity", response.getBody());
                    locationEntity = gson.fromJson(response.getBody(), LaundryLocatuinEntity.class);

                    // Gson returns null for an empty body, and then the earlier shared copy is
                    // reused. Otherwise the new result replaces the shared static copy so other
                    // screens see it.
                    if (locationEntity == null) {
                        locationEntity = LaundryHomeFragment.laundryLocations;
                    } else {
                        LaundryHomeFragment.laundryLocations = locationEntity;
                    }
                    rebuildItemsFromCache(CommonAddressFragment.this);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * The location text is URL-encoded as UTF-8 by hand into the query string. The response is
     * handled the same way as in updateLocation.
     */
    public final void deleteLocation(String res) {
        try{
            showLoading();
            String user_campus_id = SPUtils.getInstance().getString("user_campus_id");
            String user_id = SPUtils.getInstance().getString("user_id");
            HttpRequests.get(LaundryHomeFragment.apiBaseUrl + "/third/laundry/del/" + user_campus_id + "/" + user_id + "/locations?location=" + URLEncoder.encode(res, "UTF-8")).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.getBody(), getHostActivityForDelete(CommonAddressFragment.this));
                        JSONObject res = new JSONObject(response.getBody());
                        int code = res.optInt("code");
                        String msg = res.getString("msg");
                        if (code != 1000) {
                            showToast(msg);
                        } else {
                            showToast(msg);
                            reloadLocations(CommonAddressFragment.this);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Row types: "1" is the used-locations header, "2" a used location, "4" the section title and
     * "5" an equipment location. Rows are appended after whatever items already holds.
     */
    public final void buildItemList() {
        try{
            // Used locations
            if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getUsedLocation() != null && locationEntity.getData().getUsedLocation().size() != 0) {
                Message used = new Message();
                used.setBaseType("1");
                items.add(used);
                // Each used location is inserted at index 1, right after the header, so the order
                // is reversed: used [A,B,C] becomes header, C, B, A.
                for (int j = 0; j < locationEntity.getData().getUsedLocation().size(); j++) {
                    Message location = (Message) locationEntity.getData().getUsedLocation().get(j);
                    location.setBaseType("2");
                    items.add(1, location);
                }
            }
            // List
            EquipmentLocationBean listTag = new EquipmentLocationBean();
            listTag.setFd_location("全部位置");
            listTag.setBaseType("4");
            items.add(listTag);

            if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getEquipmentLocation() != null) {
                for (int i = 0; i < locationEntity.getData().getEquipmentLocation().size(); i++) {
                    // Only a case-sensitive substring match on fd_location keeps a row while
                    // search text is set. Without search text, every location is added.
                    if (searchText != null && !StringUtils2.isEmpty(searchText.toString())) {
                        if (locationEntity.getData().getEquipmentLocation().get(i).getFd_location().contains(searchText)) {
                            Message ms = (Message) locationEntity.getData().getEquipmentLocation().get(i);
                            ms.setBaseType("5");
                            items.add(ms);
                        }
                    } else {
                        Message ms= (Message) locationEntity.getData().getEquipmentLocation().get(i);
                        ms.setBaseType("5");
                        items.add(ms);
                    }
                }
            }

            // A fresh adapter is set each time instead of notifying the old one.
            adapter = new CommonAddressAdapter(items);
            recyclerView.setAdapter(adapter);
        }catch (Exception e){

        }
    }

    /**
     * Estimates pixels scrolled by assuming every row is as tall as the first visible one. For
     * example, position 3, height 150 and top -40 give 3*150+40=490. With an empty list the
     * position is -1, the view is null and this throws.
     */
    public int computeScrollOffset(LinearLayoutManager layoutManager) {
        int firstVisiPos = layoutManager.findFirstVisibleItemPosition();
        View item = layoutManager.findViewByPosition(firstVisiPos);
        int itemTop = item.getTop();
        return firstVisiPos * item.getHeight() - itemTop;

    }

    public void updateTopButtonVisibility(LinearLayoutManager layoutManager) {
        try{
            // At 400 px or more the scroll-to-top button shows, so the 490 example shows it. If
            // computeScrollOffset throws, the exception is caught and the visibility stays as it
            // was.
            if (computeScrollOffset(layoutManager) >= 400) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try{
            // The layout manager is set before the listeners attach and before data loads, because
            // the scroll listener captures it.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            relatBack.setOnClickListener(this::onBackClick);
            btn.setOnClickListener(this::scrollListToTop);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Recomputed on every scroll event, so the button follows the current
                    // position.
                    updateTopButtonVisibility(layoutManager);
                }
            });

            loginPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("", "onTextChanged: " + s.toString());
                    // Input over 30 characters only shows a toast. searchText and the list keep
                    // their previous state.
                    if(s.toString().length()>30){
                        ToastUtils2.show("搜索内容长度不能大于30");
                        return;
                    }
                    // Repeats buildItemList's logic with a different title text. contains("") is
                    // true, so clearing the box lists every location again.
                    setSearchText(CommonAddressFragment.this,s);
                    items.clear();
                    if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getUsedLocation() != null && locationEntity.getData().getUsedLocation().size() != 0) {
                        Message used = new Message();
                        used.setBaseType("1");
                        items.add(used);
                        for (int j = 0; j < locationEntity.getData().getUsedLocation().size(); j++) {
                            Message location = (Message) locationEntity.getData().getUsedLocation().get(j);
                            location.setBaseType("2");
                            items.add(1, location);
                        }
                    }
                    // List
                    EquipmentLocationBean listTag = new EquipmentLocationBean();
                    listTag.setFd_location("搜索结果");
                    listTag.setBaseType("4");
                    items.add(listTag);
                    if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getEquipmentLocation() != null) {
                        for (int i = 0; i < locationEntity.getData().getEquipmentLocation().size(); i++) {
                            if (locationEntity.getData().getEquipmentLocation().get(i).getFd_location().contains(s)) {
                                Message ms = (Message) locationEntity.getData().getEquipmentLocation().get(i);
                                ms.setBaseType("5");
                                items.add(ms);
                            }
                        }
                    }
                    adapter = new CommonAddressAdapter(items);
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Fetches from the network only when the shared copy lacks data. Otherwise it adopts
            // that copy, since locationEntity is still null on first creation, and builds rows at
            // once.
            if (LaundryHomeFragment.laundryLocations == null || LaundryHomeFragment.laundryLocations.getData() == null) {
                loadLocations();

            } else {
                items.clear();
                if (locationEntity == null) {
                    locationEntity = LaundryHomeFragment.laundryLocations;
                } else {
                    LaundryHomeFragment.laundryLocations = locationEntity;
                }
                buildItemList();
            }
        }catch (Exception e){

        }

    }

    /**
     * Layout that BaseFragment inflates for this screen.
     */
    @Override
    public int getStatusLayoutId() {
        return R.layout.commonaddressfragment;
    }
}
