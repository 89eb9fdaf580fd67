/*
 * Runs a laundry list screen whose floating filter bar is shown or hidden as the list scrolls past
 * its header views. initData sets up the pull-to-refresh layout and then runs the filter, header
 * and scroll-listener setup. The scroll listener shares listIdle, firstVisibleView, scrollOffset,
 * filterShown and filterPinned with the static accessors at the end of the class. The scroll-state
 * callback toggles listIdle, and onScroll changes the filter only while the list is moving.
 * realFilterView is hidden at setup, and after that only onScroll changes its visibility.
 */
package com.cyveria.sharingcampus.laundrydc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderFilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderOperationView;
import com.cyveria.sharingcampus.laundrydc.adapter.TravelingAdapter;
import com.cyveria.sharingcampus.laundrydc.model.FilterData;
import com.cyveria.sharingcampus.laundrydc.model.OperationEntity;
import com.cyveria.sharingcampus.laundrydc.model.ResultListBean;
import com.cyveria.sharingcampus.laundrydc.view.SmoothListView.SmoothListView;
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

public class LaundryActivity extends BaseActivity implements SmoothListView.OnSmoothRefreshListener {
    /**
     * 列表
     */
    @BindView(R.id.listView)
    public ListView smoothListView;
    /**
     * Created in initHeaderViews rather than bound from the layout, so it stays null until that
     * method runs.
     */
    public HeaderOperationView headerOperationView;
    @BindView(R.id.real_filterView)
    public FilterView realFilterView;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    /**
     * 头部
     */
    @BindView(R.id.header)
    public ClassicsHeader header;
    /**
     * 尾部
     */
    @BindView(R.id.footer)
    public ClassicsFooter footer;
    /**
     * Built in code in initHeaderViews, like headerOperationView.
     */
    public HeaderFilterView headerFilterView;
    public FilterData filterData;
    /**
     * Replaced with FilterDataProvider's list in initFilterData, not appended to.
     */
    public List<OperationEntity> operationList = new ArrayList<>();
    public List<ResultListBean> resultList = new ArrayList<>();
    public TravelingAdapter adapter;
    /**
     * Compared with the value DensityUtils.px2dp returns for the tracked header's top. The floating
     * filter stays hidden while that top is further down than this.
     */
    public int scrollThreshold = 65;//控制头部筛选隐藏上滑距离
    /**
     * The default of 4 holds only until initHeaderViews replaces it with the list's header view
     * count minus one.
     */
    public int headerCount = 4;
    /**
     * Starts true, so onScroll does nothing until the first scroll-state change marks the list as
     * moving.
     */
    public boolean listIdle = true;//列表操作状态,true:空闲,false:滚动中
    public boolean filterShown = false;
    public boolean filterPinned = false;
    /**
     * Last value px2dp returned for the tracked view's top; it keeps its previous value whenever
     * that view is null.
     */
    public int scrollOffset;
    /**
     * Looked up on the first onScroll call where it is null and reused on every later call.
     */
    public View firstVisibleView;
    public Activity activity3;
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.laundryactivity;
    }


    /**
     * 是否显示、固定顶在筛选上方筛选按钮
     */
    public final void initScrollListener() {
        try {
            smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    if (listIdle) {
                        return;// 列表空闲时不去更改筛选头的位置
                    }

                    // getChildAt counts from the first visible row, so headerCount minus
                    // firstVisibleItem picks the view at list position headerCount; for example,
                    // headerCount 1 and firstVisibleItem 0 gives child index 1.
                    if (firstVisibleView == null) {
                        firstVisibleView = smoothListView
                                .getChildAt(getHeaderCount(LaundryActivity.this) - firstVisibleItem);
                    }

                    if (firstVisibleView != null) {
                        // px2dp receives context, which initFilterData sets; with no child at that
                        // index the previous scrollOffset stays in use.
                        scrollOffset = DensityUtils.px2dp(context,
                                firstVisibleView.getTop());
                    }

                    // The filter stays hidden while the tracked view is further down than
                    // scrollThreshold and the first visible item has not passed the headers. For
                    // example, an offset of 80 with firstVisibleItem 1 and headerCount 1 hides it,
                    // while an offset of 40, or firstVisibleItem 2, shows it.
                    if (scrollOffset > getScrollThreshold(LaundryActivity.this)
                            && firstVisibleItem <= getHeaderCount(LaundryActivity.this)) {
                        setFilterShown(LaundryActivity.this, false);// 吸顶筛选，未达到指定距离或未真正吸顶前为空
                        realFilterView.setVisibility(View.GONE);
                    } else {
                        setFilterShown(LaundryActivity.this, true);
                        realFilterView.setVisibility(View.VISIBLE);
                    }

                    // Whenever the filter is shown, the pinned flag is cleared.
                    if (isFilterPinned(LaundryActivity.this) && isFilterShown(LaundryActivity.this)) {
                        setFilterPinned(LaundryActivity.this, false);
                    }
                }

                @Override
                public void onSmoothScroll(View view) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    // Any state other than SCROLL_STATE_IDLE, such as a touch scroll or a fling,
                    // counts as moving.
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE: // 空闲状态
                            setListIdle(LaundryActivity.this, true);
                            break;
                        default:
                            setListIdle(LaundryActivity.this, false);
                            break;
                    }
                }
            });
        } catch (Exception E) {
        }
    }

    /**
     * 初始化筛选菜单
     */
    public final void initFilterData() {
        try {
            // 分类、排序、筛选
            this.context=this;
            activity3 = LaundryActivity.this;
            filterData = new FilterData();
            // The filter menu is filled with categories, sorts and filters taken from
            // FilterDataProvider.
            filterData.setCategory(FilterDataProvider.getCategories());
            filterData.setSorts(FilterDataProvider.getSorts());
            filterData.setFilters(FilterDataProvider.getFilters());
            // 滚动组合
            operationList = FilterDataProvider.getOperations();
        } catch (Exception E) {
        }
    }

    /**
     * 初始化头部
     */
    public final void initHeaderViews() {
        try {
            headerOperationView = new HeaderOperationView(this);
            headerOperationView.fillView(null,
                    smoothListView, false);

            headerFilterView = new HeaderFilterView(this);
            headerFilterView.fillView(new Object(),
                    smoothListView, false);

            // The floating filter receives its data here but starts hidden until onScroll decides
            // to show it.
            realFilterView.setFilterData(activity3);
            realFilterView.setVisibility(View.GONE);
            // 聚合视图
            adapter = new TravelingAdapter(this, resultList);
            smoothListView.setAdapter(adapter);
            // For example, if the list reports 2 header views, headerCount becomes 1, and onScroll
            // then tracks the child at list position 1.
            headerCount = smoothListView.getHeaderViewsCount() - 1;// 操作区域与筛选、分类区域视图布局
        } catch (Exception E) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false, true, "洗衣", "", 0, 0);
            //设置下拉刷新头部
            mHomeRefresh.setRefreshHeader(header);
            mHomeRefresh.setRefreshFooter(footer);
            //设置刷新时禁止操作内容区域
            mHomeRefresh.setDisableContentWhenRefresh(true);
            //设置下拉刷新的监听
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // The refresh ends as soon as it starts, and no data is reloaded.
                    mHomeRefresh.finishRefresh();
                }
            });
            //设置加载更多的监听
            mHomeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Load-more is enabled below, but it likewise ends at once without fetching
                    // anything.
                    mHomeRefresh.finishLoadMore();
                }
            });
            //设置是否触发加载更多事件（true触发,false不触发）
            mHomeRefresh.setEnableLoadMore(true);

            // The order matters: initFilterData sets context and activity3, initHeaderViews uses
            // activity3 and sets headerCount, and the scroll listener reads all of these.
            initFilterData();
            initHeaderViews();
            initScrollListener();
        } catch (Exception E) {

        }

    }


    /**
     * The SmoothListView refresh callbacks are empty; the refresh listeners that run are the ones
     * set on mHomeRefresh.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * These static accessors take the activity instance explicitly, and each setter returns the
     * value it stored; for example, setListIdle(a, false) returns false.
     */
    public static boolean isListIdle(LaundryActivity laundryActivity) {
        return laundryActivity.listIdle;
    }

    public static boolean setListIdle(LaundryActivity laundryActivity, boolean listIdle2) {
        laundryActivity.listIdle = listIdle2;
        return listIdle2;
    }

    public static View getFirstVisibleView(LaundryActivity launderyActivity) {
        return launderyActivity.firstVisibleView;
    }

    public static View setFirstVisibleView(LaundryActivity launderyActivity, View view) {
        launderyActivity.firstVisibleView = view;
        return view;
    }

    public static int getHeaderCount(LaundryActivity launderyActivity) {
        return launderyActivity.headerCount;
    }

    public static int getScrollOffset(LaundryActivity launderyActivity) {
        return launderyActivity.scrollOffset;
    }

    public static int setScrollOffset(LaundryActivity launderyActivity, int scrollOffset) {
        launderyActivity.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static Context getContext(LaundryActivity LaundryActivity) {
        return LaundryActivity.context;
    }

    public static int getScrollThreshold(LaundryActivity launderyActivity) {
        return launderyActivity.scrollThreshold;
    }

    public static boolean isFilterShown(LaundryActivity launderyActivity) {
        return launderyActivity.filterShown;
    }

    public static boolean setFilterShown(LaundryActivity LaundryActivity, boolean filterShown) {
        LaundryActivity.filterShown = filterShown;
        return filterShown;
    }

    public static boolean isFilterPinned(LaundryActivity LaundryActivity) {
        return LaundryActivity.filterPinned;
    }

    public static boolean setFilterPinned(LaundryActivity LaundryActivity, boolean filterPinned) {
        LaundryActivity.filterPinned = filterPinned;
        return filterPinned;
    }


}
