/*
 * Shows a paged list of laundry devices with pull-to-refresh and load-more, a filter bar that
 * sticks to the top once the list scrolls past its header, and a lookup that opens a device's
 * function page from a typed code, a scanned code or a bus event. loadDevices fetches a page into
 * deviceList, which the adapter renders. When the response carries an appointment order, it shows
 * an AppointmentDialog. Its onUse either starts the machine over HTTP through startWasher, or runs
 * the BLE chain: requestBlePermission, then onBlePermissionGranted or the enable dialog, then
 * connectBle. BLE progress comes back as bleTag-prefixed EventBus events in setContent, and
 * several of them fall back to startWasher. The paths share pageNum, statusFilter, the static
 * viewType, appointOrder, requestCount, bleConnected and refreshTimer.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CodeUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.XiYuDialog;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderFilterView;
import com.cyveria.sharingcampus.laundry.view.HeaderOperationView;
import com.cyveria.sharingcampus.laundrydc.activity.LaundryFunctionActivity;
import com.cyveria.sharingcampus.laundrydc.adapter.SimpleCardFragmentAdapter;
import com.cyveria.sharingcampus.laundrydc.model.FilterData;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;
import com.cyveria.sharingcampus.laundrydc.model.OperationEntity;
import com.cyveria.sharingcampus.laundrydc.model.RequiredProgramsEntity;
import com.cyveria.sharingcampus.laundrydc.model.TravelingEntity;
import com.cyveria.sharingcampus.laundrydc.view.SmoothListView.SmoothListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import callback.StringCallback;

import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import permission.PermissionRequest;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

import ble.FilterDataSource;
import ble.BleSocketManager;
import ble.BleCallback;
import ble.DensityUtils;

import app.dialog2.LaundryLocationDialog;
import app.dialog2.AppointmentDialog;
import app.dialog2.ToastDialog;

import app.session.AppSessionUtils;
import callback.DialogCallback;
import response.HttpResponse;
import http.HttpRequests;

/**
 * Fragment hosting the device list. It implements BleCallback so connectBle can register it with
 * BleSocketManager; appendLog is the callback method implemented here.
 */
public class LaundryHomeFragment extends BaseFragment implements BleCallback {
    @BindView(com.cyveria.sharingcampus.R.id.dcreal_filterView)
    public FilterView realFilterView;
    @BindView(com.cyveria.sharingcampus.R.id.listView)
    public ListView smoothListView;
    @BindView(com.cyveria.sharingcampus.R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    @BindView(com.cyveria.sharingcampus.R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(com.cyveria.sharingcampus.R.id.relatScan)
    public RelativeLayout relatScan;
    @BindView(com.cyveria.sharingcampus.R.id.header)
    public ClassicsHeader header;
    @BindView(com.cyveria.sharingcampus.R.id.footer)
    public ClassicsFooter footer;
    @BindView(com.cyveria.sharingcampus.R.id.laundry_title)
    public TextView laundry_title;

    @BindView(com.cyveria.sharingcampus.R.id.btn)
    public Button btn;

    /**
     * Set to the host activity in initData(); the filter colour changes and several request
     * callbacks resolve resources and toasts through it.
     */
    public Context context;
    /**
     * Replaced in initData() by FilterDataSource.getOperationData(). The single-entry list handed
     * to headerOperationView in initViews() is a separate local of the other OperationEntity type,
     * so changing this field does not change the header.
     */
    public List<OperationEntity> operationList = new ArrayList<>();
    /**
     * The adapter is built on this exact list instance, so loadDevices changes it in place (clear,
     * then addAll) and calls notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    public List<TravelingEntity.DataBean.DeviceListBean> deviceList = new ArrayList<>();
    public HeaderOperationView headerOperationView;
    public HeaderFilterView headerFilterView;
    public FilterData filterData;
    public SimpleCardFragmentAdapter adapter;
    /**
     * Static, so it keeps its value across fragment instances. "1" is the all-devices view and "2"
     * is the view chosen by the category click. resetToAll and switchToTypeTwo compare against it
     * to skip a repeated click, and loadDevices cancels refreshTimer on page 1 only while it is
     * "2".
     */
    public static String viewType = "1";
    /**
     * Static copy of the host activity, set in initData(). Intents, AlertDialogs, XiYuDialogs,
     * location checks and BleSocketManager.getInstance all take their context from here, so it
     * must be set before any of them run.
     */
    public static Activity currentActivity;

    public static String apiBaseUrl = "https://laundry-api.example/svc/app";//api的URL头

    /**
     * Prefix shared by three things: BleSocketManager.eventPrefix, the key passed to
     * BleSocketManager.getInstance, and every BLE event type matched in setContent, such as bleTag
     * + "ERROR". Changing it in one place without the others would stop setContent from matching
     * those events.
     */
    public static String bleTag = "YUYUEXIYU";
    public static String reserveTag = "YuYue";
    public AppointmentDialog deviceDialog; // 预约订单对话框
    /**
     * Assigned only in the AppointmentDialog onUse callback. The BLE event branches,
     * permission-denied handling and dialog cancel handlers all read getBluetoothMode() from it,
     * so they assume onUse has already run for the current order.
     */
    public TravelingEntity.DataBean.AppointOrderBean appointOrder;//当前选中的预约订单

    public static String pendingCode = "";
    /**
     * Static and passed unchanged as the positionId query parameter by every loadDevices call in
     * this class.
     */
    public static String positionId = "";
    public int filterThreshold = 65;//距离顶部65就显示筛选View
    /**
     * Recomputed in initViews() as one less than the list's header count. onScroll then uses it as
     * the adapter position of the last header view.
     */
    public int headerViewsCount = 4;
    /**
     * Header view whose top decides whether the floating filter bar shows. It is looked up once in
     * onScroll and kept for later calls.
     */
    public View stickyView;
    /**
     * Top of stickyView converted from pixels to dp with DensityUtils.px2dip.
     */
    public int stickyTop;
    /**
     * Starts true and follows the list's scroll state. While it is true onScroll returns at once,
     * so the filter bar only toggles while the user is actually scrolling or flinging.
     */
    public boolean scrollIdle = true;//滚动状态
    public boolean filterVisible = false;//是否显示筛选布局
    public boolean headerPinned = false;//滚动到顶部悬停布局
    /**
     * Gate used by startWasher. The value 1 allows exactly one begin request; onUse puts it back
     * to 1 for each order the user picks.
     */
    public int requestCount = 1;
    /**
     * Page sent to the device endpoint. It is reset to 1 on refresh and on filter changes,
     * incremented by onLoadMore, and rolled back by loadDevices.onError when a later page fails.
     */
    public int pageNum = 1;//列表获取设备的页码
    /**
     * Status query value for the device list: "0" after resetToAll and "1" after switchToTypeTwo.
     */
    public String statusFilter = "0";//设备状态过滤条件

    /**
     * Read only by the cancel handlers of the BLE dialogs. When false, cancelling for an order
     * whose bluetooth mode is not 1 does not fall back to startWasher.
     */
    public boolean canRetry = false;

    public static boolean orderSelected;
    /**
     * Static and separate from BleSocketManager.isConnect; onUse checks both.
     */
    public static boolean bleConnected;

    /**
     * Parsed from the positions response in loadLocationInfo; it stays at its previous value when
     * parsing throws.
     */
    public static LaundryLocatuinEntity locationInfo;

    /**
     * Every path that stops it also sets it to null. The null check before each cancel() lets
     * refresh, bus events, filter changes and onDestroy all try to stop it in any order.
     */
    public Timer refreshTimer = new Timer();

    /**
     * Stores the title under "title" in the fragment arguments; initData(Bundle) reads it back and
     * puts it into laundry_title.
     */
    public static LaundryHomeFragment newInstance(String param1) {
        LaundryHomeFragment fragment = new LaundryHomeFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public int getStatusLayoutId() {
        return com.cyveria.sharingcampus.R.layout.dclaundryactivity;
    }

    /**
     * 判断位置定位是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);//获取位置管理对象
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//判断GPS定位是否可用
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//判断网络定位是否可用
        // True when either the GPS or the network provider is on. requestBlePermission only asks
        // for runtime permissions in that case and otherwise offers the location settings dialog.
        return isGpsProvider || isNetworkProvider;
    }

    /**
     * Back handler. It does nothing without a network, releases BLE, then starts HomeActivity only
     * when no instance exists or the existing one is finishing, and finishes the host activity in
     * every case.
     */
    private Button.OnClickListener onBackListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkOk()) {return;}
            BaseApplication.getInstance().releaseBle();
            // A live, non-finishing HomeActivity is left alone, so finishing this activity returns
            // to it; otherwise a fresh one is started with an empty "path" extra.
            if (HomeActivity.instance != null) {
                if (HomeActivity.instance.isFinishing()) {
                    Intent intent = new Intent(currentActivity, HomeActivity.class);
                    intent.putExtra("path", "");
                    getActivity().startActivity(intent);
                }
            } else {
                Intent intent = new Intent(currentActivity, HomeActivity.class);
                intent.putExtra("path", "");
                getActivity().startActivity(intent);
            }
            getActivity().finish();
        }
    };

