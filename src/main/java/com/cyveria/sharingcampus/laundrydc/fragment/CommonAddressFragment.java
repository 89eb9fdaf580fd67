/*
 * Shows a searchable list of laundry positions: a section of recently used positions, then a
 * titled section of all positions filtered by the text in the search box. On activity creation it
 * reuses the entity cached in LaundryHomeFragment.locationInfo or fetches one with loadLocations,
 * and rebuildList flattens it into messages, tagging each row with a base type string for
 * CommonAddressAdapter. Delete and update requests arrive as EventBus events through setContent,
 * and on a 1000 code each one posts an update event and reloads the positions. locationEntity,
 * searchText and the static locationInfo are the state these paths share, and a scroll listener
 * toggles the back-to-top button.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.laundrydc.adapter.CommonAddressAdapter;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import response.HttpResponse;
import http.HttpRequests;

public class CommonAddressFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public FeedRootRecyclerView recyclerView;
    @BindView(R.id.relatBack)
    public AutoRelativeLayout relatBack;
    @BindView(R.id.login_password)
    public EditText loginPassword;
    public CommonAddressAdapter adapter;
    /**
     * Rows in display order, of mixed Message subtypes; cleared and refilled by rebuildList and
     * the text watcher, and each refill wraps it in a new adapter.
     */
    public List messages = new ArrayList();
    @BindView(R.id.laundry_title)
    public TextView laundryTitle;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;

    /**
     * Last parsed positions response; null until loadLocations succeeds or onActivityCreated
     * copies LaundryHomeFragment.locationInfo.
     */
    public LaundryLocatuinEntity locationEntity;
    /**
     * Current filter text, null until the watcher accepts input of at most 30 characters;
     * rebuildList reads it so a reload keeps the filter.
     */
    public CharSequence searchText = null;


    public static CommonAddressFragment newInstance(){
        CommonAddressFragment fragment = new CommonAddressFragment();
        return fragment;
    }


    /**
     * A tap does nothing while the network is unavailable; otherwise it calls releaseBle and
     * finishes the host activity.
     */
    private void onBackClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        BaseApplication.getInstance().releaseBle();
        getActivity().finish();
    }

    private void scrollToTop(View view){
        //回到顶部
        recyclerView.scrollToPosition(0);
    }


    /**
     * Shows the loading view, then sends a DELETE carrying the user id and position id in the path
     * and again as the positionId query; tag(this) ties the request to this fragment.
     */
    public final void deletePosition(String positionsId) {
        try {
            showLoading();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String userId = SPUtils.getInstance().getString("user_id");
            HttpRequests.<String>delete("https://other-device-app.example/app/api/washer/" + userId + "/positions" + "/" + positionsId + "?positionId=" + positionsId)
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Loading is dismissed here and not in onSuccess, so it is cleared
                            // whatever the outcome.
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // The session-expiry check runs on the raw body before it is
                                // parsed.
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());

                                // optInt yields 0 when code is absent, so the reply is treated as
                                // a failure; getString throws when msg is absent, which skips both
                                // the toast and the reload.
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code != 1000) {
                                    showToast(msg);
                                } else {
                                    showToast(msg);
                                    // 删除成功刷新列表
                                    BaseApplication.eventBus.post(new BusEventData("COMMONADDEESSUPDATE"));
                                    loadLocations();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {

        }
    }


    // 修改位置
    public final void updatePosition(String posititonId) {
        // Same flow as deletePosition, except it is a POST whose JSON body is {"positionId": id},
        // with the id also in the path and the query.
        try {
            showLoading();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String userId = SPUtils.getInstance().getString("user_id");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("positionId", posititonId);
            } catch (Exception e) {
            }
            HttpRequests.<String>post("https://other-device-app.example/app/api/washer/" + userId + "/positions" + "/" + posititonId + "?positionId=" + posititonId)
                    .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                    .headers(AppSessionUtils.buildHeaders())
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code != 1000) {
                                    showToast(msg);
                                } else {
                                    showToast(msg);
                                    BaseApplication.eventBus.post(new BusEventData("COMMONADDEESSUPDATE"));
                                    loadLocations();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the positions for the stored campus id and user id with an empty name filter. It
     * does not show loading itself, but its onFinish dismisses any loading view left by delete or
     * update.
     */
    public final void loadLocations() {
        try {
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String userId = SPUtils.getInstance().getString("user_id");
            String url = "https://other-device-app.example/app/api/washer/" + campusId + "/" + userId + "/positions" + "?name=";
            HttpRequests.<String>get(url)
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson gson = new Gson();
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            try {
                                // On a parse failure it returns before caching, so locationEntity
                                // and the list keep their previous state.
                                locationEntity = gson.fromJson(response.body(), LaundryLocatuinEntity.class);
                            } catch (JsonSyntaxException e) {
                                return;
                            }
                            // The raw body is cached once it has been parsed.
                            SPUtils.getInstance().put("DcLaundryLocatuinEntity", response.body());
                            // Publishing the entity lets a later onActivityCreated reuse it
                            // instead of fetching again.
                            LaundryHomeFragment.locationInfo = locationEntity;
                            rebuildList();
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }
                    });
        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * Builds the rows as follows: a type "1" header and type "2" used positions (only if that list
     * is non-empty), a type "4" title row, then type "5" positions. Exceptions are swallowed,
     * leaving the list as far as it got.
     */
    public final void rebuildList() {
        try {
            messages.clear();
            if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getUsedPositions() != null && locationEntity.getData().getUsedPositions().size() != 0) {
                Message message = new Message();
                message.setBaseType("1");
                messages.add(message);
                // Each used position is inserted at index 1, right after the header, so the order
                // reverses: used [A, B, C] becomes header, C, B, A.
                for (int i = 0; i < locationEntity.getData().getUsedPositions().size(); i++) {
                    // setBaseType changes the entity's own objects, so the tag also shows on the
                    // instance shared through locationInfo.
                    Message message1 = locationEntity.getData().getUsedPositions().get(i);
                    message1.setBaseType("2");
                    messages.add(1, message1);//加到最前面是最新选择的位置
                }

            }

            //放入全地点的文字
            LaundryLocatuinEntity.DataBean.PositionsBean positionsBean = new LaundryLocatuinEntity.DataBean.PositionsBean();
            positionsBean.setName("全部位置");
            positionsBean.setBaseType("4");
            messages.add(positionsBean);
            //放入具体的地点
            if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getPositions() != null) {
                for (int i = 0; i < locationEntity.getData().getPositions().size(); i++) {
                    // Filters only for non-empty text, using a case-sensitive substring match: "3"
                    // keeps "Building 3" and drops "Building 4".
                    if (searchText != null && !StringUtils2.isEmpty(searchText.toString())) {
                        if (locationEntity.getData().getPositions().get(i).getName().contains(searchText)) {
                            Message message1 = locationEntity.getData().getPositions().get(i);
                            message1.setBaseType("5");
                            messages.add(message1);
                        }
                    } else {
                        Message message1 = locationEntity.getData().getPositions().get(i);
                        message1.setBaseType("5");
                        messages.add(message1);
                    }

                }
            }
            adapter = new CommonAddressAdapter(messages);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {

        }
    }

    /**
     * Estimates the scrolled distance in pixels as the first visible index times that row's
     * height, minus its top, treating every row as the same height. For example, index 3, height
     * 150 and top -40 give 3 × 150 + 40 = 490.
     */
    public int computeScrollOffset(LinearLayoutManager managerLayout){

        //第一个可见的view的位置，即可Item的位置
        int position = managerLayout.findFirstVisibleItemPosition();

        // With no visible item this is null and getTop throws; updateTopButton catches that and
        // leaves the button unchanged.
        View firstVisibitItemView = managerLayout.findViewByPosition(position);

        //itemView的top值，即第一个条目到屏幕顶部的距离
        int itemTop = firstVisibitItemView.getTop();
        //最终结果
        int itemPosition = position * firstVisibitItemView.getHeight() - itemTop;

        return itemPosition;

    }

    public void updateTopButton(LinearLayoutManager managerLayout){
        try{

            int itemPosition = computeScrollOffset(managerLayout);
            // 400 px is the threshold: the 490 from the example shows the button, while 300 would
            // hide it.
            if (itemPosition >= 400) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }

        }catch (Exception e){
        }
    }


    /**
     * Dispatches on the event type; for delete and update, getMsg carries the position id.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        try {
            if (data.getType().equals("CommonAddressAdapterDelete")) {
                deletePosition(data.getMsg());
            } else if (data.getType().equals("CommonAddressAdapterUpdate")) {
                updatePosition(data.getMsg());
            } else if (data.getType().equals("closePG03")) {
                if (common_ad.isShown()) {
                    common_ad.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }



    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public int getStatusLayoutId() {
        return R.layout.commonaddressfragment;
    }


    /**
     * The layout manager and listeners are set up before any data is loaded, so the first
     * rebuildList already has a manager to attach its adapter to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            //设置item项不随数据的增加而改变大小
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);

            //返回建
            relatBack.setOnClickListener(this::onBackClick);

            //置顶
            btn.setOnClickListener(this::scrollToTop);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                //在滚动的过程中不断的调用该函数
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Runs on every scroll step, so the button follows the offset continuously.
                    updateTopButton(manager);
                }
            });

            loginPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("", "onTextChanged: " + s.toString());
                    // Input over 30 characters shows a toast and returns before searchText is
                    // updated, so the list keeps the previous filter.
                    if (s.toString().length() > 30) {
                        ToastUtils2.show("搜索内容长度不能大于30");
                        return;
                    } else {
                        searchText = s;

                        //删除数据重新加数据
                        messages.clear();

                        //重新创建数据信息
                        if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getUsedPositions() != null && locationEntity.getData().getUsedPositions().size() != 0) {
                            Message message = new Message();
                            message.setBaseType("1");
                            messages.add(message);
                            for (int i = 0; i < locationEntity.getData().getUsedPositions().size(); i++) {
                                Message message1 = locationEntity.getData().getUsedPositions().get(i);
                                message1.setBaseType("2");
                                messages.add(1, message1);//加到最前面是最新选择的位置
                            }

                        }

                        //放入搜索结果的文字
                        LaundryLocatuinEntity.DataBean.PositionsBean positionsBean = new LaundryLocatuinEntity.DataBean.PositionsBean();
                        // This repeats rebuildList with the title "搜索结果" in place of "全部位置". It
                        // also filters even on empty text, and since contains("") is true for
                        // every name, clearing the box shows all positions under the search title.
                        positionsBean.setName("搜索结果");
                        positionsBean.setBaseType("4");
                        messages.add(positionsBean);
                        //放入具体的地点
                        if (locationEntity != null && locationEntity.getData() != null && locationEntity.getData().getPositions() != null) {
                            for (int i = 0; i < locationEntity.getData().getPositions().size(); i++) {
                                if (locationEntity.getData().getPositions().get(i).getName().contains(s)) {
                                    Message message1 = locationEntity.getData().getPositions().get(i);
                                    message1.setBaseType("5");
                                    messages.add(message1);
                                }
                            }
                        }

                        adapter = new CommonAddressAdapter(messages);
                        recyclerView.setAdapter(adapter);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // It fetches only when the shared cache is missing or has no data.
            if (LaundryHomeFragment.locationInfo == null || LaundryHomeFragment.locationInfo.getData() == null) {
                //没有重新拉取
                loadLocations();
            } else {
                messages.clear();
                // If this fragment has no entity yet, it adopts the cached one; otherwise its own
                // entity overwrites the cache.
                if (locationEntity == null) {
                    locationEntity = LaundryHomeFragment.locationInfo;
                } else {
                    LaundryHomeFragment.locationInfo = locationEntity;
                }

                rebuildList();

            }


        } catch (Exception e) {

        }
    }
}
