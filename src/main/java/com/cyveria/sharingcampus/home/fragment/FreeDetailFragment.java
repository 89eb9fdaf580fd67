/*
 * Shows a list of month rows built from the fragment arguments, each of which expands into
 * recharge detail rows fetched from the server. Tapping a month with no details stores its id in
 * monthId and calls requestMonthDetail, which posts the request and hands the whole returned list
 * to applyPageResult; that method shows it twenty rows at a time through pageOf and countPages.
 * The load-more gesture reuses the cached list of the month in monthId instead of asking the
 * server again. Page counters, page counts, no-more flags and cached lists exist only for the
 * first three argument rows, keyed by their index in items.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.JsonCallback;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdView;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.adapter.RechargeDetailAdapter;
import com.cyveria.sharingcampus.home.model.AmyDetailModel;
import com.cyveria.sharingcampus.home.model.DetailRequestModel;
import com.cyveria.sharingcampus.home.model.DetailTimeModel;
import com.cyveria.sharingcampus.home.model.MonthModel;
import com.cyveria.sharingcampus.home.model.RechargeDetailModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.session.AppSessionUtils;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class FreeDetailFragment extends BaseFragment {
    /**
     * Fragment的Key，用于带参数跳转
     */
    public static final String DETAIL_TIME_KEY = "free_detail_time";

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public TwinklingRefreshLayout mRefresh;
    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;

    /**
     * Built over items in initData; its collapse, expand and collapseAllExcept calls decide which
     * month shows its detail rows.
     */
    public RechargeDetailAdapter adapter;
    /**
     * Month rows in argument order. Only indexes 0, 1 and 2 map to the first, second and third
     * page, count, flag and data fields. Rows at later indexes show only the first page of their
     * details.
     */
    public ArrayList<MultiItemEntity> items;

    //page size
    public static final int PAGE_SIZE = 20;

    //Detail initial page
    public int firstPage = 0;
    /**
     * Each counter is the next page index for its month slot; applyPageResult slices that page and
     * adds one only after a non-empty slice was appended.
     */
    public int secondPage = 0;
    public int thirdPage = 0;

    //Details totals initial
    public int firstPageCount = 0;
    /**
     * Set from countPages when the server answers; applyPageResult treats a page above this value
     * as past the end.
     */
    public int secondPageCount = 0;
    public int thirdPageCount = 0;

    //Whether to flip completely
    public boolean noMoreData;
    /**
     * These per-slot flags are only ever set to true in this class, so a month that reached its
     * end keeps showing the no-more toast; noMoreData is a working copy loaded from one of them.
     */
    public boolean noMoreFirst = false;
    public boolean noMoreSecond = false;
    public boolean noMoreThird = false;
    /**
     * Whole detail lists returned by the server for each slot; load-more slices later pages from
     * these, so they stay null until that month's first non-empty answer.
     */
    public List<RechargeDetailModel> thirdMonthData;
    public List<RechargeDetailModel> firstMonthData;
    public List<RechargeDetailModel> secondMonthData;

    // Expanded month ID
    public String monthId;

    /**
     * Fragment jumps with parameters
     */
    public static FreeDetailFragment newInstance(ArrayList<DetailTimeModel> timeList) {
        // The list is stored under DETAIL_TIME_KEY and read back in initData to build the month
        // rows.
        Bundle args = new Bundle();
        args.putParcelableArrayList(DETAIL_TIME_KEY, timeList);
        FreeDetailFragment fragment = new FreeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * According to ID, query the same data, return the reference
     */
    public final MonthModel expandId(String id) {
        MonthModel monthModel;
        List<MultiItemEntity> data = adapter.getData();
        monthModel = null;
        // Walks from the last row down to index getHeaderLayoutCount() and keeps overwriting the
        // match, so when several rows share the id the one nearest the front wins; the result is
        // null when none matches.
        for (int i = data.size() - 1; i >= 0 + adapter.getHeaderLayoutCount(); i--) {
            if (data.get(i) instanceof MonthModel) {
                if (id.equals(((MonthModel) data.get(i)).getId())) {
                    monthModel = (MonthModel) data.get(i);
                }
            }
        }
        return monthModel;
    }

    /**
     * Network Request Directory
     */
    public final void requestMonthDetail() {
        //Take over the no-more flag of the selected month
        for (int i = 0; i < items.size(); i++) {
            // The index i in items, not the month id, picks the slot: a month at index 1 uses
            // noMoreSecond. Rows past index 2 get false, and if no row matches, noMoreData keeps
            // its previous value.
            if (items.get(i) instanceof MonthModel) {
                if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                    switch (i) {
                        case 0:
                            noMoreData = noMoreFirst;
                            break;
                        case 1:
                            noMoreData = noMoreSecond;
                            break;
                        case 2:
                            noMoreData = noMoreThird;
                            break;
                        default:
                            noMoreData = false;
                            break;
                    }
                }
            }
        }
        //Show dialog box
        showWaitDialog();
        // Both branches dismiss the dialog shown just above: this one directly, the request branch
        // in onFinish.
        if (noMoreData) {
            showToast(R.string.no_more_detail);
            //End refreshing
            mRefresh.finishLoadmore();
            //Dismiss Dialog Box
            dismissWaitDialog();
        } else {
            //Create a request object
            final DetailRequestModel requestModel = new DetailRequestModel();
            // The user id is read from SPUtils under user_id and the month id from the tapped row;
            // both go into buildParamsWithSid together with the request code constant.
            requestModel.setUserId(SPUtils.getInstance().getString("user_id"));
            requestModel.setId(monthId);
            HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00042Code, requestModel);
            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(params)
                    .execute(new JsonCallback<BaseModel<AmyDetailModel>>(mActivity) {
                        @Override
                        public void onResult(BaseModel<AmyDetailModel> baseModel) {
                            AmyDetailModel detailModels = baseModel.data;
                            // A null body or null list changes no flag or cache; only onFinish
                            // runs then.
                            if (detailModels != null && detailModels.getDatalist() != null) {
                                int size = detailModels.getDatalist().size();
                                // Every non-empty answer replaces the month's cached list and page
                                // count before slicing, so the slot's page counter decides which
                                // slice is shown: 45 rows with secondPage at 0 give
                                // secondPageCount 3 and append rows 0 to 19.
                                if (size > 0) {
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof MonthModel) {
                                            if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                                                switch (i) {
                                                    case 0:
                                                        firstMonthData = detailModels.getDatalist();
                                                        firstPageCount = countPages(firstMonthData);
                                                        applyPageResult(firstMonthData, firstPage, firstPageCount, noMoreFirst);
                                                        break;
                                                    case 1:
                                                        secondMonthData = detailModels.getDatalist();
                                                        secondPageCount = countPages(secondMonthData);
                                                        applyPageResult(secondMonthData, secondPage, secondPageCount, noMoreSecond);
                                                        break;
                                                    case 2:
                                                        thirdMonthData = detailModels.getDatalist();
                                                        thirdPageCount = countPages(thirdMonthData);
                                                        applyPageResult(thirdMonthData, thirdPage, thirdPageCount, noMoreThird);
                                                        break;
                                                    default:
                                                        // Rows past index 2 have no cache or counter, so
                                                        // nothing from this answer is kept for a later
                                                        // load-more.
                                                        applyPageResult(detailModels.getDatalist(), 0,
                                                                countPages(detailModels.getDatalist()), false);
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty list marks the month's slot finished, so the next
                                    // requestMonthDetail for it stops with a toast before any
                                    // network call.
                                    showToast(R.string.no_more_detail);
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) instanceof MonthModel) {
                                            if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                                                switch (i) {
                                                    case 0:
                                                        noMoreFirst = true;
                                                        break;
                                                    case 1:
                                                        noMoreSecond = true;
                                                        break;
                                                    case 2:
                                                        noMoreThird = true;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            //End refreshing
                            mRefresh.finishLoadmore();
                            dismissWaitDialog();
                        }
                    });
        }
    }

    /**
     * Intercepting List as Page Data
     */
    public final List<RechargeDetailModel> pageOf(List<RechargeDetailModel> list, int page) {
        List<RechargeDetailModel> subList = new ArrayList<>();
        //List Size
        int listSize = list.size();
        //Cursor Start
        int startIndex = page * PAGE_SIZE;
        //Cursor End
        int endIndex = startIndex + PAGE_SIZE;
        // Clamping the end keeps the last page short instead of reading past the list: with 45
        // rows, page 2 runs from 40 to 45 and returns 5 rows. A start at or past the size, such as
        // page 3 starting at 60, skips the loop and returns an empty list.
        if (listSize < endIndex) {
            endIndex = list.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            subList.add(list.get(i));
        }
        return subList;
    }

    /**
     * Calculate how many pages
     */
    public final int countPages(List<RechargeDetailModel> list) {
        int dataCount = list.size();
        // Integer division drops the remainder and a non-zero quotient gets one added: 45 rows
        // give 2 then 3, 40 rows give 2 then 3, and 19 rows give 0.
        int pageCount = dataCount / PAGE_SIZE;
        //Page alignment
        if (pageCount != 0) {
            pageCount = pageCount + 1;
        }
        // A count of 0 still lets page 0 through applyPageResult, since only a page above the
        // count is rejected there.
        return pageCount;
    }

    /**
     * Intercept paged data based on the total number of pages
     */
    public final void applyPageResult(List<RechargeDetailModel> itemList, int page, int totalPage, boolean noMore) {
        // The noMore argument is a copy of the caller's flag value, so flag fields set below do
        // not change it within this call.
        noMoreData = noMore;
        // A page above totalPage or a month already marked finished shows the no-more toast and
        // appends nothing; otherwise the next slice goes under the month row.
        if (page > totalPage || noMore) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MonthModel) {
                    if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                        switch (i) {
                            case 0:
                                noMoreFirst = true;
                                break;
                            case 1:
                                noMoreSecond = true;
                                break;
                            case 2:
                                noMoreThird = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            showToast(R.string.no_more_detail);
            //End refreshing
            mRefresh.finishLoadmore();
        } else {
            // The row to fill is looked up in the adapter data by monthId, while the slot and the
            // collapse and expand position come from the index i in items.
            MonthModel monthModel = expandId(monthId);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MonthModel) {
                    if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                        List<RechargeDetailModel> detailModels = pageOf(itemList, page);
                        // A non-empty slice advances only that slot's page counter; an empty
                        // slice, such as page 2 of a 40-row list, marks the slot finished instead.
                        if (detailModels.size() != 0) {
                            for (int j = 0; j < detailModels.size(); j++) {
                                monthModel.addSubItem(detailModels.get(j));
                            }
                            switch (i) {
                                case 0:
                                    firstPage++;
                                    break;
                                case 1:
                                    secondPage++;
                                    break;
                                case 2:
                                    thirdPage++;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (i) {
                                case 0:
                                    noMoreFirst = true;
                                    break;
                                case 1:
                                    noMoreSecond = true;
                                    break;
                                case 2:
                                    noMoreThird = true;
                                    break;
                                default:
                                    break;
                            }
                            showToast(R.string.no_more_detail);
                        }
                        //End refreshing
                        mRefresh.finishLoadmore();
                        //Collapse，Equivalent to refreshing and Item
                        adapter.collapse(i);
                        //expand
                        adapter.expand(i);
                    }
                }
            }
            // Runs once after the scan, even when no row in items matched monthId.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_detail_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        statusLayoutManager.showLoading();
        // Pull-down refresh is disabled, so only the load-more gesture reaches the listener below.
        mRefresh.setEnableRefresh(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more acts only while some month row is expanded, and then works on the
                // month in monthId, not on the expanded row it found.
                boolean isExpand = false;
                for (int i = adapter.getData().size() - 1; i >= 0 + adapter.getHeaderLayoutCount(); i--) {
                    if (adapter.getData().get(i) instanceof MonthModel) {
                        if (((MonthModel) adapter.getData().get(i)).isExpanded()) {
                            isExpand = true;
                        }
                    }
                }
                if (isExpand) {
                    // Cases 0 to 2 slice the next page from the cached list without a new request;
                    // later rows have nothing cached, so the gesture just ends.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof MonthModel) {
                            if (monthId.equals(((MonthModel) items.get(i)).getId())) {
                                switch (i) {
                                    case 0:
                                        applyPageResult(firstMonthData, firstPage, firstPageCount, noMoreFirst);
                                        break;
                                    case 1:
                                        applyPageResult(secondMonthData, secondPage, secondPageCount, noMoreSecond);
                                        break;
                                    case 2:
                                        applyPageResult(thirdMonthData, thirdPage, thirdPageCount, noMoreThird);
                                        break;
                                    default:
                                        mRefresh.finishLoadmore();
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    //End refreshing
                    mRefresh.finishLoadmore();
                }
            }
        });

        // Created here, so every method that walks items assumes initData has already run.
        items = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //Create adapter
        adapter = new RechargeDetailAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only month rows react to taps; detail rows fall through.
                if (adapter.getData().get(position) instanceof MonthModel) {
                    MonthModel item = (MonthModel) adapter.getData().get(position);
                    monthId = item.getId();
                    //If the data details list is empty
                    if (item.getSubItems() == null || item.getSubItems().size() == 0) {
                        //Collapse all unselected catalogs
                        FreeDetailFragment.this.adapter.collapseAllExcept(position);
                        // Other months are collapsed before the request, and applyPageResult
                        // expands this one once its rows are appended.
                        requestMonthDetail();
                    }
                    //If the details list data is not empty
                    if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                        //If it's expanded, collapse, otherwise expand
                        if (item.isExpanded()) {
                            // A month that already has rows toggles open or closed, and
                            // collapseAllExcept then closes the other months.
                            FreeDetailFragment.this.adapter.collapse(position);
                        } else {
                            FreeDetailFragment.this.adapter.expand(position);
                        }
                        //Collapse all unselected catalogs
                        FreeDetailFragment.this.adapter.collapseAllExcept(position);
                    }
                }
            }
        });

        Bundle arguments = getArguments();
        // Without arguments no month rows are added and the loading state set at the start of
        // initData stays on screen.
        if (arguments != null) {
            ArrayList<DetailTimeModel> detailTimeModels = arguments.getParcelableArrayList(DETAIL_TIME_KEY);
            if (detailTimeModels != null) {
                for (int i = 0; i < detailTimeModels.size(); i++) {
                    // Each DetailTimeModel becomes one month row in argument order, with its title
                    // as the month text and the same id that later lookups match on.
                    MonthModel monthModel = new MonthModel();
                    monthModel.setMonth(detailTimeModels.get(i).getTitle());
                    monthModel.setId(detailTimeModels.get(i).getId());
                    items.add(monthModel);
                }
            }
            adapter.notifyDataSetChanged();
            statusLayoutManager.showContent();
        }

        // The ad is loaded after the list setup and does not depend on the arguments.
        AdView adView = new AdView();
        adView.loadAd("4", getActivity(), AdLinearListData);
    }

}