    /**
     * Opens the QR capture screen with request code 1001; onActivityResult turns the returned
     * "codedContent" into a device code for queryFunctionPage.
     */
    private Button.OnClickListener onScanListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkOk()) {return;}
            Intent intent = new Intent(currentActivity, CustomCaptureActivity.class);
            startActivityForResult(intent, 1001);
        }
    };

    /**
     * Wires the refresh layout, then calls initViews, bindListeners and initData in that order.
     * bindListeners needs the header views initViews creates, and initData starts the first load
     * only after the listeners exist. Any exception ends the remaining steps silently.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            header = (ClassicsHeader) getView().findViewById(com.cyveria.sharingcampus.R.id.header);
            footer = (ClassicsFooter) getView().findViewById(com.cyveria.sharingcampus.R.id.footer);
            String title = (String) getArguments().get("title");
            laundry_title.setText(title);

            mHomeRefresh.setRefreshHeader(header);
            mHomeRefresh.setRefreshFooter(footer);
            // Load-more runs only when the user pulls the footer, never automatically on reaching
            // the end of the list.
            mHomeRefresh.setEnableAutoLoadMore(false);
            // Blocks touches on the list during a refresh, so no item clicks happen while
            // deviceList is cleared and refilled.
            mHomeRefresh.setDisableContentWhenRefresh(true);// 刷新时禁止操作内容视图
            mHomeRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
            mHomeRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
            mHomeRefresh.setEnableLoadMore(true);
            initViews();
            bindListeners();
            initData();
            // 初始化回到顶部按钮
            btn.setVisibility(View.GONE);
            // The back-to-top button starts hidden; onScroll shows it together with the floating
            // filter bar.
            btn.setOnClickListener(this::onBackToTopClick);
        } catch (Exception e) {
        }
    }

    /**
     * Pull-to-refresh: stops the timer, reloads the position list and requests page 1 without a
     * loading dialog. loadDevices.onFinish calls finishRefresh to end the spinner.
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }
        this.loadLocationInfo();
        pageNum = 1;
        loadDevices(false, positionId, pageNum, statusFilter);
    }

    /**
     * pageNum is incremented before the request so the new value is the page fetched. If that
     * request fails, loadDevices.onError steps it back; for example 3 becomes 4 and returns to 3
     * on error.
     */
    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        pageNum++;
        loadDevices(false, positionId, pageNum, statusFilter);
    }

    /**
     * Adds the list headers in order: the operation header, the ad view, then the filter header.
     * It also hides the floating filter bar, attaches the adapter and derives headerViewsCount. A
     * failure only logs an empty message.
     */
    public final void initViews() {
        try {
            headerOperationView = new HeaderOperationView(getActivity());
            // Local list of a different OperationEntity class holding one empty entry; it is what
            // fillView receives, not the field of the same name.
            List<com.cyveria.sharingcampus.laundry.model.OperationEntity> operationList = new ArrayList<>();
            operationList.add(new com.cyveria.sharingcampus.laundry.model.OperationEntity("", "", ""));
            headerOperationView.fillView(operationList, smoothListView, false);

            // 添加广告
            adView = new CommonAdView(getActivity());
            // The ad is added as a header, so the "close" bus event can later remove it with
            // removeHeaderView.
            adView.setAdPositionId("PG02");
            smoothListView.addHeaderView(adView);

            // 初始化筛选布局
            headerFilterView = new HeaderFilterView(getActivity());
            // A placeholder Object is passed as the fill data; the filter header's contents come
            // from the view itself.
            headerFilterView.fillView(new Object(), smoothListView, false);
            // 设置筛选数据
            realFilterView.setFilterData(currentActivity);
            // The floating copy of the filter bar starts hidden; onScroll shows it once the
            // in-list filter header scrolls off the top.
            realFilterView.setVisibility(View.GONE);

            // 初始化适配器
            adapter = new SimpleCardFragmentAdapter(deviceList, getActivity());
            adapter.setType(viewType);
            smoothListView.setAdapter(adapter);

            // With three header views added, getHeaderViewsCount() returns 3 and this gives 2, the
            // zero-based position of the last header, the filter header.
            headerViewsCount = smoothListView.getHeaderViewsCount() - 1;
        } catch (Exception e) {
            LogUtil.logError("");
        }
    }

    /**
     * Sets the shared context fields first, since every later step and callback depends on them.
     * It then builds filterData, attaches the back and scan handlers, and starts the position
     * request and the first device page with a loading dialog.
     */
    public final void initData() {
        try {
            context = getActivity();
            // Stored statically so the static helpers and anonymous callbacks can reach the
            // activity without holding the fragment.
            currentActivity = getActivity();

            // 加载数据
            filterData = new FilterData();
            filterData.setCategory(FilterDataSource.getCategoryData());
            filterData.setSorts(FilterDataSource.getSortData());
            filterData.setFilters(FilterDataSource.getFilterData());
            operationList = FilterDataSource.getOperationData();

            // The back and scan areas only get their handlers here, after initViews and
            // bindListeners have run.
            relatBack.setOnClickListener(onBackListener);
            relatScan.setOnClickListener(onScanListener);

            // 初始化位置信息
            loadLocationInfo();
            // 加载设备列表
            loadDevices(true, positionId, pageNum, statusFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Binds header and filter listeners. The real and fake filter bars get matching handlers, so a
     * click on either changes the same viewType and statusFilter. Exceptions are swallowed, and
     * any listener not yet set when one is thrown stays unbound.
     */
    public final void bindListeners() {
        try {
            // The search button is wired only when the header, its input field and its submit
            // button all exist.
            if (headerOperationView != null && headerOperationView.getEdittextCode() != null && headerOperationView.getSubmit() != null) {
                headerOperationView.getSubmit().setOnClickListener(this::searchDevice);
            }

            // The floating bar and the in-list fake bar each get their own copy of the reset and
            // switch handlers; the copies behave the same.
            realFilterView.setOnFilterClickListener(this::resetToAll);
            headerFilterView.getFakeFilterView().setOnFilterClickListener(this::resetToAllSecondary);
            realFilterView.setOnItemCategoryClickListener(this::switchToTypeTwo);
            headerFilterView.getFakeFilterView().setOnItemCategoryClickListener(this::switchToTypeTwoSecondary);
            // Both item-filter clicks, from either bar, open the same LaundryLocationDialog.
            realFilterView.setOnItemFilterClickListener(this::showSortDialog);
            headerFilterView.getFakeFilterView().setOnItemFilterClickListener(this::showFilterListDialog);

            // Shows or hides the floating filter bar and back-to-top button from the position of
            // the filter header while the list moves.
            smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
                @Override
                public void onScroll(AbsListView view, int first, int count, int total) {
                    // Skipped while the list is idle, which also covers layout passes that fire
                    // onScroll without user scrolling.
                    if (scrollIdle) {return;}
                    if (stickyView == null) {
                        // getChildAt takes an index among the visible children, so subtracting
                        // first maps the header's adapter position to its child index. With
                        // headerViewsCount 2 and first 0 this is child 2; with first 1 it is child
                        // 1.
                        stickyView = smoothListView.getChildAt(headerViewsCount - first);
                    }
                    if (stickyView != null) {
                        // Top converted to dp so it can be compared with filterThreshold, which is
                        // in dp.
                        stickyTop = DensityUtils.px2dip(context, stickyView.getTop());
                    }
                    // Because filterThreshold is 65, this holds when stickyTop is above 0 dp. For
                    // example, stickyTop 10 gives 75 > 65, so with the header still in range the
                    // bar hides. stickyTop -5 gives 60, so the bar shows. Once first passes
                    // headerViewsCount, the bar shows regardless.
                    if ((stickyTop + 65 > filterThreshold) && first <= headerViewsCount) {
                        filterVisible = false;
                        realFilterView.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                    } else {
                        filterVisible = true;
                        realFilterView.setVisibility(View.VISIBLE);
                        btn.setVisibility(View.VISIBLE);
                    }
                    // Clears the pinned flag whenever the floating bar is visible.
                    if (headerPinned && filterVisible) {
                        headerPinned = false;
                    }
                }

                @Override
                public void onSmoothScrolling(View view) {}

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Only SCROLL_STATE_IDLE counts as idle; touch scrolling and flinging both let
                    // onScroll run.
                    scrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * EventBus subscriber that dispatches on the event type string. Plain types drive list reloads
     * and lookups; types starting with bleTag report BLE progress for the current appointOrder.
     * Any exception thrown while handling an event is swallowed.
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            // "close" removes the ad header added in initViews.
            if (busEventData.getType().equals("close")) {
                // 移除广告
                if (adView != null) {
                    smoothListView.removeHeaderView(adView);
                }
            } else if (busEventData.getType().equals("LaundryCode")) {
                // The message is passed through CodeUtils.decode before being used as the device
                // code; "SelectLaundryNo" below uses its message as is.
                String no = CodeUtils.decode(busEventData.getMsg());
                queryFunctionPage(no);
            } else if (busEventData.getType().equals("LaundryHomeLoading")) {
                // "LaundryHomeLoading" and "FINISH" perform the same reset: stop the timer, hide
                // the floating bar and button, and reload page 1 with a loading dialog.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                filterVisible = false;
                realFilterView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                pageNum = 1;
                loadDevices(true, positionId, pageNum, statusFilter);
            } else if (busEventData.getType().equals("SelectLaundryNo")) {
                String no = busEventData.getMsg();
                queryFunctionPage(no);
            } else if (busEventData.getType().equals("FINISH")) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                filterVisible = false;
                realFilterView.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                pageNum = 1;
                loadDevices(true, positionId, pageNum, statusFilter);
            } else if (busEventData.getType().equals("COMMONADDEESSUPDATE")) {
                // 刷新设备列表
                pageNum = 1;
                // Reloads page 1 without a dialog and keeps the current filter.
                this.loadDevices(false, positionId, pageNum, statusFilter);
            } else if (busEventData.getType().equals(bleTag + "BLEConlse")) {
                // 蓝牙连接失败
                bleConnected = false;
                // Runs on the UI thread because it shows a toast and may show loading. The
                // startWasher fallback still stops at the requestCount check when a begin request
                // was already sent for this order.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showToast("蓝牙连接失败，请重试");
                            startWasher(appointOrder);
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (busEventData.getType().equals(bleTag + "ERROR")) {
                bleConnected = false;
                // Only mode-1 orders get the status message and toast; every mode then falls back
                // to the HTTP start.
                if (appointOrder.getBluetoothMode() == 1) {
                    BusEventData busEventDatas = new BusEventData(bleTag + "BLEMSGDATA", "设备连接失败");
                    BaseApplication.eventBus.post(busEventDatas);
                    showToast("设备连接失败");
                }
                startWasher(appointOrder);
            } else if (busEventData.getType().equals(bleTag + "ERROR2")) {
                // 连接断开
                bleConnected = false;
                // Disconnect: marks BLE as down, reports the status and dismisses loading without
                // any HTTP fallback.
                BusEventData busEventDatas = new BusEventData(bleTag + "BLEMSGDATA", "连接断开");
                BaseApplication.eventBus.post(busEventDatas);
                dismissLoading();
            } else if (busEventData.getType().equals(bleTag + "BLESuccess")) {
                // 无需处理
            } else if (busEventData.getType().equals(bleTag + "onNotifySuccess")) {
                // 连接服务成功
                BusEventData busEventDatas = new BusEventData(bleTag + "BLEMSGDATA", "建立连接通道成功");
                // Re-posts a status message under bleTag + "BLEMSGDATA", which this handler itself
                // ignores below.
                BaseApplication.eventBus.post(busEventDatas);
            } else if (busEventData.getType().equals(bleTag + "DataOk")) {
                // 使用完成
                bleConnected = false;
                // A finished session clears bleConnected, so the next onUse goes back through
                // requestBlePermission.
                BusEventData busEventDatas = new BusEventData(bleTag + "BLEMSGDATA", "使用完成，断开");
                BaseApplication.eventBus.post(busEventDatas);
            } else if (busEventData.getType().equals(bleTag + "BLEMSGDATA")) {
                // 无需处理
            } else if (busEventData.getType().equals(bleTag + "OPENAPI")) {
                // 执行API调用接口
                LogUtil.log("DEV_BLE", "执行API调用接口");
                // The BLE side asks for the HTTP start; requestCount still limits it to one
                // request per selected order.
                startWasher(appointOrder);
            } else if (busEventData.getType().equals(bleTag + "AddLogData")) {
                // 暂未处理
            } else if (busEventData.getType().equals(bleTag + "ERRORSocket")) {
                // 蓝牙连接错误
                getActivity().runOnUiThread(new Runnable() {
                    // Socket and BLE errors only close the loading dialog; they do not fall back
                    // to startWasher.
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            } else if (busEventData.getType().equals(bleTag + "ERRORBLE")) {
                // 蓝牙连接错误
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scrolls to position 0, the first header, so the whole list including the ad is back in view.
     */
    private void onBackToTopClick(View view) {
        scrollToPosition(0);
    }

    /**
     * Entry to the BLE path. It initialises BLE and stops with a toast if the adapter is not
     * ready. It requests permissions when location is on, and otherwise offers to open location
     * settings. Exceptions are swallowed.
     */
    public final void requestBlePermission() {
        try {
            BaseApplication.getInstance().initBle();
            if (!app.ble.BleAdapter.getInstance().isAdapterReady()) {
                showToast("当前设备不支持BLE蓝牙");
                dismissLoading();
                return;
            }
            LogUtil.log("BLE", "开始请求BLE权限");
            if (isLocationEnabled(currentActivity)) {
                // Asks for BLUETOOTH_ADMIN, BLUETOOTH and ACCESS_FINE_LOCATION together; the
                // outcome goes to onBlePermissionGranted or onBlePermissionDenied.
                PermissionRequest.with(this)
                        .runtime()
                        .permission(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(permissions -> onBlePermissionGranted(permissions))
                        .onDenied(permissions -> onBlePermissionDenied(permissions)).start();
            } else {
                // Location services are off, so BLE scanning is not attempted; the user can go to
                // settings or cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle("提示");
                builder.setMessage("使用蓝牙洗浴需要开启手机定位服务，是否前往开启。");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!NetworkUtils.isNetworkOk()) {return;}
                                // Tries the location settings screen first and falls back to the
                                // general settings screen when no activity handles it.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ignored) {
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        startActivity(intent);
                                    } catch (Exception ignored2) {
                                    }
                                }
                            }
                        });
                builder.setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!NetworkUtils.isNetworkOk()) {return;}
                                if (appointOrder.getBluetoothMode() == 1) {

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    // For orders not in mode 1, cancelling falls back to the HTTP
                                    // start only when canRetry is true.
                                    if (canRetry) {
                                        startWasher(appointOrder);
                                    }
                                }
                            }
                        });
                builder.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system page for this app so the user can grant denied permissions. The intent is
     * chosen by API level and carries FLAG_ACTIVITY_NEW_TASK so any context can start it. Failures
     * to start are caught and printed.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // On API 9 and later it uses the application details action with a package: URI built
            // from this package name.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permissions granted: if Bluetooth is already on it marks BLE as connected and scans via
     * connectBle; otherwise it asks the user to turn Bluetooth on.
     */
    private void onBlePermissionGranted(List permissions) {
        try {
            LogUtil.log("BLE", "请求BLE权限完成");
            boolean enable = app.ble.BleAdapter.getInstance().isEnabled();
            if (enable) {
                // Records in the application object that Bluetooth is on before the scan starts.
                BaseApplication.bluetoothEnabled = true;
                LogUtil.log("BLE", "当前BLE处于打开状态");
                bleConnected = true;
                connectBle();
            } else {
                LogUtil.log("BLE", "当前BLE处于关闭状态，开始请求打开");
                // On confirm, the enable request comes back to onActivityResult as request code
                // 3002.
                showBleEnableDialog("为了保证正常使用，请打开蓝牙设备！");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Permissions denied: mode-1 orders get the settings dialog with isBluetooth true and mode-2
     * orders with false. Any other mode gets no dialog.
     */
    private void onBlePermissionDenied(List permissions) {
        LogUtil.log("BLE", "请求BLE权限拒绝，关闭页面");
        if (appointOrder.getBluetoothMode() == 1) {
            showLocationDialog(true, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");

        } else if (appointOrder.getBluetoothMode() != 0 && appointOrder.getBluetoothMode() == 2) {
            // The preceding check reduces to getBluetoothMode() == 2, because a value of 2 is
            // already not 0.
            showLocationDialog(false, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        }
    }

    /**
     * Asks the user to turn Bluetooth on. Confirming starts the system enable request (code 3002)
     * and shows loading; cancelling may fall back to the HTTP start and then clears both BLE
     * connection flags.
     */
    public void showBleEnableDialog(String content) {
        XiYuDialog dialog = new XiYuDialog(currentActivity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The result is handled in onActivityResult: RESULT_OK continues with
                    // connectBle, anything else only dismisses loading.
                    startActivityForResult(enableBtIntent, 3002);
                    showLoading();
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
                try {
                    // Mode-1 orders get no HTTP fallback on cancel; other modes fall back only
                    // when canRetry is true.
                    if (appointOrder.getBluetoothMode() == 1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        }).start();
                    } else {
                        if (canRetry) {
                            startWasher(appointOrder);
                        }
                    }
                    // Without a ready network it returns here, leaving BleSocketManager.isConnect
                    // and bleConnected unchanged.
                    if (!NetworkUtils.isNetworkReady()) {return;}
                    // Clears both flags so the next onUse for a BLE order starts again at
                    // requestBlePermission.
                    BleSocketManager.isConnect = false;
                    bleConnected = false;
                } catch (Exception e) {
                }
            }
        }, content);
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Explains denied permissions. Confirm opens this app's settings page through openAppSettings;
     * cancel follows the same mode-1 and canRetry rule as the other BLE dialogs.
     */
    public void showLocationDialog(boolean isBluetooth, String content) {
        XiYuDialog dialog = new XiYuDialog(currentActivity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    openAppSettings(currentActivity);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCancel() {
                try {
                    if (appointOrder.getBluetoothMode() == 1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (canRetry) {
                        // Only reached for orders not in mode 1, and only when canRetry is true.
                        startWasher(appointOrder);
                    }
                } catch (Exception ignored) {
                }
            }
        }, content);
        try {
            // Shown only when not already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    public void connectBle() {
        // Set before the try, so the flag is true even when initialising or scanning throws.
        bleConnected = true;
        try {
            // The prefix is set before getInstance so that this manager's events use the same
            // bleTag that setContent matches.
            BleSocketManager.eventPrefix = bleTag;
            BleSocketManager.getInstance(currentActivity, bleTag).init(this);
            // Scans for the device code of the current appointOrder, which must already be set by
            // onUse.
            BleSocketManager.getInstance(currentActivity, bleTag).startScan(appointOrder.getDeviceCode());
        } catch (Exception ignored) {
        }
    }

    /**
     * Search button handler. It does nothing without a network, shows a toast dialog for blank
     * input, and otherwise looks the trimmed code up.
     */
    private void searchDevice(View view) {
        if (!NetworkUtils.isNetworkOk()) {return;}
        String code = headerOperationView.getEdittextCode().getText().toString().trim();
        // Input that is only spaces counts as empty because of the trim above.
        if (StringUtils2.isEmpty(code)) {
            new ToastDialog(getActivity(), "请输入正确设备编码").show();
        } else {
            queryFunctionPage(code);
        }
    }

    /**
     * POSTs a begin request for the order's device and order codes. Any response that parses shows
     * its msg. Code 1000 also closes and forgets the appointment dialog. Every parsed response
     * then posts "BLEXIYIConlse" to the event bus. onFinish dismisses the loading shown below.
     */
    public final void startWasher(TravelingEntity.DataBean.AppointOrderBean order) {
        try {
            {
                // startWasher sends at most one request per selected order. The first call raises
                // requestCount from 1 to 2, and later calls return here without showing loading.
                // Only onUse puts it back to 1, so BLE fallbacks, dialog cancels and API
                // events after that first call stop at this check.
                if (requestCount > 1) {return;}
                requestCount += 1;
                showLoading();
            }
            SPUtils.getInstance().getString("user_campus_id");
            SPUtils.getInstance().getString("user_id");

            // The device code goes into the path and the order code into the orderCode query
            // parameter, both taken from the order passed in, not from the field.
            String url = "https://device-app.example/svc/api/washer/begin/" + order.getDeviceCode() + "?orderCode=" + order.getOrderCode();

            PostRequest request = HttpRequests.post(url).tag(this);

            // 添加请求头参数
            request.headers(AppSessionUtils.buildHeaders());

            // 执行请求
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The session-expiry check runs on the raw body before it is parsed as
                        // JSON.
                        String body = response.body();
                        // 处理会话过期响应
                        AppSessionUtils.handleSessionExpired(body, context);
                        // 解析响应结果
                        JSONObject jsonObject = new JSONObject(body);
                        // 获取响应码和消息
                        int code = jsonObject.optInt("code");
                        // getString throws when "msg" is missing. The catch below then drops the
                        // response, so no toast appears and "BLEXIYIConlse" is not posted.
                        String msg = jsonObject.getString("msg");

                        // 1000 is the success code; the device endpoints here and
                        // queryFunctionPage compare against the same value.
                        if (code == 1000) {
                            //成功
                            ToastUtils2.show(msg);
                            try {
                                // 关闭对话框
                                if (deviceDialog != null && deviceDialog.isShowing()) {
                                    // Set to null after dismissing so a later check does not act
                                    // on the closed dialog.
                                    deviceDialog.dismiss();
                                    deviceDialog = null;
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            //失败
                            ToastUtils2.show(msg);
                        }
                        // Posted for both success and failure codes, but only when the body
                        // parsed.
                        BusEventData busEventData = new BusEventData("BLEXIYIConlse");
                        BaseApplication.eventBus.post(busEventData);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Network or HTTP failure: shows the app's error text instead of the server
                    // message.
                    AppSessionUtils.showToastOrNetworkError(context, context.getString(com.cyveria.sharingcampus.R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or error and closes the loading shown before the request
                    // was sent.
                    dismissLoading();
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the function page for a device code with the user's id and campus id. On code 1000
     * it clears the search box and opens LaundryFunctionActivity. Any other code shows the server
     * message. The loading dialog is always dismissed in onFinish.
     */
    public void queryFunctionPage(String code) {
        try {
            showLoading();
            String customerId = SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            // The code goes into the path; customerId and areaId come from SPUtils, with areaId
            // taken from "user_campus_id".
            String url = "https://device-app.example/svc/api/washer/functionPage/" + code + "?customerId=" + customerId + "&areaId=" + campusId;

            GetRequest request = HttpRequests.get(url).tag(this);

            // 添加请求头参数
            request.headers(AppSessionUtils.buildHeaders());

            // 执行请求
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        Gson gson = new Gson();
                        String body = response.body();
                        // 处理会话过期响应
                        AppSessionUtils.handleSessionExpired(body, currentActivity);
                        // 解析响应结果
                        RequiredProgramsEntity entity = gson.fromJson(body, RequiredProgramsEntity.class);

                        // A null entity, as Gson returns for an empty body, ends here with no
                        // message.
                        if (entity != null) {
                            int resultCode = entity.getCode();
                            if (resultCode == 1000) {
                                // 清空输入框
                                if (headerOperationView != null && headerOperationView.getEdittextCode() != null) {
                                    // The input is cleared only on success, so a failed lookup
                                    // keeps the typed code.
                                    headerOperationView.getEdittextCode().setText("");
                                }
                                // 跳转到功能页面
                                Intent intent = new Intent(getActivity(), LaundryFunctionActivity.class);
                                // The raw response body is passed on as "data" and the looked-up
                                // code as "no", so the next screen does not need to fetch it
                                // again.
                                intent.putExtra("data", body);
                                intent.putExtra("no", code);
                                getActivity().startActivity(intent);
                            } else {
                                // 显示错误信息
                                new ToastDialog(getActivity(), entity.getMsg()).show();
                            }
                        }
                    } catch (JsonSyntaxException ignored) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // 请求失败时刷新列表
                    if (adapter != null) {
                        // A failed lookup only redraws the current list; deviceList is left
                        // unchanged.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        } catch (JsonSyntaxException | NumberFormatException ignored) {
        }
    }

    /**
     * Fetches one page of 20 devices for the current campus and user, filtered by status and
     * positionId. Page 1 replaces deviceList and later pages append to it. A response carrying an
     * appointment order opens a new AppointmentDialog. onFinish always dismisses loading and ends
     * both refresh and load-more on the layout.
     */
    public final void loadDevices(boolean showDialog, String positionId, int page, String status) {
        try {
            // Pull-to-refresh and load-more pass false because the refresh layout already shows
            // progress.
            if (showDialog) {
                showLoading();
            }

            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerId = SPUtils.getInstance().getString("user_id");

            // Page size is fixed at 20, so page n covers items 20·(n-1)+1 to 20·n; page 3, for
            // example, covers items 41 to 60.
            String url = "https://device-app.example/svc/api/washer/devices?campusId=" + campusId + "&customerId=" + customerId + "&status=" + status + "&positionId=" + positionId + "&pageSize=20&pageNum=" + page;

            GetRequest request = HttpRequests.get(url).tag(this);

            // 添加请求头参数
            request.headers(AppSessionUtils.buildHeaders());

            // 执行请求
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        Gson gson = new Gson();
                        String body = response.body();
                        // 处理会话过期响应
                        AppSessionUtils.handleSessionExpired(body, currentActivity);
                        // 解析响应结果
                        TravelingEntity entity = gson.fromJson(body, TravelingEntity.class);

                        if (entity != null) {
                            int code = entity.getCode();
                            if (code == 1000) {
                                // Page 1 replaces the list and later pages append. For example,
                                // page 1 with 20 devices gives 20 items, and a page 2 with 5 more
                                // gives 25.
                                if (page == 1) {
                                    deviceList.clear();
                                }
                                // 清空报修联系人
                                if (headerOperationView != null) {
                                    // An empty contact list is passed on every successful load, so
                                    // the header's telephone section is always given no entries.
                                    List<com.cyveria.sharingcampus.laundry.model.TravelingEntity.DataBean.RepairContaBean> repairContacts = new ArrayList<>();
                                    headerOperationView.showTelephones(repairContacts);
                                }
                                // 更新设备列表
                                if (entity.getData() != null && entity.getData().getDeviceList() != null) {
                                    // A missing data object or device list leaves deviceList as it
                                    // is, which after a page-1 clear means an empty list.
                                    deviceList.addAll(entity.getData().getDeviceList());
                                }
                                // 停止刷新定时器
                                if (viewType.equals("2") && page == 1) {
                                    // The timer is stopped here only for the first page of view
                                    // type "2".
                                    if (refreshTimer != null) {
                                        refreshTimer.cancel();
                                        refreshTimer = null;
                                    }
                                }
                                // 刷新列表
                                adapter.notifyDataSetChanged();
                                // 预约订单
                                if (entity.getData() != null && entity.getData().getAppointOrder() != null) {
                                    // The listener is created inside the dialog's constructor
                                    // call, before deviceDialog is assigned. This one-element
                                    // array is filled at the end so onClose can reach the dialog
                                    // it belongs to.
                                    final AppointmentDialog[] dialogRef = new AppointmentDialog[1];
                                    // A new dialog is built on every successful load that carries
                                    // an order; deviceDialog then refers to the newest one.
                                    deviceDialog = new AppointmentDialog(
                                            getActivity(),
                                            entity.getData().getAppointOrder(),
                                            new AppointmentDialog.Listener() {
                                                @Override
                                                public void onClose() {
                                                    // 关闭对话框
                                                    dialogRef[0].dismiss();
                                                }

                                                // onUse receives the order the user chose and stores
                                                // it for the BLE events and dialogs. It resets
                                                // requestCount to 1 so startWasher may send one
                                                // begin request. Mode 0 starts over HTTP; modes 1
                                                // and 2 take the BLE path. For any other mode it
                                                // only marks the order selected and shows loading.
                                                @Override
                                                public void onUse(TravelingEntity.DataBean.AppointOrderBean appointOrder) {
                                                    showLoading();
                                                    LaundryHomeFragment.this.appointOrder = appointOrder;
                                                    // Without this reset, a second order would stop at
                                                    // startWasher's requestCount check after the first
                                                    // order's request.
                                                    requestCount = 1;
                                                    orderSelected = true;
                                                    // 判断订单类型
                                                    if (LaundryHomeFragment.this.appointOrder.getBluetoothMode() == 0) {
                                                        // Mode 0 needs no Bluetooth and sends the begin
                                                        // request right away.
                                                        showLoading();
                                                        startWasher(LaundryHomeFragment.this.appointOrder);
                                                    } else if (LaundryHomeFragment.this.appointOrder.getBluetoothMode() == 1 || LaundryHomeFragment.this.appointOrder.getBluetoothMode() == 2) {
                                                        // Both flags are checked. With
                                                        // BleSocketManager.isConnect false: if bleConnected
                                                        // is false, permissions are requested; if
                                                        // bleConnected is true, a report is sent when the
                                                        // socket is up, and otherwise permissions are
                                                        // requested again.
                                                        if (!BleSocketManager.isConnect) {
                                                            if (!bleConnected) {
                                                                // 请求ble蓝牙权限
                                                                requestBlePermission();
                                                            } else {
                                                                // The socket is already up, so the report for this
                                                                // device is sent without scanning again.
                                                                if (BleSocketManager.isConnectSocket) {
                                                                    showLoading();
                                                                    BleSocketManager.getInstance(currentActivity, bleTag).sendReport(LaundryHomeFragment.this.appointOrder.getDeviceCode());
                                                                } else {
                                                                    showLoading();
                                                                    requestBlePermission();
                                                                }
                                                            }
                                                        } else {
                                                            // With BleSocketManager.isConnect already true, a
                                                            // report is sent when the socket is up; otherwise
                                                            // only loading is shown.
                                                            if (BleSocketManager.isConnectSocket) {
                                                                showLoading();
                                                                BleSocketManager.getInstance(currentActivity, bleTag).sendReport(LaundryHomeFragment.this.appointOrder.getDeviceCode());
                                                            } else {
                                                                showLoading();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                    // Filled here, after construction, so the onClose callback can
                                    // reach this dialog.
                                    dialogRef[0] = deviceDialog;
                                    // Touching outside the dialog closes it without choosing an
                                    // order.
                                    deviceDialog.setCanceledOnTouchOutside(true);
                                    // The dialog was just created, so this check only matters if
                                    // construction returned one already showing.
                                    if (deviceDialog != null && !deviceDialog.isShowing()) {
                                        deviceDialog.show();
                                    }
                                }
                            } else {
                                // 显示错误信息
                                showToast(entity.getMsg());
                            }
                        } else {
                            // Reached when Gson returns null, for example for an empty body.
                            showToast("获取设备失败");
                        }
                    } catch (JsonSyntaxException ignored) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(currentActivity, LaundryHomeFragment.this.getString(com.cyveria.sharingcampus.R.string.app_http_error_txt));
                    // Rolls back a failed load-more only while it is still the latest page
                    // requested. For example, pageNum 4 failing on page 4 goes back to 3. A failed
                    // page 1, or an older page after pageNum has moved on, changes nothing.
                    if (page > 1 && page == pageNum) {
                        pageNum--;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                    // Both calls run after any load, so whichever gesture started it ends.
                    if (mHomeRefresh != null) {
                        mHomeRefresh.finishRefresh();
                        mHomeRefresh.finishLoadMore();
                    }
                }
            });

        } catch (JsonSyntaxException | NumberFormatException ignored) {
        }
    }

    /**
     * Handles two results: request 1001 from the scan screen and request 3002 from the system
     * Bluetooth enable prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                try {
                    // A missing "codedContent" extra makes contains throw, and the catch drops the
                    // scan without a message.
                    String result = data.getStringExtra("codedContent");
                    String id = "";
                    // Scans in link form are reduced to their code; anything else is used as the
                    // device code as is.
                    if (result.contains("https://www.scan.example?code=")) {
                        String code = result.replace("https://www.scan.example?code=", "");
                        // After the prefix is removed, the first two characters are dropped; for
                        // example "XY1024" becomes "1024". A remainder shorter than two characters
                        // throws and is caught below.
                        id = code.substring(2, code.length());
                    } else {
                        id = result;
                    }
                    // Scanned codes take the same path as typed ones.
                    queryFunctionPage(id);
                } catch (Exception ignored) {
                }
            }
        } else if (requestCode == 3002) {
            // RESULT_OK continues with connectBle; any other result only dismisses the loading
            // shown when the prompt opened.
            if (resultCode == Activity.RESULT_OK) {
                BaseApplication.bluetoothEnabled = true;
                connectBle();
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer when the fragment goes away.
        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }
    }

    /**
     * Set in initViews; the "close" event checks it for null before removing it from the list.
     */
    public CommonAdView adView = null;

    /**
     * Floating-bar handler that switches back to view type "1". It returns at once if already
     * there. Otherwise it stops the timer, sets the adapter type, and on both bars gives
     * getKongxian() the gz_pending_publish colour and getJiangjiesu() black_33. It then hides the
     * floating bar and reloads page 1 with status "0".
     */
    private void resetToAll() {
        if (viewType.equals("1")) {return;}
        viewType = "1";

        // Timer stopped before the reload.
        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }

        // 重置到全部
        adapter.setType(viewType);
        // 主筛选
        if (realFilterView.getKongxian() != null) {
            // Both bars are recoloured so the floating one and the in-list one look the same
            // whichever is visible.
            realFilterView.getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
        }
        // 副筛选
        if (headerFilterView.getFakeFilterView() != null) {
            if (headerFilterView.getFakeFilterView().getKongxian() != null) {
                headerFilterView.getFakeFilterView().getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
            }
            if (headerFilterView.getFakeFilterView().getJiangjiesu() != null) {
                headerFilterView.getFakeFilterView().getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
            }
        }
        // The list is reloaded from the top, so the floating bar and back-to-top button are hidden
        // until the user scrolls again.
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        pageNum = 1;
        // "0" is the status value sent for the all-devices view.
        statusFilter = "0";
        loadDevices(true, positionId, pageNum, statusFilter);
    }

    /**
     * Same steps as resetToAll, bound to the fake filter bar inside the list header.
     */
    private void resetToAllSecondary() {
        if (viewType.equals("1")) {return;}
        viewType = "1";

        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }

        // 重置到全部
        adapter.setType(viewType);
        // 主筛选
        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
        }
        // 副筛选
        if (headerFilterView.getFakeFilterView() != null) {
            if (headerFilterView.getFakeFilterView().getKongxian() != null) {
                headerFilterView.getFakeFilterView().getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
            }
            if (headerFilterView.getFakeFilterView().getJiangjiesu() != null) {
                headerFilterView.getFakeFilterView().getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        pageNum = 1;
        statusFilter = "0";
        loadDevices(true, positionId, pageNum, statusFilter);
    }

    /**
     * Handler for the floating bar's item-filter click; it opens the location dialog.
     */
    private void showSortDialog() {
        LaundryLocationDialog dialog = new LaundryLocationDialog(getActivity());
        dialog.show();
    }

    /**
     * Handler for the in-list bar's item-filter click; it opens the same dialog as showSortDialog.
     */
    private void showFilterListDialog() {
        LaundryLocationDialog dialog = new LaundryLocationDialog(getActivity());
        dialog.show();
    }

    /**
     * Floating-bar handler that switches to view type "2". It swaps the two label colours compared
     * with resetToAll, hides the floating bar, stops the timer and reloads page 1 with status "1".
     * It returns at once when already in type "2".
     */
    private void switchToTypeTwo() {
        // 已经是该状态，则不做任何操作
        if (viewType.equals("2")) {return;}
        // Set before the reload, so the page-1 success in loadDevices sees "2" and also stops the
        // timer.
        viewType = "2";
        adapter.setType("2");
        // 主筛选
        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
        }
        // 副筛选
        if (headerFilterView.getFakeFilterView() != null) {
            if (headerFilterView.getFakeFilterView().getKongxian() != null) {
                headerFilterView.getFakeFilterView().getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
            }
            if (headerFilterView.getFakeFilterView().getJiangjiesu() != null) {
                headerFilterView.getFakeFilterView().getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);

        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }

        pageNum = 1;
        // "1" is the status value sent while view type "2" is active.
        statusFilter = "1";
        loadDevices(true, positionId, pageNum, statusFilter);

    }

    private void switchToTypeTwoSecondary() {
        // 已经是该状态，则不做任何操作
        if (viewType.equals("2")) {return;}
        // Same steps as switchToTypeTwo, for the in-list fake filter bar.
        viewType = "2";
        adapter.setType("2");
        // 主筛选
        if (realFilterView.getKongxian() != null) {
            realFilterView.getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
        }
        if (realFilterView.getJiangjiesu() != null) {
            realFilterView.getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
        }
        // 副筛选
        if (headerFilterView.getFakeFilterView() != null) {
            if (headerFilterView.getFakeFilterView().getKongxian() != null) {
                headerFilterView.getFakeFilterView().getKongxian().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.black_33));
            }
            if (headerFilterView.getFakeFilterView().getJiangjiesu() != null) {
                headerFilterView.getFakeFilterView().getJiangjiesu().setTextColor(context.getResources().getColor(com.cyveria.sharingcampus.R.color.gz_pending_publish));
            }
        }
        filterVisible = false;
        realFilterView.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);

        if (refreshTimer != null) {
            refreshTimer.cancel();//停止已有的Timer
            refreshTimer = null;
        }

        pageNum = 1;
        // Same status value as switchToTypeTwo, so both bars give the same list.
        statusFilter = "1";
        loadDevices(true, positionId, pageNum, statusFilter);

    }

    public final void scrollToPosition(int position) {
        try {
            // Positions count header views, so 0 is the operation header, not the first device.
            smoothListView.smoothScrollToPosition(position);
        } catch (Exception ignored) {
        }
    }

    public final void loadLocationInfo() {
        try {
            // 获取位置信息列表
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            // The positions URL is built from the campus id and user id read from SPUtils, with an
            // empty name filter.
            String userId = SPUtils.getInstance().getString("user_id");
            String url = "https://device-app.example/svc/api/washer/" + campusId + "/" + userId + "/positions?name=";

            // Tagged with this fragment, like the other requests here.
            GetRequest request = HttpRequests.get(url).tag(this);

            // 添加请求头参数
            request.headers(AppSessionUtils.buildHeaders());

            // 执行请求
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        Gson gson = new Gson();
                        // The raw body is saved under "DcLaundryLocatuinEntity" before parsing, so
                        // it is stored even when Gson then throws and locationInfo keeps its old
                        // value.
                        String body = response.body();
                        // 处理会话过期响应
                        AppSessionUtils.handleSessionExpired(body, currentActivity);
                        // 保存数据到SP
                        SPUtils.getInstance().put("DcLaundryLocatuinEntity", body);
                        // 解析响应结果
                        locationInfo = gson.fromJson(body, LaundryLocatuinEntity.class);
                    } catch (JsonSyntaxException ignored) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Like the other requests, it dismisses loading on finish.
                    dismissLoading();
                }
            });

        } catch (JsonSyntaxException ignored) {
        }
    }

    @Override
    public void appendLog(String msg) {
        // Toast is shown on the UI thread, so BleSocketManager can call this from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in initData(Bundle).
        super.onLazyInitView(savedInstanceState);
    }
}
