/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh list. A refresh replaces the list and
 * a load-more appends the next page. initData reads the mode argument, connects the refresh
 * layout's header, footer and listeners to the list and adapter, then fetches the first page. The
 * refresh and load-more listeners and an EventBus event all set pageNum and call loadData. pageNum
 * and messages are shared with the async callback. Each request captures the page it asked for,
 * and a response is dropped unless pageNum still equals that page.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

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

import app.session.AppSessionUtils;

import http.HttpRequests;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.json.JSONObject;

import response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class AdminMyDepositFragment extends BaseFragment {
    /**
     * 页面刷新数据
     */
    @BindView(R.id.Takefragmenthome_refresh)
    public SmartRefreshLayout TakefragmenthomeRefresh;
    /**
     * 页面适配 RecyclerAdapter数据
     */
    public List<Message> messages = new ArrayList<>();
    /**
     * 页面数据显示
     */
    @BindView(R.id.TakefragmentrecyclerView)
    public FeedRootRecyclerView TakefragmentrecyclerView;
    /**
     * 显示头部
     */
    @BindView(R.id.Takefragmentheader)
    public ClassicsHeader Takefragmentheader;
    /**
     * 显示尾部
     */
    @BindView(R.id.Takefragmentfooter)
    public ClassicsFooter Takefragmentfooter;
    /**
     * 初始化页数
     */
    public int pageNum = 1;
    /**
     * 页面适配器
     */
    public MyTakeFragmentAdapter adapter;

    /**
     * Holds the moshi argument and is applied to every loaded item through setType. It stays empty
     * until initData reads it.
     */
    public String mode = "";

    /**
     * 创建实例，moshi 以参数形式传入
     */
    public static AdminMyDepositFragment newInstance(String moshi) {
        // Passing moshi through the arguments bundle lets initData read it back with getArguments.
        Bundle args = new Bundle();
        args.putString("moshi", moshi);
        AdminMyDepositFragment fragment = new AdminMyDepositFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置布局文件
     */
    @Override
    public int getStatusLayoutId() {
        return R.layout.mydepositfragment;
    }

    /**
     * 初始化刷新控件和列表，并加载数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            // If the fragment was created without arguments, getArguments returns null. The
            // exception is then caught below and no data is loaded.
            mode = getArguments().getString("moshi");

            // The list is set up only when the refresh layout is bound. Otherwise adapter stays
            // null, and the update event later skips reloading.
            if (TakefragmenthomeRefresh != null) {
                //下拉刷新
                TakefragmenthomeRefresh.setRefreshHeader(Takefragmentheader);
                TakefragmenthomeRefresh.setRefreshFooter(Takefragmentfooter);
                // Blocks interaction with the list content while a refresh is running.
                TakefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                //下拉刷新
                TakefragmenthomeRefresh.setOnRefreshListener(refreshLayout -> {
                    reloadFirstPage(refreshLayout);
                });
                //加载更多
                TakefragmenthomeRefresh.setOnLoadMoreListener(refreshLayout -> {
                    loadNextPage(refreshLayout);
                });
                // With auto load-more off, the next page is requested only when the user pulls up
                // past the footer.
                TakefragmenthomeRefresh.setEnableAutoLoadMore(false);
                TakefragmentrecyclerView.setHasFixedSize(true);
                TakefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                TakefragmenthomeRefresh.setEnableLoadMore(true);
                // This list instance is handed to the adapter, and loadData later clears and fills
                // the same instance. Assigning a new list to messages elsewhere would cut it off
                // from the adapter.
                messages = new ArrayList<>();
                adapter = new MyTakeFragmentAdapter(messages);
                TakefragmentrecyclerView.setAdapter(adapter);
            }

            // Passing true shows the loading indicator for this first load only; refreshes and
            // event-driven reloads pass false.
            loadData(true);
        } catch (Exception e) {
        }
    }


    /**
     * 接受是否刷新数据
     */
    @Subscribe
    public void setContent(BusEventData event) {//接受是否刷新数据

        try {
            // Only the UPDATEZHGZLIST event restarts at page 1, and only once the adapter exists.
            if (event.getType().equals("UPDATEZHGZLIST")) {
                if (adapter != null) {
                    pageNum = 1;
                    loadData(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载数据
     */
    public void loadData(boolean iss) {
        try {
            if (iss) {
                showLoading();
            }
            String user_campus_id = SPUtils.getInstance().getString("user_campus_id");
            SPUtils.getInstance().getString("user_account");

            // Captures the requested page, so the callback can compare it with pageNum, which may
            // have changed before the response arrives.
            final int requestPage = pageNum;
            // Asks for ten items per page with listType=4, using the campus id and user id stored
            // in SPUtils.
            GetRequest request = HttpRequests.get(
                    "https://locker-api.example/dcxy/api/locker/app/list/" + user_campus_id + "/" + SPUtils.getInstance().getString("user_id") + "/store?listType=4&pageNum=" + requestPage + "&pageSize=10")
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders());

            request.execute(new StringCallback() {

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // Code 1000 is applied to the list, -2 logs the user out, and any other
                        // code shows msg as a toast.
                        if (code == 1000) {
                            // A stale response is dropped so old rows never mix into the new list.
                            // For example, page 2 may arrive after a refresh has reset pageNum to
                            // 1.
                            if (requestPage != pageNum) {
                                return;
                            }
                            // Page 1 replaces the list and later pages append to it, so after
                            // pages 1 and 2 the list holds up to 20 items.
                            if (requestPage == 1) {
                                messages.clear();
                            }

                            ZhgzHomeEntity zhgzHomeEntity = gson.fromJson(response.body(), ZhgzHomeEntity.class);
                            if (zhgzHomeEntity != null) {
                                for (int i = 0; i < zhgzHomeEntity.getData().getContent().size(); i++) {
                                    zhgzHomeEntity.getData().getContent().get(i).setType(mode);
                                    Message message = zhgzHomeEntity.getData().getContent().get(i);
                                    // Items get base type "3" and the fragment's mode before
                                    // joining the list the adapter shows.
                                    message.setBaseType("3");
                                    messages.add(message);
                                }
                            }
                            // The whole list is redrawn once after all items of the page are
                            // added.
                            adapter.notifyDataSetChanged();
                        } else if (code == -2){
                            AppSessionUtils.logout(activity);
                        } else {
                            ToastUtils2.show(activity, msg);
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // A failed load-more rolls pageNum back, for example from 3 to 2, so the next
                    // pull asks for page 3 again. Failures on page 1, or after pageNum has moved
                    // on, leave it unchanged.
                    if (requestPage > 1 && pageNum == requestPage) {
                        pageNum--;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Both finish calls run after every request, success or error, so whichever
                    // gesture started the request stops its animation.
                    TakefragmenthomeRefresh.finishRefresh();
                    TakefragmenthomeRefresh.finishLoadMore();
                    dismissLoading();
                }


            });
        } catch (Exception e) {
        }
    }


    private void reloadFirstPage(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback clear the list before adding the fresh page.
        pageNum = 1;
        loadData(false);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // pageNum is raised before the request is sent; onError lowers it again if that request
        // fails.
        pageNum++;
        loadData(false);
    }

}
