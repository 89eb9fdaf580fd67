/*
 * Shows the current user's reservation records in a pull-to-refresh list with paging.
 * onLazyInitView() wires the refresh and load-more callbacks, builds the adapter over the shared
 * records list, and runs a first loadData(true) with a loading dialog. Refresh resets pageNum to 1
 * and load-more increments it before loadData() requests ten records of that page. The response
 * either replaces the list (page 1) or appends to it in place, and failures step pageNum back. A
 * BusEventData of type "closePG03" hides the ad view.
 */
package com.cyveria.sharingcampus.ble.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.adapter.MyYuYueWashBathAdapter;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.home.model.MyYuYueWashBathRecordModel;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;

import app.session.AppSessionUtils;
import http.HttpRequests;

public class MyYuYueWashBathFragment extends BaseFragment {
    @BindView(R.id.myyuyuefragmentheader)
    public ClassicsHeader myyuyuefragmentheader;
    @BindView(R.id.myyuyuefragmentfooter)
    public ClassicsFooter myyuyuefragmentfooter;
    @BindView(R.id.myyuyuefragmentrecyclerView)
    public FeedRootRecyclerView myyuyuefragmentrecyclerView;
    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;


    /**
     * The adapter is built over this same list, so updates are made to it in place and followed by
     * notifyDataSetChanged().
     */
    public List<MyYuYueWashBathRecordModel.DataBean.ListBean> records = new ArrayList<>();

    public MyYuYueWashBathAdapter adapter;

    /**
     * One-based page index sent with each request. It is changed before a request and stepped back
     * on failure, so it keeps naming the last page actually loaded.
     */
    public int pageNum = 1;

    public static MyYuYueWashBathFragment newInstance() {
        return new MyYuYueWashBathFragment();
    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.myyuyuewashbathfragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Subscribe
    public void setContent(BusEventData data) {
        // Handles BusEventData posted through EventBus; types other than "closePG03" are ignored.
        if (data.getType().equals("closePG03")) {

            common_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Explicit reference to this fragment, used by the listener lambdas below.
        final MyYuYueWashBathFragment fg = MyYuYueWashBathFragment.this;
        try {

            if (myyuyuefragmenthomeRefresh != null) {

                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);  //自定义头部
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);  //自定义尾部
                // Content is disabled during a refresh, so the list can't be used while records is
                // being replaced.
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);
                myyuyuefragmenthomeRefresh.setOnRefreshListener(refreshLayout -> fg.onRefresh(refreshLayout));
                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(refreshLayout -> fg.onloadmore(refreshLayout));
                // Load-more only starts on an explicit pull-up, not automatically at the end of
                // the list.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);
                myyuyuefragmentrecyclerView.setHasFixedSize(true);
                myyuyuefragmentrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);//开启或关闭加载更多功能

                adapter=new MyYuYueWashBathAdapter(records);
                myyuyuefragmentrecyclerView.setAdapter(adapter);



            }

            // Only this first load shows the loading dialog; refresh and load-more rely on the
            // layout's own header and footer.
            loadData(true);

        }catch (Exception e){
            Log.e("wdnmd","MyYuYueWashBathFragment 初始化失败",e);
        }

    }


    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success path clear records before adding the new page.
        pageNum = 1;
        loadData(false);
    }

    private void onloadmore(RefreshLayout refreshLayout) {
        // Example: with pages 1 and 2 shown, pageNum becomes 3. If that request fails it drops
        // back to 2, so the next pull retries page 3.
        pageNum++;
        loadData(false);

    }


    public final void loadData(boolean loading) {
      try {
          if (loading) {
              showLoading();
          }

          SPUtils.getInstance().getString("user_campus_id");
          String user_id = SPUtils.getInstance().getString("user_id");
          // The page size is fixed at 10, and userId is the value stored under "user_id".
          String url = "https://shower-app-server.example//dcxy/api/shower/appointment/appointRecords?pageSize=10&pageNum=" + pageNum + "&userId=" + user_id;
          HttpRequests.<String>get(url)
                  .tag(this)
                  .headers(AppSessionUtils.buildHeaders())
                  .execute(new StringCallback() {
                      @Override
                      public void onSuccess(HttpResponse<String> response) {
                          Gson gson = new Gson();
                          try {
                              // Session expiry is checked on the raw body before parsing.
                              AppSessionUtils.handleSessionExpired(response.body(), activity);
                              MyYuYueWashBathRecordModel model = new Gson().fromJson(response.body(), MyYuYueWashBathRecordModel.class);

                              // Only code 1000 counts as success. Any other code keeps the current
                              // records, undoes a load-more page step and shows the server's msg.
                              if (model.getCode() == 1000) {
                                  if (pageNum == 1) {
                                      // For page 1 the list is cleared first, so a refresh
                                      // replaces the records rather than appending to them.
                                      records.clear();
                                  }
                                  records.addAll(model.getData().getList());
                                  adapter.notifyDataSetChanged();

                              } else {
                                  if (pageNum > 1) {
                                      pageNum--;
                                  }
                                  showToast(model.getMsg());
                              }
                          } catch (Exception e) {
                              // Parse failures, including a null data or list, take the same
                              // rollback path and then redraw whatever records now holds.
                              if (pageNum > 1) {
                                  pageNum--;
                              }
                              Log.e("wdnmd", "MyYuYueWashBathFragment 数据解析失败", e);
                              adapter.notifyDataSetChanged();
                              showToast("加载失败");
                          }
                      }

                      @Override
                      public void onError(HttpResponse<String> response) {
                          super.onError(response);
                          // Network errors roll back the page step but leave records untouched and
                          // show no toast here.
                          if (pageNum > 1) {
                              pageNum--;
                          }
                      }

                      @Override
                      public void onFinish() {
                          super.onFinish();

                          // Both indicators are ended because this single callback serves refresh
                          // and load-more alike.
                          myyuyuefragmenthomeRefresh.finishRefresh();
                          myyuyuefragmenthomeRefresh.finishLoadMore();
                          dismissLoading();
                      }
                  });

      }catch (Exception e) {

      }
    }



}
