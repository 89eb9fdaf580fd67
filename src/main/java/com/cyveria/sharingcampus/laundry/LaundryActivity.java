/*
 * Shows the laundry list screen. initData sets up a pull-to-refresh layout whose refresh and
 * load-more end at once, then calls three setup methods in order. initFilterData fills the filter
 * data and the operation entities. initAdapters adds the header views and the list adapter and
 * fixes headerPosition. initScrollListener then shows or hides a pinned filter bar as the header
 * filter view scrolls. That order matters, because each step reads state the one before it set.
 * Every step swallows exceptions, so a failure leaves the later state unset.
 */
package com.cyveria.sharingcampus.laundry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.laundry.adapter.TravelingAdapter;
import com.cyveria.sharingcampus.laundry.model.FilterData;
import com.cyveria.sharingcampus.laundry.model.OperationEntity;
import com.cyveria.sharingcampus.laundry.model.ResultListBean;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderFilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderOperationView;
import com.cyveria.sharingcampus.laundry.view.SmoothListView.SmoothListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ble.DensityUtils;
import ble.FilterDataProvider;

public class LaundryActivity extends BaseActivity implements SmoothListView.HeaderListener {

    @BindView(R.id.listView) public ListView smoothListView;
    @BindView(R.id.real_filterView) public FilterView realFilterView;
    @BindView(R.id.home_refresh) public SmartRefreshLayout mHomeRefresh;
    @BindView(R.id.header) public ClassicsHeader header;
    @BindView(R.id.footer) public ClassicsFooter footer;

    public List<OperationEntity> operationEntities = new ArrayList<>();
    public FilterData filterData;
    public HeaderOperationView headerOperationView;
    public HeaderFilterView headerFilterView;
    public View stickyView;
    /**
     * Latest top offset of stickyView in dp. It is only updated while stickyView is non-null, so
     * otherwise the previous value is kept.
     */
    public int scrollDistance;
    public Context context;
    public Activity activity2;
    public TravelingAdapter adapter;
    public List<ResultListBean> resultList = new ArrayList<>();
    /**
     * Threshold in dp. While the header's top is farther down than this, the pinned filter bar
     * stays hidden.
     */
    public int filterThreshold = 65;
    /**
     * Starts at 4 but is replaced in initAdapters by the list's header count minus one.
     */
    public int headerPosition = 4;
    /**
     * Starts true, so onScroll does nothing until the first scroll state change reports a non-idle
     * state.
     */
    public boolean scrollIdle = true;
    public boolean filterVisible = false;
    public boolean filterPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.laundryactivity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initFilterData() {
        try {
            // The scroll listener and setFilterData in initAdapters read these fields, so this
            // must run before both.
            context = this;
            activity2 = this;
            filterData = new FilterData();
            filterData.setCategory(FilterDataProvider.getCategory());
            filterData.setSorts(FilterDataProvider.getSorts());
            filterData.setFilters(FilterDataProvider.getFilters());
            operationEntities = FilterDataProvider.getOperationList();
        } catch (Exception ignored) {
        }
    }

    public final void initScrollListener() {
        try {
            smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Ignores scroll callbacks while the list is idle, so visibility only changes
                    // during a drag or a fling.
                    if (scrollIdle) return;
                    if (stickyView == null) {
                        // The child index is the header's adapter position minus the first visible
                        // position. For example, headerPosition 1 with firstVisibleItem 0 gives
                        // child 1. An out-of-range index returns null, so the lookup is retried on
                        // the next callback. Once a view is found, it is never looked up again.
                        stickyView = smoothListView.getChildAt(headerPosition - firstVisibleItem);
                    }

                    if (stickyView != null) {
                        // Converts the pixel offset to dp so it can be compared with
                        // filterThreshold.
                        scrollDistance = DensityUtils.pxToDp(context, stickyView.getTop());
                    }

                    // The pinned bar is hidden only while the header's top is more than 65 dp down
                    // and the header is not yet above the first visible row. For example, a top of
                    // 100 dp with firstVisibleItem 0 hides it, while a top of 40 dp shows it.
                    if (scrollDistance > filterThreshold && firstVisibleItem <= headerPosition) {
                        filterVisible = false;
                        realFilterView.setVisibility(View.GONE);
                    } else {
                        filterVisible = true;
                        realFilterView.setVisibility(View.VISIBLE);
                    }

                    if (filterPending && filterVisible) {
                        filterPending = false;
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    scrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                }
                @Override
                public void onDrag(View child) {}
            });
        } catch (Exception ignored) {
        }
    }

    public final void initAdapters() {
        try {
            headerOperationView = new HeaderOperationView(this);
            headerOperationView.fillView(operationEntities, smoothListView, true);

            headerFilterView = new HeaderFilterView(this);
            headerFilterView.fillView(new Object(), smoothListView, true);
            realFilterView.setFilterData(activity2);
            // Starts hidden, and only the scroll listener makes it visible.
            realFilterView.setVisibility(View.GONE);

            adapter = new TravelingAdapter(this, resultList);
            smoothListView.setAdapter(adapter);
            // Points at the last header added. With two headers, this is position 1.
            headerPosition = smoothListView.getHeaderViewsCount() - 1;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false, true, "洗衣", "", 0, 0);
            mHomeRefresh.setRefreshHeader(header);
            mHomeRefresh.setRefreshFooter(footer);
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // No data is loaded here. The refresh indicator is simply closed, and the same
                    // applies to load-more below.
                    mHomeRefresh.finishRefresh();
                }
            });
            mHomeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mHomeRefresh.finishLoadMore();
                }
            });
            mHomeRefresh.setEnableLoadMore(true);
            // initFilterData must come first, because initAdapters passes operationEntities and
            // activity2 on. initAdapters in turn sets headerPosition, which the scroll listener
            // reads.
            initFilterData();

            initAdapters();
            initScrollListener();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
    }
}
