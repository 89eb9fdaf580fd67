/*
 * Shows the user's "USED" laundry orders in a paged, pull-to-refresh list. onLazyInitView attaches
 * the header, footer and adapter, then loads page one with a loading dialog. Pulling down resets
 * pageNum to 1, pulling up advances it, and a "FINISH" bus event reloads page one.
 * getLaundryRecord builds the request from the stored campus and user ids and pageNum, then fills
 * the messages list shared with the adapter. It steps pageNum back when a request fails or returns
 * another code.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.adapter.LaundryRecordAdapter;
import com.cyveria.sharingcampus.laundrydc.model.ResultListBeanEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import http.HttpRequests;

import org.json.JSONObject;

import response.HttpResponse;

/**
 * 我的订单
 */
public class MyDingDanFragment extends BaseFragment {
    @BindView(R.id.myyuyuefragmentheader)
    public ClassicsHeader myyuyuefragmentheader;
    @BindView(R.id.myyuyuefragmentrecyclerView)
    public FeedRootRecyclerView myyuyuefragmentrecyclerView;
    @BindView(R.id.myyuyuefragmentfooter)
    public ClassicsFooter myyuyuefragmentfooter;
    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;

    /**
     * Sent as the last path segment of the order-list URL and passed to every request made by this
     * fragment.
     */
    public final String type = "USED";
    /**
     * The adapter holds this same list object, so items are cleared and appended in place rather
     * than replaced.
     */
    public List<Message> messages = new ArrayList<>();

    public LaundryRecordAdapter adapter;
    /**
     * One-based page index sent as the pageNum query parameter; it is changed before each request
     * and stepped back on failure.
     */
    public int pageNum = 1;

    /**
     * 返回一个新的实例。
     */
    public static MyDingDanFragment newInstance() {
        return new MyDingDanFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.myyuyuefragment;
    }

    /**
     * The refresh layout argument is unused; onFinish ends the refresh animation once the request
     * completes.
     */
    private void reloadFirstPage(RefreshLayout refreshlayout) {
        pageNum = 1;
        getLaundryRecord(false, type);
    }

    /**
     * Example: with pageNum 2 this requests page 3; a rejected or failed request returns pageNum
     * to 2, so the next pull-up asks for page 3 again.
     */
    private void loadNextPage(RefreshLayout refreshlayout) {
        pageNum++;
        getLaundryRecord(false, type);
    }

    /**
     * isShow only decides whether the loading dialog appears; pull actions pass false because the
     * refresh layout shows its own header and footer. The type parameter hides the field of the
     * same name.
     */
    public final void getLaundryRecord(boolean isShow, String type) {
        try {
            if (isShow) {
                showLoading();
            }
            String campus_id = SPUtils.getInstance().getString("user_campus_id");
            String user_id = SPUtils.getInstance().getString("user_id");
            // For campus "c1", user "u1" and pageNum 2 the path is
            // "/third/laundry/list/c1/u1/washersorder/USED?pageSize=20&pageNum=2", added after
            // apiBaseUrl. The request is tagged with this fragment.
            HttpRequests.<String>get(LaundryHomeFragment.apiBaseUrl + "/third/laundry/list/" + campus_id + "/" + user_id + "/washersorder/" + type + "?pageSize=20&pageNum=" + pageNum).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        // The session-expiry check is run on the raw body before any of it is
                        // parsed.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject json = new JSONObject(response.body());
                        int code;
                        String msg;
                        code = json.optInt("code");
                        msg = json.getString("msg");
                        // Only code 1000 is handled as success; any other code shows msg and
                        // undoes the page step taken for this request.
                        if (code == 1000) {
                            // Clearing only on page one makes a refresh replace the list while a
                            // later page appends to it.
                            if (pageNum == 1)
                                messages.clear();
                            // data, page and resultList are each read as strings and parsed in
                            // turn; Gson then turns resultList into entities.
                            String dataJob = json.getString("data");
                            JSONObject jsonObject = new JSONObject(dataJob);
                            String pageJson = jsonObject.getString("page");
                            JSONObject jpageJson = new JSONObject(pageJson);
                            String resultListjson = jpageJson.getString("resultList");
                            List<ResultListBeanEntity> list = gson.fromJson(resultListjson, new TypeToken<List<ResultListBeanEntity>>() {
                            }.getType());

                            // Each entity gets the "我的订单" type and base type "1" before being
                            // added; an empty resultList adds nothing but still notifies the
                            // adapter.
                            for (int i = 0; i < list.size(); i++) {
                                ResultListBeanEntity l = list.get(i);
                                l.setType("我的订单");
                                l.setBaseType("1");
                                messages.add(l);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1)
                                pageNum--;
                            ToastUtils2.show(activity, msg);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Rolls back the page step so a failed load-more can be retried with the same
                    // page.
                    if (pageNum > 1)
                        pageNum--;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    myyuyuefragmenthomeRefresh.finishRefresh();
                    myyuyuefragmenthomeRefresh.finishLoadMore();
                    dismissLoading();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 收到 FINISH 事件时从第一页重新加载
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            // Only "FINISH" reloads page one, without the dialog; "STAERORDER2" and any other type
            // do nothing.
            if (busEventData.getType().equals("FINISH")) {
                pageNum = 1;
                getLaundryRecord(false, type);
            } else if (busEventData.getType().equals("STAERORDER2")) {
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            // If the views are not bound, setup is skipped but the first-page request below is
            // still sent.
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                // Blocks touches on the list while a refresh reloads its contents.
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                myyuyuefragmenthomeRefresh.setOnRefreshListener(this::reloadFirstPage);
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(this::loadNextPage);
                // Auto load-more is turned off, so the next page is fetched only on an explicit
                // pull-up.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                myyuyuefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                // The adapter is created here, before the first request, and is given the shared
                // messages list that later notifyDataSetChanged calls redraw.
                adapter = new LaundryRecordAdapter(messages);
                myyuyuefragmentrecyclerView.setAdapter(adapter);
            }
            getLaundryRecord(true, type);
        } catch (Exception e) {

        }
    }
}
