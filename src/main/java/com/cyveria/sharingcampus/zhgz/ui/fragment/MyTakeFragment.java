/*
 * Shows the current user's records as a paged, pull-to-refresh list fed by a server call. initData
 * reads the mode argument, wires the refresh header, footer and adapter, then loads page 1 with a
 * loading dialog. Pull-to-refresh resets pageNum to 1 and pull-up increments it; each loadData
 * call captures that page and, on success, clears the list for page 1 or appends otherwise,
 * tagging every item with userType and a base type. A failed later page rolls pageNum back, and an
 * UPDATEZHGZLIST bus event reloads page 1.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.zhgz.entity.ZhgzHomeEntity;
import com.cyveria.sharingcampus.zhgz.ui.fragment.adapter.MyTakeFragmentAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import app.session.AppSessionUtils;
import http.HttpRequests;

/**
 * 我取出
 */
public class MyTakeFragment extends BaseFragment {

    /**
     * Installed as the refresh layout's header in initData.
     */
    @BindView(R.id.Takefragmentheader)
    public ClassicsHeader Takefragmentheader;
    @BindView(R.id.TakefragmentrecyclerView)
    public FeedRootRecyclerView TakefragmentrecyclerView;
    @BindView(R.id.Takefragmentfooter)
    public ClassicsFooter Takefragmentfooter;
    @BindView(R.id.Takefragmenthome_refresh)
    public SmartRefreshLayout TakefragmenthomeRefresh;

    /**
     * Backing list shared with the adapter; loadData clears and appends to it in place so the
     * adapter sees the changes.
     */
    public List<Message> messages = new ArrayList<>();
    public MyTakeFragmentAdapter adapter;
    /**
     * One-based page wanted next: refresh sets it to 1, load-more adds 1, and a failed later page
     * takes it back down.
     */
    public int pageNum = 1;


    /**
     * Replaced by the "moshi" argument in initData and stamped on every loaded item through
     * setType.
     */
    public String userType = "USER";

    /**
     * Increments before loading; if page 3 fails, onError moves pageNum back to 2 so the next
     * pull-up asks for page 3 again.
     */
    private void onLoadMoreRequested(RefreshLayout ignoredRefreshLayout) {
        pageNum = pageNum + 1;
        loadData(false);
    }

    private void onRefreshRequested(RefreshLayout ignoredRefreshLayout) {
        pageNum = 1;
        loadData(false);
    }

