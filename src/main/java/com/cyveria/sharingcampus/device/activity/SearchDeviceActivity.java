/*
 * Shows a searchable list of devices. initData sets up the toolbar, the adapter and the text
 * listener, then loadDevices posts a request built from the stored campus and service ids and
 * caches the returned list in mDevices. Each edit of the search box filters that cached list by
 * location or number, with no new request, and an empty query restores the full list. Tapping a
 * device arrives through EventBus in deviceOnClickEvent, which opens BuyTicketActivity with that
 * device's number.
 */
package com.cyveria.sharingcampus.device.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.device.adapter.SearchDeviceAdapter;
import com.cyveria.sharingcampus.device.model.SearchDeviceModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.lzy.okgo.model.HttpParams;

import app.network.JsonCallback;
import org.greenrobot.eventbus.Subscribe;
import app.session.AppSessionUtils;
import http.HttpRequests;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.search)
    public EditText mSearch;
    @BindView(R.id.device_rv)
    public RecyclerView mDeviceRv;
    public SearchDeviceAdapter mAdapter;
    /**
     * Full unfiltered list from the last successful load; it stays null until a response with data
     * arrives, and every filter pass starts from it rather than from what the adapter currently
     * shows.
     */
    public List<SearchDeviceModel> mDevices;

    @Override
    public int getLayoutId() {
        return R.layout.search_device_activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edit) {
        try {
            String s = edit.toString().trim();
            // An empty or whitespace-only query shows the whole cached list again.
            if(StringUtils.isEmpty(s)) {
                mAdapter.setNewData(mDevices);
                return;
            }
            List<SearchDeviceModel> lists = new ArrayList<>();
            if(mDevices != null){
                for(SearchDeviceModel deviceModel : mDevices){
                    // A device is kept if either its location or its number contains the query;
                    // both tests share one add, so a device appears at most once.
                    if(deviceModel.getLocation().contains(s) || deviceModel.getStrNo().contains(s)){
                        lists.add(deviceModel);
                    }
                }
                mAdapter.setNewData(lists);
            }else{
                if(mDevices.size() != 0) {
                    mDeviceRv.smoothScrollToPosition(0);
                }
                mAdapter.setNewData(null);
            }

        }catch (Exception e){
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The loading view stays up until loadDevices receives non-null data, since
            // showContent is called only there.
            statusLayoutManager.showLoading();
            initToolbar(true, true, getStringById(R.string.search_device),null,0,0);
            // The adapter is created once with no data, so a repeated initData reuses it.
            if(mAdapter == null){
                mAdapter = new SearchDeviceAdapter(null);
            }
            mDeviceRv.setLayoutManager(new LinearLayoutManager(activity));
            mDeviceRv.setAdapter(mAdapter);
            // The listener is attached after the adapter is set, so afterTextChanged always has an
            // adapter to fill.
            mSearch.addTextChangedListener(this);
            //加载设备列表
            loadDevices();
        }catch (Exception e){
        }
    }

    public final void loadDevices() {
        try {
            UserInfoModel userinfo = new UserInfoModel();
            // Campus and service ids come from the "user_campus_id" and "device_service_id" keys
            // of the default SPUtils store.
            userinfo.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            userinfo.setServiceId(SPUtils.getInstance().getString("device_service_id"));
            HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00028Code,userinfo);
            HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(params)
                    .execute(new JsonCallback<BaseModel<List<SearchDeviceModel>>>(activity) {
                        @Override
                        public void onResult(BaseModel<List<SearchDeviceModel>> model) {
                            // A response with null data changes nothing, so the previous list and
                            // the loading view both remain.
                            if(model.data != null){
                                mDevices = model.data;
                                mAdapter.setNewData(model.data);
                                statusLayoutManager.showContent();
                            }
                        }
                    });
        }catch (Exception e){
        }
    }

    /**
     * Runs when a SearchDeviceModel is posted on EventBus, and passes the device number to
     * BuyTicketActivity under "str_no".
     */
    @Subscribe
    public void deviceOnClickEvent(SearchDeviceModel model){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("str_no",model.getStrNo());
            startActivityWithBundle(bundle, BuyTicketActivity.class);
        }catch (Exception e){
        }
    }
}
