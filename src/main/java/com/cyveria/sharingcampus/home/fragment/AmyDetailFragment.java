/*
 * Shows the months passed in as arguments as expandable rows, and fills a clicked month with
 * recharge detail records fetched from the server. A fetched list is cached whole, then revealed
 * in pages of PAGE_SIZE by applyPageData, which appends a page to the MonthModel's sub-items and
 * re-expands the row. Pull-up load-more on the refresh layout appends the next cached page of the
 * selected month. Only months found at indices 0, 1 and 2 of items get a page counter, cached
 * list, page count and no-more flag. monthTitle, set by the click handler, picks the month that
 * loads, load-more and page applies work on.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import app.network.JsonCallback;

import app.session.AppSessionUtils;

import http.HttpRequests;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class AmyDetailFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the DetailTimeModel list; initData reads it back to build
     * the month rows.
     */
    public static final String ARG_DETAIL_TIME = "amy_detail_time";
    /**
     * Number of records revealed per page; subListForPage and computePageCount both use it.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public TwinklingRefreshLayout mRefresh;
    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;

    /**
     * Backing list handed to the adapter; the switches treat the index at which a month's id is
     * found here as that month's slot 0, 1, 2 or other.
     */
    public ArrayList<MultiItemEntity> items;
    public RechargeDetailAdapter adapter;
    /**
     * Id of the month last clicked; every lookup in loadMonthDetails, applyPageData and load-more
     * matches rows against it.
     */
    public String monthTitle;
    /**
     * Holds the no-more flag of the month last touched. Months past position 2 set it to false
     * when loaded.
     */
    public boolean loadFinished;
    // Paging state for the first three months of the list (positions 0, 1 and 2)
    public List<RechargeDetailModel> firstMonthDetails;
    /**
     * Index of the next page to reveal for slot 0; applyPageData increments it after appending a
     * non-empty page and passes it by value, so callers always read the field again.
     */
    public int firstPage = 0;
    public List<RechargeDetailModel> secondMonthDetails;
    public List<RechargeDetailModel> thirdMonthDetails;
    public int secondPage = 0;
    public int thirdPage = 0;
    /**
     * Page counts from computePageCount, set each time a slot's list is fetched.
     */
    public int firstTotalPages = 0;
    public int secondTotalPages = 0;
    public int thirdTotalPages = 0;
    /**
     * Set once a slot has no more pages or the server returns an empty list; loadMonthDetails then
     * shows a toast instead of sending a request.
     */
    public boolean firstMonthNoMore = false;
    public boolean secondMonthNoMore = false;
    public boolean thirdMonthNoMore = false;

    /**
     * Stores the month list in the arguments under ARG_DETAIL_TIME, so initData can rebuild the
     * rows from it.
     */
    public static AmyDetailFragment newInstance(ArrayList<DetailTimeModel> months) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_DETAIL_TIME, months);
        AmyDetailFragment fragment = new AmyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_detail_fragment;
    }

    @Override
    public void initData(Bundle save) {
        // The loading view is replaced by content only in the branch where arguments exist.
        statusLayoutManager.showLoading();
        // Pull-down refresh is off; only load-more is used, to page through the expanded month.
        mRefresh.setEnableRefresh(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Header rows are skipped; expand ends up true if any month row is expanded.
                boolean expand = false;
                for (int i = 0 + adapter.getHeaderLayoutCount(); i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i) instanceof MonthModel) {
                        if (((MonthModel) adapter.getData().get(i)).isExpanded()) {
                            expand = true;
                        }
                    }
                }
                if (expand) {
                    // Appends the next cached page for the selected month's slot without a new
                    // request; months past slot 2 only stop the load-more spinner.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof MonthModel
                                && monthTitle.equals(((MonthModel) items.get(i)).getId())) {
                            switch (i) {
                                case 0:
                                    applyPageData(firstMonthDetails, firstPage, firstTotalPages, firstMonthNoMore);
                                    break;
                                case 1:
                                    applyPageData(secondMonthDetails, secondPage, secondTotalPages, secondMonthNoMore);
                                    break;
                                case 2:
                                    applyPageData(thirdMonthDetails, thirdPage, thirdTotalPages, thirdMonthNoMore);
                                    break;
                                default:
                                    mRefresh.finishLoadmore();
                            }
                        }
                    }
                } else {
                    // No month is open, so there is nothing to page; the spinner is just stopped.
                    mRefresh.finishLoadmore();
                }
            }
        });

        items = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RechargeDetailAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A month with no sub-items closes the other months and starts a fetch for
                    // itself.
                    if (adapter.getData().get(position) instanceof MonthModel) {
                        MonthModel item = (MonthModel) adapter.getData().get(position);
                        monthTitle = item.getId();
                        if (item.getSubItems() == null || item.getSubItems().size() == 0) {
                            AmyDetailFragment.this.adapter.collapseAllExcept(position);
                            loadMonthDetails();
                        }

                        // The fetch is asynchronous, so right after loadMonthDetails the sub-items
                        // are still empty and the click ends here; applyPageData expands the month
                        // when the response arrives.
                        if (item.getSubItems() == null || item.getSubItems().size() == 0) {
                            return;
                        }
                        // For a month that already has records, the click toggles it, and
                        // collapseAllExcept leaves at most this one open.
                        if (item.isExpanded()) {
                            AmyDetailFragment.this.adapter.collapse(position);
                        } else {
                            AmyDetailFragment.this.adapter.expand(position);
                        }
                        AmyDetailFragment.this.adapter.collapseAllExcept(position);
                    }

                } catch (Exception e) {

                }
            }
        });

            // One MonthModel per DetailTimeModel, in argument order, with the title as month and
            // the id as id.
            Bundle bv = getArguments();
        if (null != bv) {
            ArrayList<DetailTimeModel> detailTimeModelList = bv.getParcelableArrayList(ARG_DETAIL_TIME);
            if (null != detailTimeModelList) {
                for (int i = 0; i < detailTimeModelList.size(); i++) {
                    MonthModel monthModel = new MonthModel();
                    monthModel.setMonth(detailTimeModelList.get(i).getTitle());
                    monthModel.setId(detailTimeModelList.get(i).getId());
                    items.add(monthModel);
                }
            }
            adapter.notifyDataSetChanged();
            statusLayoutManager.showContent();
        }
        // The ad loads whether or not arguments were present.
        AdView adView = new AdView();
        adView.loadAd("4",getActivity(),AdLinearListData);
    }

    /**
     * Copies the selected slot's no-more flag into loadFinished; if it is set, shows a toast and
     * stops, otherwise it posts a request with the stored user id and monthTitle. Months past slot
     * 2 get false, so they always send a request.
     */
    public final void loadMonthDetails() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MonthModel
                    && monthTitle.equals(((MonthModel) items.get(i)).getId())) {
                switch (i) {
                    case 0:
                        loadFinished = firstMonthNoMore;
                        break;
                    case 1:
                        loadFinished = secondMonthNoMore;
                        break;
                    case 2:
                        loadFinished = thirdMonthNoMore;
                        break;
                    default:
                        loadFinished = false;
                }
            }
        }
        // The wait dialog opens before either branch; it is dismissed in the no-more branch or in
        // onFinish.
        showWaitDialog();
        if (loadFinished) {
            showToast(R.string.no_more_detail);
            mRefresh.finishLoadmore();
            dismissWaitDialog();
            return;
        } else {
            DetailRequestModel detailRequestModel = new DetailRequestModel();
            detailRequestModel.setUserId(SPUtils.getInstance().getString("user_id"));
            detailRequestModel.setId(monthTitle);
            HttpParams httpParams = AppSessionUtils
                    .buildParamsWithSid(AppSessionUtils.mtMob00041Code, detailRequestModel);
            HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams).execute(new JsonCallback<BaseModel<AmyDetailModel>>(mActivity) {
                @Override
                public void onSuccessData(BaseModel<AmyDetailModel> response) {
                    // A non-empty list is cached for the slot, its page count is computed and the
                    // page at the slot's counter is applied; months past slot 2 always start at
                    // page 0 with no-more false.
                    AmyDetailModel data = response.data;
                    if (null != data && null != data.getDatalist()) {
                        if (data.getDatalist().size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof MonthModel && monthTitle
                                        .equals(((MonthModel) items.get(i)).getId())) {
                                    switch (i) {
                                        case 0:
                                            firstMonthDetails = data.getDatalist();
                                            firstTotalPages = computePageCount(firstMonthDetails);
                                            applyPageData(firstMonthDetails, firstPage, firstTotalPages,
                                                    firstMonthNoMore);
                                            break;
                                        case 1:
                                            secondMonthDetails = data.getDatalist();
                                            secondTotalPages = computePageCount(secondMonthDetails);
                                            applyPageData(secondMonthDetails, secondPage, secondTotalPages,
                                                    secondMonthNoMore);
                                            break;
                                        case 2:
                                            thirdMonthDetails = data.getDatalist();
                                            thirdTotalPages = computePageCount(thirdMonthDetails);
                                            applyPageData(thirdMonthDetails, thirdPage, thirdTotalPages,
                                                    thirdMonthNoMore);
                                            break;
                                        default:
                                            applyPageData(data.getDatalist(), 0,
                                                    computePageCount(data.getDatalist()), false);
                                            break;
                                    }
                                }
                            }
                        } else {
                            // An empty list marks the slot as no-more, so the next click, which
                            // still finds no sub-items, shows the toast without a request.
                            showToast(R.string.no_more_detail);
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i) instanceof MonthModel && monthTitle
                                        .equals(((MonthModel) items.get(i)).getId())) {
                                    switch (i) {
                                        case 0:
                                            firstMonthNoMore = true;
                                            break;
                                        case 1:
                                            secondMonthNoMore = true;
                                            break;
                                        case 2:
                                            thirdMonthNoMore = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    mRefresh.finishLoadmore();
                    dismissWaitDialog();
                }
            });
        }
    }

    /**
     * Copies records from page*PAGE_SIZE up to the next PAGE_SIZE boundary, clamped to the list
     * size. With 45 records, page 2 gives indices 40 to 44 (5 records); page 3 starts at 60, the
     * loop never runs, and the empty result tells applyPageData the month is exhausted.
     */
    public final List<RechargeDetailModel> subListForPage(List<RechargeDetailModel> monthDetails,
                                                     int page) {
        List<RechargeDetailModel> pageDetails = new ArrayList<>();
        int startIndex = page * PAGE_SIZE;
        int endIndex = startIndex + PAGE_SIZE;
        if (monthDetails.size() < endIndex) {
            endIndex = monthDetails.size();
        }
        for (int i = startIndex; i < endIndex; ++i) {
            pageDetails.add(monthDetails.get(i));
        }
        return pageDetails;
    }

    /**
     * Integer division plus one when the quotient is non-zero: 45 records give 2+1=3, 40 give
     * 2+1=3 (the third page is empty), 19 give 0. With 0, page 0 still passes the page <=
     * totalPages check, so the 19 records show and the next load-more reaches the no-more branch.
     */
    public final int computePageCount(List<RechargeDetailModel> monthDetails) {
        int pageCount = monthDetails.size() / PAGE_SIZE;
        return pageCount != 0 ? pageCount + 1 : pageCount;
    }

    /**
     * Scans the adapter data from the end down to the first row after the headers; later matches
     * overwrite earlier ones, so the row with the lowest index wins, and null is returned when no
     * row matches.
     */
    public final MonthModel findMonthModel(String monthId) {
        MonthModel monthModel = null;
        List<MultiItemEntity> entries = adapter.getData();
        for (int i = entries.size() - 1; i >= 0 + adapter.getHeaderLayoutCount(); --i) {
            if (entries.get(i) instanceof MonthModel && monthId
                    .equals(((MonthModel) entries.get(i)).getId())) {
                monthModel = (MonthModel) entries.get(i);
            }
        }
        return monthModel;
    }

    /**
     * loadFinished takes the flag as passed in, before this call may set it. A page within range
     * appends its records to the month and advances the slot counter; an empty page, or a page
     * beyond totalPages, marks the slot as no-more and shows a toast.
     */
    public final void applyPageData(List<RechargeDetailModel> monthDetails, int page, int totalPages,
                               boolean isNoMore) {
        loadFinished = isNoMore;
        if (page <= totalPages && !isNoMore) {
            MonthModel monthModel = findMonthModel(monthTitle);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MonthModel && monthTitle
                        .equals(((MonthModel) items.get(i)).getId())) {
                    List<RechargeDetailModel> pageDetails = subListForPage(monthDetails, page);
                    if (pageDetails.size() != 0) {
                        for (int j = 0; j < pageDetails.size(); j++) {
                            monthModel.addSubItem(pageDetails.get(j));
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
                                firstMonthNoMore = true;
                                break;
                            case 1:
                                secondMonthNoMore = true;
                                break;
                            case 2:
                                thirdMonthNoMore = true;
                                break;
                            default:
                                break;
                        }
                        showToast(R.string.no_more_detail);
                    }
                    mRefresh.finishLoadmore();
                    // Collapsing and then expanding the row at i makes the adapter rebuild the
                    // month's visible child rows, so the appended records appear.
                    adapter.collapse(i);
                    adapter.expand(i);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // The page is past the count or the slot is already exhausted, so the slot is flagged
            // and the spinner stopped without adding records.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MonthModel && monthTitle
                        .equals(((MonthModel) items.get(i)).getId())) {
                    switch (i) {
                        case 0:
                            firstMonthNoMore = true;
                            break;
                        case 1:
                            secondMonthNoMore = true;
                            break;
                        case 2:
                            thirdMonthNoMore = true;
                            break;
                        default:
                            break;
                    }
                }
            }
            showToast(R.string.no_more_detail);
            mRefresh.finishLoadmore();
        }
    }
}
