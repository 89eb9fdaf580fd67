/*
 * Shows a two-column, pageable grid of favourite items fetched from the favorites item endpoint,
 * paged only by pageNo. initData sets up the refresh layout, grid and adapter and runs the first
 * load with a wait dialog. Refresh resets pageNo to 1 and load-more raises it, and both go through
 * loadData, which parses the reply and appends the item list to the items list shared with the
 * adapter. Failed or unparsable replies step pageNo back, and onFinish closes the dialog and the
 * spinners whether or not the request succeeded.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.adapter.ALMMFragmentAdapter2;
import com.cyveria.sharingcampus.laundrydc.model.ALMMModel2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSessionUtils;

public class ALMMFragment2 extends BaseFragment {
    @BindView(R.id.myyuyuefragmentheader)
    public ClassicsHeader myyuyuefragmentheader;
    @BindView(R.id.myyuyuefragmentrecyclerView)
    public RecyclerView myyuyuefragmentrecyclerView;
    @BindView(R.id.myyuyuefragmenthome_refresh)
    public SmartRefreshLayout myyuyuefragmenthomeRefresh;
    @BindView(R.id.myyuyuefragmentfooter)
    public ClassicsFooter myyuyuefragmentfooter;

    public Unbinder unbinder;
    public ALMMFragmentAdapter2 adapter;
    /**
     * The adapter holds this same list, so the view changes only through additions here followed
     * by notifyDataSetChanged.
     */
    public List<ALMMModel2.DataBean.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean> items = new ArrayList<>();
    /**
     * Starts at 1; it moves before each request and is restored when that request fails.
     */
    public int pageNo = 1;
    public String category = "search";
    public String keyword = "";

    /***
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // With pageNo back at 1, a successful reply clears the old items first, so refresh
        // replaces the grid.
        pageNo = 1;
        loadData(false);
    }

    /***
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // If this page fails, the failure paths decrement pageNo, e.g. a failed load from 2 to 3
        // returns it to 2.
        pageNo++;
        loadData(false);
    }

    /**
     * The argument is saved under "title" for initData to read.
     */
    public static ALMMFragment2 newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("title", keyword);
        ALMMFragment2 fragment = new ALMMFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public final void loadData(boolean isshow)
    {
        // The dialog appears only on the initial load from initData.
        if (isshow) showWaitDialog();

        // Only the page number goes into this query, e.g. pageNo 3 gives
        // ...favorites/item?pageNo=3; keyword and category are not sent.
        String url = "https://api.service.example/alimama/tbk/uatm/favorites/item?pageNo=" + pageNo;

        // Tagging with the fragment ties the request to it by that tag.
        HttpRequests.<String>get(url)
                .tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // A body Gson cannot parse ends in the catch below with the failure toast.
                        // onFinish still stops the spinners.
                        try {
                            ALMMModel2 mo = new Gson().fromJson(response.body(), ALMMModel2.class);
                            if (mo != null) {
                                // A reply counts as a success only when its code is 1000.
                                if (mo.getCode() == 1000) {
                                    if (pageNo == 1) {
                                        items.clear();
                                    }

                                    // A missing level anywhere in the nested result leaves items
                                    // and pageNo untouched, without a toast.
                                    if (mo.getData() != null && mo.getData().getTbkUatmFavoritesItemGetResponse() != null && mo.getData().getTbkUatmFavoritesItemGetResponse().getResults() != null && mo.getData().getTbkUatmFavoritesItemGetResponse().getResults().getUatmTbkItem() != null) {
                                        items.addAll(mo.getData().getTbkUatmFavoritesItemGetResponse().getResults().getUatmTbkItem());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Page 1 is never decremented, so pageNo cannot drop below 1.
                                    if (pageNo > 1) pageNo--;
                                    showToast("数据获取失败");
                                }
                            } else {
                                if (pageNo > 1) pageNo--;
                                showToast("数据获取失败");
                            }
                        } catch (JsonSyntaxException e) {
                            if (pageNo > 1) pageNo--;
                            // The parse error is logged before the toast is shown.
                            LogUtil.log(e.toString());
                            showToast("数据获取失败");
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        // Undoes the load-more increment so that the next attempt requests the
                        // same page.
                        if (pageNo > 1) pageNo--;
                        try {
                            // getString throws once the fragment is detached, and the empty catch
                            // swallows that case.
                            showToast(getString(R.string.app_http_error_txt));
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error alike, so the wait dialog and both refresh
                        // animations always stop.
                        super.onFinish();
                        try {
                            dismissWaitDialog();
                            myyuyuefragmenthomeRefresh.finishRefresh();
                            myyuyuefragmenthomeRefresh.finishLoadMore();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root; initData depends on them.
        unbinder = ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, and late callbacks fall into their catch blocks.
        unbinder.unbind();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The keyword from newInstance is stored but not used in this fragment's request.
        keyword = getArguments().getString("title");

        try {
            if (myyuyuefragmenthomeRefresh != null) {
                myyuyuefragmenthomeRefresh.setRefreshHeader(myyuyuefragmentheader);
                myyuyuefragmenthomeRefresh.setRefreshFooter(myyuyuefragmentfooter);
                myyuyuefragmenthomeRefresh.setDisableContentWhenRefresh(true);

                myyuyuefragmenthomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        ALMMFragment2.this.onRefresh(refreshLayout);
                    }
                });

                myyuyuefragmenthomeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        ALMMFragment2.this.onLoadMore(refreshLayout);
                    }
                });

                // A later call sets auto load-more back to true, and that later value is the one
                // that stays.
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(false);//滚动到底部自动加载
                myyuyuefragmentrecyclerView.setHasFixedSize(true);

                final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);//第二个参数为列数
                myyuyuefragmentrecyclerView.setLayoutManager(layoutManager);

                myyuyuefragmenthomeRefresh.setEnableLoadMore(true);
                myyuyuefragmenthomeRefresh.setEnableAutoLoadMore(true);

                // The adapter gets the list instance that loadData fills.
                adapter = new ALMMFragmentAdapter2(items);
                myyuyuefragmentrecyclerView.setAdapter(adapter);
            }

            // Requests page 1 with the wait dialog; setup exceptions are dropped by the empty
            // catch.
            loadData(true);

        } catch (Exception ex) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.almmfragment;
    }
}