    /**
     * Requests ten items per page; showDialog is true only for the first load from initData.
     */
    public void loadData(boolean showDialog) {
        try {
            if (showDialog) {
                showLoading();
            }
            // Captured so the callbacks can compare it with pageNum at reply time.
            final int requestPage = pageNum;
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            SPUtils.getInstance().getString("user_account");
            HttpRequests.get("https://api-locker.example/dcxy/api/locker/app/list/" + campusId + "/" + SPUtils.getInstance().getString("user_id") + "/store?listType=1&pageNum=" + pageNum + "&pageSize=10")
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson gson = new Gson();
                            try {
                                // Runs on every body before the code is checked.
                                AppSessionUtils.handleSessionExpired(response.body(), getFragmentActivity(MyTakeFragment.this));
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    int code = jsonObject.optInt("code");
                                    // optString gives an empty string when "msg" is absent.
                                    String msg = jsonObject.optString("msg");
                                    // Code 1000 fills the list, -2 logs the user out, and any
                                    // other code shows msg as a toast.
                                    if (code == 1000) {
                                        // A response for a page other than the current one is
                                        // dropped.
                                        if (requestPage != getPageNum(MyTakeFragment.this)) {
                                            return;
                                        }
                                        // Page 1 replaces the list; later pages append to it.
                                        if (requestPage == 1) {
                                            messages.clear();
                                        }
                                        //把json字符串转换成对象（class是类的对象）
                                        ZhgzHomeEntity zhgzHomeEntity = gson.fromJson(response.body(), ZhgzHomeEntity.class);
                                        if (zhgzHomeEntity != null) {
                                            for (int i = 0; i < zhgzHomeEntity.getData().getContent().size(); i++) {
                                                zhgzHomeEntity.getData().getContent().get(i).setType(userType);
                                                Message message = zhgzHomeEntity.getData().getContent().get(i);
                                                // Maps storeTakeType 0, 1 and 2 to base types "1",
                                                // "2" and "3", which the adapter turns into view
                                                // types 1 to 3; any other value leaves the base type
                                                // as it came.
                                                if (zhgzHomeEntity.getData().getContent().get(i).getStoreTakeType() == 0) {
                                                    message.setBaseType("1");
                                                } else if (zhgzHomeEntity.getData().getContent().get(i).getStoreTakeType() == 1) {
                                                    message.setBaseType("2");
                                                } else if (zhgzHomeEntity.getData().getContent().get(i).getStoreTakeType() == 2) {
                                                    message.setBaseType("3");
                                                }
                                                messages.add(message);
                                            }
                                            // Redraws the whole list, since page 1 may have
                                            // cleared it.
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (code == -2) {
                                        AppSessionUtils.logout(getLoginActivity(MyTakeFragment.this));
                                    } else {
                                        ToastUtils2.show(getToastActivity(MyTakeFragment.this), msg);
                                    }
                                } catch (Exception e) {

                                }

                            } catch (Exception e) {

                            }


                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // Only rolls back when no newer request has changed pageNum; page 1 is
                            // never rolled back, so a failed refresh stays on page 1.
                            if (requestPage > 1 && pageNum == requestPage) {
                                pageNum--;
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish follows both success and error, so both animations stop and
                            // the dialog closes either way.
                            TakefragmenthomeRefresh.finishRefresh();
                            TakefragmenthomeRefresh.finishLoadMore();
                            dismissLoading();

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Static accessors read the fragment's current state from inside the callback.
     */
    public static int getPageNum(MyTakeFragment fragment) {
        return fragment.pageNum;
    }

    public static Activity getLoginActivity(MyTakeFragment fragment) {
        return fragment.activity;
    }

    public static Activity getToastActivity(MyTakeFragment fragment) {
        return fragment.activity;
    }

    public static Activity getFragmentActivity(MyTakeFragment fragment) {
        return fragment.activity;
    }

    /**
     * 创建一个实例
     */
    public static MyTakeFragment newInstance(String type) {
        // Stores the mode under the "moshi" key that initData reads back.
        Bundle args = new Bundle();
        args.putString("moshi", type);
        MyTakeFragment fragment = new MyTakeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // getArguments returns null when the fragment was not created by newInstance; the
            // catch below then skips all setup and the first load.
            userType = getArguments().getString("moshi");
            if (TakefragmenthomeRefresh != null) {
                TakefragmenthomeRefresh.setRefreshHeader(Takefragmentheader);
                TakefragmenthomeRefresh.setRefreshFooter(Takefragmentfooter);
                TakefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                TakefragmenthomeRefresh.setOnRefreshListener(this::onRefreshRequested);
                TakefragmenthomeRefresh.setOnLoadMoreListener(this::onLoadMoreRequested);
                // With auto load-more off, a new page loads only on an explicit pull-up.
                TakefragmenthomeRefresh.setEnableAutoLoadMore(false);
                TakefragmentrecyclerView.setHasFixedSize(true);
                TakefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                TakefragmenthomeRefresh.setEnableLoadMore(true);
                //初始化界面
                messages = new ArrayList<>();
                adapter = new MyTakeFragmentAdapter(messages);
                TakefragmentrecyclerView.setAdapter(adapter);
            }
            loadData(true);
        } catch (Exception e) {

        }
    }

    /**
     * Reloads page 1 only once initData has created the adapter.
     */
    @Subscribe
    public void setContent(BusEventData eventData) {
        try {
            if (eventData.getType().equals("UPDATEZHGZLIST")) {
                if (adapter != null) {
                    pageNum = 1;
                    loadData(false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.mytakefragment;
    }


}
