/*
 * Drives a laundry screen with a paged, pull-to-refresh list of washers under a stack of header
 * views, plus a search box and a QR scanner that each open one washer. Startup configures the
 * refresh layout, then calls initData, initViews and initListeners in that order, so data and
 * headers exist before listeners attach. Each request is a GET whose success callback parses JSON
 * with Gson and branches on a code: 1000 applies data, -2 clears the session and returns to the
 * splash screen, and any other code shows the message. The static currentType plus loadMode choose
 * offline or online washers.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CodeUtils;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.laundry.activity.LaundryFunctionActivity;
import com.cyveria.sharingcampus.laundry.adapter.SimpleCardFragmentAdapter;
import com.cyveria.sharingcampus.laundry.model.FilterData;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;
import com.cyveria.sharingcampus.laundry.model.OperationEntity;
import com.cyveria.sharingcampus.laundry.model.RequiredProgramsEntity;
import com.cyveria.sharingcampus.laundry.model.ResultListBean;
import com.cyveria.sharingcampus.laundry.model.TravelingEntity;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderFilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderOperationView;
import com.cyveria.sharingcampus.laundry.view.SmoothListView.SmoothListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;

import ble.FilterDataProvider;
import ble.DensityUtils;

import app.dialog.LaundryLocationDialog;
import app.dialog.PreOrderDialog;
import app.dialog.TimedToastDialog;

import app.session.UserManager;
import app.session.AppSessionUtils;

import http.HttpRequests;
import response.HttpResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LaundryHomeFragment extends BaseFragment {


    /**
     * Stores the title in the fragment arguments, where initData(Bundle) later reads it into
     * laundry_title.
     */
    public static LaundryHomeFragment newInstance(String title) {
        LaundryHomeFragment fragment = new LaundryHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.listView)
    public ListView smoothListView;
    /**
     * Created in initViews and added as a list header, and removed again when a "close" bus event
     * arrives.
     */
    public CommonAdView adView = null;
    /**
     * Every cancel in this class also sets the field to null, so later null checks skip it and a
     * second cancel never happens.
     */
    public Timer refreshTimer = new Timer();

    public HeaderFilterView filterHeader;
    public HeaderOperationView operationHeader;

    public List<OperationEntity> operationList = new ArrayList<>();

    /**
     * Filled from FilterDataProvider in initData. The shown code only ever writes to it.
     */
    public FilterData filterData;

    public final int scrollThreshold = 65; //滑动阈值,判断什么时候显示真实的filterBar，根据输入dp单位适配
    public View floatingHeaderView; //悬停header的view
    public int scrollOffset; //scroll偏移量
    /**
     * Overwritten in initViews with the index of the last list header, and again after the ad
     * header is removed. The initial 4 only holds until then.
     */
    public int headerPosition = 4;  //filterHeaderView的位置
    /**
     * Set from the list's scroll state. While it is true, onScroll returns at once, so the
     * floating filter bar only changes during touch scrolls or flings.
     */
    public boolean scrollIdle = true;
    @BindView(R.id.laundry_title)
    public TextView laundry_title;
    public SimpleCardFragmentAdapter cardAdapter;
    public boolean filterVisible = false;   //filterBar是否显示
    /**
     * Cleared by the scroll listener once the floating filter bar becomes visible.
     */
    public boolean filterPending = false;

    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(R.id.relatScan)
    public RelativeLayout relatScan;

    @BindView(R.id.real_filterView)
    public FilterView realFilterView;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    /**
     * One-based page of the list request in flight or last loaded. Refresh resets it to 1,
     * load-more raises it before the request, and a failed load-more lowers it again.
     */
    public int pageNum = 1;
    /**
     * Kept in step with currentType: "offline" goes with "1" and "online" with "2", and every mode
     * switch sets both.
     */
    public String loadMode = "offline";//offline 离线在线 online
    /**
     * The adapter is built over this same list, so the list is cleared and appended in place and
     * then notifyDataSetChanged makes the change visible.
     */
    public final List<ResultListBean> resultList = new ArrayList<>();
    /**
     * Static, so the value outlives an instance. For that reason initData(Bundle) resets it to "1"
     * on each start.
     */
    public static String currentType = "1"; // 洗衣类型切换判断

    /**
     * Base for all three endpoints used here: washer select, washer list and locations.
     */
    public static String apiBaseUrl = "https://laundry-api.example/app";

    /**
     * Sent unchanged as the location query value on every list request, including refresh,
     * load-more and bus-triggered reloads.
     */
    public static String locationFilter = ""; //接口参数location的值


    /**
     * Pull-to-refresh handler. It reloads the location list alongside page 1. It passes isLoading
     * false because the refresh layout already shows its own indicator, which onFinish of the list
     * request closes.
     */
    private void refreshList(RefreshLayout refreshlayout) {
        //刷新数据方法
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        loadLocations();
        pageNum = 1;
        loadLaundryList(false, locationFilter, 1, loadMode);
    }

    /**
     * Load-more handler. It raises pageNum first, so the request asks for the next page. If it
     * fails, onError rolls pageNum back so the same page is asked for again next time.
     */
    private void loadMoreList(RefreshLayout refreshlayout) {
        //加载更多
        pageNum++;
        loadLaundryList(false, locationFilter, pageNum, loadMode);
    }

    private void scrollToTop(View view) {
        scrollToPosition(0);
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /**
     * Without a network connection it returns silently. Otherwise it opens the scanner with
     * request code 1001, which onActivityResult matches.
     */
    private void startScan(View view) {

        if (!NetworkUtils.isConnected()) {
            return;
        }
        Intent intent = new Intent(requireContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowbottomLayout(false);
        config.setDecodeBarCode(false);
        config.setDecodeBarCode(true);
        config.setReactColor(R.color.colorAccent);
        config.setFrameLineColor(R.color.ffffff);
        config.setScanLineColor(R.color.colorAccent);
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results with RESULT_OK and non-null data go on. Any other result is
        // ignored.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Any exception from reading, trimming or parsing the scanned text falls
                        // into the empty catch, so a bad scan ends without a message.
                        String content = data.getStringExtra("codedContent");
                        // When the scanned text carries the vendor prefix, the prefix and then two
                        // more leading characters are stripped before the rest goes to
                        // CodeUtils.parseCode.
                        if (content.contains("https://www.vendor.example?code=")) {
                            content = content.replace("https://www.vendor.example?code=", "");
                            content = content.substring(2);
                        }
                        String codeResult = CodeUtils.parseCode(content);
                        loadWasher(codeResult);

                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    /**
     * Both this method and the header variant open the same location dialog. The real filter bar
     * and the fake header bar each get their own entry point.
     */
    private void showSortDialog() {

        LaundryLocationDialog dialog = new LaundryLocationDialog(getActivity());
        dialog.show();
    }
    private void showSortDialogFromHeader() {

        LaundryLocationDialog dialog = new LaundryLocationDialog(getActivity());
        dialog.show();
    }

    /**
     * Reads the washer number from the header's input box and checks only its length. An empty
     * value or one longer than 6 characters shows the same dialog. For example "123456" goes to
     * loadWasher, while "1234567" is rejected.
     */
    private void onSearchClicked(View view) {

        if (!NetworkUtils.isConnected()) {
            return;
        }

        // The value is trimmed first, so a box holding only spaces counts as empty.
        String washerNo = operationHeader.getEdittextCode().getText().toString().trim();
        if (StringUtils2.isEmpty(washerNo)) {
            TimedToastDialog dialog = new TimedToastDialog(getActivity(), "请输入正确设备编码");
            dialog.show();
            return;
        } else {
            if (washerNo.length() > 6) {
                TimedToastDialog dialog = new TimedToastDialog(getActivity(), "请输入正确设备编码");
                dialog.show();
            } else {
                loadWasher(washerNo);
            }
        }
    }


    /**
     * Looks up one washer by number on the user's campus. On code 1000 it clears the search box
     * and opens LaundryFunctionActivity with the raw response body and the number. Both the
     * scanner path and the search path end here.
     */
    public void loadWasher(final String washerNo) {
        try {
            showLoading();
            // The campus id comes from SPUtils and goes into the URL path as read, with no check.
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            GetRequest request = HttpRequests.get(apiBaseUrl + "/third/laundry/select/" + campusId + "/washer/" + washerNo).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    // The session-expiry helper sees the raw body before it is parsed.
                    AppSessionUtils.handleSessionExpired(response.getBody(), requireActivity());
                    RequiredProgramsEntity repairEntityList;
                    try {
                        repairEntityList = gson.fromJson(response.getBody(), RequiredProgramsEntity.class);
                    } catch (JsonSyntaxException e) {
                        // A body that is not valid JSON becomes null, and then nothing is shown or
                        // opened. Only onFinish runs, which hides the loading view.
                        repairEntityList = null;
                    }
                    if (repairEntityList != null) {
                        if (repairEntityList.getCode() == 1000) {
                            if (operationHeader != null && operationHeader.getEdittextCode() != null) {
                                operationHeader.getEdittextCode().setText("");
                            }
                            Intent intent = new Intent(getActivity(), LaundryFunctionActivity.class);
                            intent.putExtra("data", response.getBody());
                            intent.putExtra("no", washerNo);
                            getActivity().startActivity(intent);
                        } else {
                            // Code -2 runs the full sign-out: it clears web databases and caches,
                            // cancels every request, finishes all activities, wipes stored user
                            // keys and opens SplashActivity. loadLaundryList repeats the same
                            // steps for the same code.
                            if (repairEntityList.getCode() == -2) {
                                try {
                                    showToast(repairEntityList.getMsg());
                                    requireActivity().deleteDatabase("webview.db");
                                    requireActivity().deleteDatabase("webviewCache.db");
                                } catch (Exception e) {
                                }

                                CacheUtils.clearCache(getActivity());

                                HttpRequests.getInstance().cancelAll();//取消所有开启的网络请求
                                BaseActivity.finishAllActivities();
                                SharedPrefsUtils.removePreference(requireActivity(), "mianzhexieyi", "mianzhexieyikey");
                                UserManager.clearUser(null);
                                SPUtils.getInstance().put("success", "");
                                SPUtils.getInstance().put("gz_seller_id", "");
                                startActivity3(SplashActivity.class);
                                getActivity().finish();
                            } else {
                                TimedToastDialog dialog = new TimedToastDialog(getActivity(), repairEntityList.getMsg());
                                dialog.show();
                            }

                        }
                    }
                }
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // A failed washer lookup only refreshes the list adapter. No message is shown
                    // here.
                    if (cardAdapter != null) {
                        cardAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();

                }

            });
        } catch (JsonSyntaxException e) {
        } catch (NumberFormatException e) {
        }
    }


    //重置离线过滤
    private void resetOfflineFilter() {

        // Returns early if the list is already in offline mode, so a repeated tap does not reload.
        // Otherwise it does the same work as switchToOfflineMode and is the entry point for the
        // fake filter bar in the list header.
        if (currentType.equals("1")) return;
        currentType = "1";
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // The adapter must know the type before the reload so the new rows are drawn in the
        // matching style.
        cardAdapter.setType(currentType);
        if (realFilterView.getKongxian() != null) {
            // The chosen tab gets the gz_pending_publish color and the other tab gets black_33.
            // Both the floating bar and the header bar are recolored, so they always show the same
            // choice.
            realFilterView.getKongxian().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.black_33));
        }
        if (filterHeader.getFakeFilterView() != null) {
            if (filterHeader.getFakeFilterView().getKongxian() != null) {
                filterHeader.getFakeFilterView().getKongxian().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
            }
            if (filterHeader.getFakeFilterView().getJiangjiesu() != null) {
                filterHeader.getFakeFilterView().getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.black_33));
            }
        }
        // Hides the floating bar and the scroll-to-top button. The list starts again at page 1 and
        // the header bar is back in view.
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        pageNum = 1;
        loadMode = "offline";
        // Loads page 1 with the loading view shown, because the list contents are replaced.
        loadLaundryList(true, locationFilter, 1, loadMode);

    }

    //切换离线状态
    private void switchToOfflineMode() {
        // Entry point for the floating filter bar. It returns early when already offline, and
        // otherwise switches type, colors and mode, then reloads page 1.
        if (currentType.equals("1")) return;
        currentType = "1";
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        cardAdapter.setType(currentType);
        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.black_33));
        }
        if (filterHeader.getFakeFilterView() != null) {
            if (filterHeader.getFakeFilterView().getKongxian() != null) {
                filterHeader.getFakeFilterView().getKongxian().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
            }
            if (filterHeader.getFakeFilterView().getJiangjiesu() != null) {
                filterHeader.getFakeFilterView().getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.black_33));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        pageNum = 1;
        loadMode = "offline";
        loadLaundryList(true, locationFilter, 1, loadMode);
    }

    //重置在线状态
    private void resetOnlineFilter() {
        // Returns early if the list is already online. Otherwise it is the online twin of
        // resetOfflineFilter, with the two tab colors swapped and loadMode set to "online".
        if (currentType.equals("2")) return;
        currentType = "2";
        cardAdapter.setType(currentType);

        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(requireContext().getResources().getColor(R.color.black_33));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
        }

        if (filterHeader.getFakeFilterView() != null) {
            if (filterHeader.getFakeFilterView().getKongxian() != null) {
                filterHeader.getFakeFilterView().getKongxian().setTextColor(requireContext().getResources().getColor(R.color.black_33));
            }
            if (filterHeader.getFakeFilterView().getJiangjiesu() != null) {
                filterHeader.getFakeFilterView().getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        pageNum = 1;
        loadMode = "online";
        loadLaundryList(true, locationFilter, 1, loadMode);
    }

    //切换在线状态
    private void switchToOnlineMode() {
        // Floating-bar entry point for online mode. It does the same work as resetOnlineFilter.
        if (currentType.equals("2")) return;
        currentType = "2";
        cardAdapter.setType(currentType);
        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(requireContext().getResources().getColor(R.color.black_33));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
        }

        if (filterHeader.getFakeFilterView() != null) {
            if (filterHeader.getFakeFilterView().getKongxian() != null) {
                filterHeader.getFakeFilterView().getKongxian().setTextColor(requireContext().getResources().getColor(R.color.black_33));
            }
            if (filterHeader.getFakeFilterView().getJiangjiesu() != null) {
                filterHeader.getFakeFilterView().getJiangjiesu().setTextColor(requireContext().getResources().getColor(R.color.gz_pending_publish));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        pageNum = 1;
        loadMode = "online";
        loadLaundryList(true, locationFilter, 1, loadMode);
    }

    /**
     * Must run before initViews, because initViews hands operationList to the operation header. It
     * also starts the first location and list requests, with the loading view shown for the list.
     */
    public final void initData() {
        try {
            filterData = new FilterData();
            filterData.setCategory(FilterDataProvider.getCategory());
            filterData.setSorts(FilterDataProvider.getSorts());
            filterData.setFilters(FilterDataProvider.getFilters());
            operationList = FilterDataProvider.getOperationList();
            relatBack.setOnClickListener(this::onBackClicked);
            relatScan.setOnClickListener(this::startScan);
            loadLocations();
            loadLaundryList(true, locationFilter, pageNum, loadMode);
        } catch (Exception e) {
        }
    }

    /**
     * Depends on initViews having created operationHeader and filterHeader. An exception anywhere
     * here is swallowed, and any listeners not yet set stay unset.
     */
    public final void initListeners() {
        try {
            // The search button is wired only when the header has both its input box and its
            // submit button.
            if (operationHeader != null && operationHeader.getEdittextCode() != null && operationHeader.getSubmit() != null) {
                //最上面搜索按钮
                operationHeader.getSubmit().setOnClickListener((view) -> {
                    onSearchClicked(view);
                });
            }

            // Each tab and the sort action is wired twice: once on the floating real bar and once
            // on the fake bar inside the list header. Either bar leads to the same state change.
            realFilterView.setOnFilterClickListener(() -> {
                switchToOfflineMode();
            });
            filterHeader.getFakeFilterView().setOnFilterClickListener(() -> {
                resetOfflineFilter();
            });
            realFilterView.setOnItemCategoryClickListener(() -> {
                switchToOnlineMode();
            });
            filterHeader.getFakeFilterView().setOnItemCategoryClickListener(() -> {
                resetOnlineFilter();
            });
            realFilterView.setOnItemFilterClickListener(() -> {
                showSortDialog();
            });
            filterHeader.getFakeFilterView().setOnItemFilterClickListener(() -> {
               showSortDialogFromHeader();
            });

            //list 滑动事件
            smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {

                @Override

                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    if (scrollIdle) return;

                    // Finds the filter header once and caches it. Its child index is the header
                    // position minus the first visible item. For example, with headerPosition 2
                    // and firstVisibleItem 0 it is child 2. If that header is off screen, the
                    // result is null and the lookup runs again on the next scroll.
                    if (floatingHeaderView == null) {

                        floatingHeaderView = smoothListView.getChildAt(headerPosition - firstVisibleItem);

                        //floatingHeaderView可能为空

                    }

                    if (floatingHeaderView != null) {
                        // Converts the header's top edge from pixels to dp. If no header was
                        // found, the previous scrollOffset stays in use.
                        scrollOffset = DensityUtils.pxToDp(requireContext(), floatingHeaderView.getTop());

                    }

                    //用屏幕顶部偏移量 与 滑动距离阈值 的和 与 滑动阈值 做对比
                    if (scrollOffset + scrollThreshold > scrollThreshold && firstVisibleItem <= headerPosition) {

                        filterVisible = false;
                        realFilterView.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);

                    } else {

                        filterVisible = true;
                        realFilterView.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.VISIBLE);

                    }

                    if (filterPending) {
                        if (filterVisible) {
                            filterPending = false;
                        }
                    }
                }

                @Override

                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only SCROLL_STATE_IDLE counts as idle. Touch scrolling and flinging both let
                    // onScroll run.
                    scrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

                }

                @Override
                public void onDrag(View view) {

                }

            });

        } catch (Exception e) {
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resets the static type so a new instance always starts offline, in step with loadMode's
        // initial "offline".
        currentType = "1";
        try {
            //把title作为fragment对外的一个参数
            String title = (String) getArguments().get("title");
            laundry_title.setText(title);
            // Load-more only happens on an explicit pull, never on reaching the list end. Content
            // is disabled during a refresh so the list is not touched while page 1 replaces it.
            mHomeRefresh.setEnableAutoLoadMore(false);
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setOnRefreshListener(this::refreshList);//刷新监听
            mHomeRefresh.setOnLoadMoreListener(this::loadMoreList);//加载更多监听
            mHomeRefresh.setEnableLoadMore(true);
            initData();
            initViews();
            initListeners();
            btn.setVisibility(View.GONE);
            // The scroll-to-top button starts hidden and shows only with the floating filter bar.
            btn.setOnClickListener(this::scrollToTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public final void initViews() {
        try {
            // Headers are added in order: operation header, ad, then filter header. The filter
            // header must come last because headerPosition assumes it is the last header.
            operationHeader = new HeaderOperationView(getActivity());

            operationHeader.fillView(operationList, smoothListView, true);

            adView = new CommonAdView(getActivity());
            adView.setAdPositionId("PG02");
            smoothListView.addHeaderView(adView);


            filterHeader = new HeaderFilterView(getActivity());

            filterHeader.fillView(new Object(), smoothListView, true);

            // The floating bar starts hidden. The scroll listener shows it once the header version
            // scrolls under the top.
            realFilterView.setFilterData(requireActivity());
            realFilterView.setVisibility(View.GONE);
              cardAdapter = new SimpleCardFragmentAdapter(resultList, getActivity());
            cardAdapter.setType(currentType);
            smoothListView.setAdapter(cardAdapter);
            //filterHeaderView为最后一个headerview
            headerPosition = smoothListView.getHeaderViewsCount() - 1;
        } catch (Exception e) {

        }

    }


    /**
     * Fetches one page of washers, 20 rows per page, for the campus, the user and the given mode.
     * Page 1 replaces the list and later pages append to it. The page and mode are captured as
     * finals, so the callback acts on the request's own values even if pageNum or loadMode change
     * in the meantime.
     */
    public final void loadLaundryList(boolean isLoading, String location, final int page, final String mode) {
        try {
            // Refresh and load-more pass false here, because the refresh layout shows its own
            // progress.
            if (isLoading){
                showLoading();
            }

            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerNo = SPUtils.getInstance().getString("user_id");
            GetRequest request = HttpRequests.get(apiBaseUrl + "/third/laundry/list/" + campusId + "/" + customerNo+"/washers/"+mode+"?location="+ location +"&pageSize=20&pageNum="+page).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override

                public void onSuccess(HttpResponse<String> response) {

                    Gson gson = new Gson();
                    AppSessionUtils.handleSessionExpired(response.getBody(), requireActivity());
                    TravelingEntity repairEntityList;
                    try {
                        repairEntityList = gson.fromJson(response.getBody(), TravelingEntity.class);
                    } catch (JsonSyntaxException e) {
                        repairEntityList = null;
                    }
                    if (repairEntityList != null) {
                        if (repairEntityList.getCode() == 1000) {
                            if (page == 1) {
                                resultList.clear();
                            }
                            if (repairEntityList.getData() != null) {
                                // The contact list from each successful page is stored in a field
                                // and passed to the operation header for display.
                                repairContaList = repairEntityList.getData().getRepairConta();
                                if (operationHeader!=null) {
                                    operationHeader.showTelephones(repairContaList);
                                }
                            }
                            // An empty or missing result list leaves resultList as it is. For page
                            // 1 that means the list stays cleared.
                            if (repairEntityList.getData() != null && repairEntityList.getData().getPage() != null && repairEntityList.getData().getPage().getResultList() != null && repairEntityList.getData().getPage().getResultList().size() > 0) {
                                resultList.addAll(repairEntityList.getData().getPage().getResultList());
                            }
                            // In online mode a fresh page 1 cancels the timer, if one is still
                            // held.
                            if (currentType.equals("2") && page == 1) {
                                if (refreshTimer != null) {
                                    refreshTimer.cancel();
                                    refreshTimer = null;
                                }
                            }
                            cardAdapter.notifyDataSetChanged();

                            // A dialog is created for each response that carries preOrderInfo.
                            // onCancel dismisses it, and touching outside cancels it.
                            if (repairEntityList.getData() != null && repairEntityList.getData().getPreOrderInfo() != null) {
                                // Any pre-order dialog still showing is dismissed before its
                                // replacement is built, so at most one is on screen.
                                if (preOrderDialog != null && preOrderDialog.isShowing()) {
                                    preOrderDialog.dismiss();
                                }
                                preOrderDialog = new PreOrderDialog(getActivity(), repairEntityList.getData().getPreOrderInfo(), new PreOrderDialog.OnPreOrderActionListener() {
                                    @Override
                                    public void onSuccess() {
                                        // After the pre-order action succeeds, page 1 is loaded
                                        // again without the loading view, using the current
                                        // location and mode.
                                        loadLaundryList(false, locationFilter, 1, loadMode);
                                    }
                                    @Override
                                    public void onCancel() {
                                        preOrderDialog.dismiss();
                                    }
                                });

                                preOrderDialog.setCanceledOnTouchOutside(true);
                                // The new dialog is shown only if it is not already showing.
                                if (preOrderDialog != null && !preOrderDialog.isShowing()) {
                                    preOrderDialog.show();
                                }
                            }
                        } else {

                            if (repairEntityList.getCode() == -2) {
                                try {
                                    showToast(repairEntityList.getMsg());
                                    requireActivity().deleteDatabase("webview.db");
                                    requireActivity().deleteDatabase("webviewCache.db");
                                } catch (Exception e) {
                                }

                                CacheUtils.clearCache(getActivity());
                                HttpRequests.getInstance().cancelAll();//取消所有开启的网络请求
                                BaseActivity.finishAllActivities();
                                SharedPrefsUtils.removePreference(requireActivity(), "mianzhexieyi", "mianzhexieyikey");
                                UserManager.clearUser(null);
                                SPUtils.getInstance().put("success", "");
                                SPUtils.getInstance().put("gz_seller_id", "");
                                startActivity3(SplashActivity.class);
                                getActivity().finish();
                            } else {
                                ToastUtils2.show(requireActivity(), repairEntityList.getMsg());
                            }

                        }
                    } else {
                        // A body that is not valid JSON shows a fixed failure message instead of a
                        // server message.
                        showToast("获取设备失败");
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(requireActivity(), getString(R.string.app_http_error_txt));
                    // Rolls back only a load-more whose page is still the latest one asked for.
                    // For example, if pageNum 3 fails it goes back to 2. Page 1 failures and stale
                    // pages leave pageNum alone.
                    if (page > 1 && pageNum == page) {
                        pageNum--;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                        // Both indicators are closed, since this one callback serves refresh,
                        // load-more and plain loads alike.
                        if (mHomeRefresh!=null) {
                            mHomeRefresh.finishRefresh();
                            mHomeRefresh.finishLoadMore();
                        }
                }

            });

        } catch (JsonSyntaxException e) {
        } catch (NumberFormatException e) {
        }
    }


    /**
     * Static, so the last parsed location list is shared across instances. It is replaced on each
     * successful locations request.
     */
    public static LaundryLocatuinEntity laundryLocations;

    /**
     * Requests the campus locations for the current user. The raw body is stored in SPUtils under
     * "LaundryLocatuinEntity" and also parsed into laundryLocations.
     */
    public final void loadLocations() {
        try {
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerNo = SPUtils.getInstance().getString("user_id");
            GetRequest request2 = HttpRequests.get(apiBaseUrl + "/third/laundry/list/" + campusId + "/locations?customerId=" + customerNo).tag(this);
            request2.headers(AppSessionUtils.buildHeaders());
            request2.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    AppSessionUtils.handleSessionExpired(response.getBody(), requireActivity());
                    SPUtils.getInstance().put("LaundryLocatuinEntity", response.getBody());
                    // This parse runs inside the callback, outside the method's try. The catch
                    // around the request does not cover it.
                    laundryLocations = gson.fromJson(response.getBody(), LaundryLocatuinEntity.class);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Also hides the loading view. Because the list request runs alongside it,
                    // whichever request finishes first hides the shared loading view.
                    dismissLoading();

                }
            });

        } catch (JsonSyntaxException e) {
        }
    }
    @Override
    public int getStatusLayoutId() {
        // The layout resource for this screen, which supplies the views bound with BindView.
        return R.layout.laundryactivity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any timer still held once the fragment is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public PreOrderDialog preOrderDialog;
    /**
     * Event-bus handler that dispatches on the message type string. Types it does not match are
     * ignored, and exceptions, such as a null type, are swallowed.
     */
    @Subscribe
    public void setContent(BusEventData msg) {
        try {
            if (msg.getType().equals("close")) {
                // Removing the ad header shifts the filter header up by one. headerPosition is
                // recomputed so the scroll listener looks at the right index, for example moving
                // from 2 to 1.
                if (adView != null)
                    smoothListView.removeHeaderView(adView);
                headerPosition = smoothListView.getHeaderViewsCount() - 1;
            }else if (msg.getType().equals("LaundryCode")) {
                // A code sent through the bus gets the same CodeUtils.parseCode step as a camera
                // scan before the washer lookup.
                String codeResult = CodeUtils.parseCode(msg.getMsg());
                loadWasher(codeResult);
            } else if (msg.getType().equals("LaundryHomeLoading")) {
                // "LaundryHomeLoading" and "FINISH" do the same thing: stop the timer, hide the
                // floating bar, reset to page 1 and reload in the current mode without changing
                // the type.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                filterVisible = false;
                realFilterView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                pageNum = 1;
                loadLaundryList(true, locationFilter, 1, loadMode);

            } else if (msg.getType().equals("SelectLaundryNo")) {
                // Unlike "LaundryCode", this message is passed to loadWasher as-is, with no
                // parsing.
                loadWasher(msg.getMsg());
            } else if (msg.getType().equals("FINISH")) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                filterVisible = false;
                realFilterView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                pageNum = 1;
                loadLaundryList(true, locationFilter, 1, loadMode);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Holds the contact list from the latest successful list response. It is written in
     * loadLaundryList and passed to the operation header.
     */
    public List<TravelingEntity.DataBean.RepairContaBean> repairContaList;


    /**
     * Smooth-scrolls the list. Any exception is swallowed. The top button calls it with 0.
     */
    public final void scrollToPosition(int position) {

        try {

            smoothListView.smoothScrollToPosition(position);
        } catch (Exception e) {

        }

    }
}
