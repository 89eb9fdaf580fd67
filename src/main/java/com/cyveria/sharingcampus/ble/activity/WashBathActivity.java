/*
 * Picks a device, starts it through a server request and a BLE connection, and settles any unpaid
 * order for the signed-in customer. initData either reloads the cached device through
 * loadDeviceByCode or asks queryInUseDevice what is already running, and both paths feed the
 * shared fields deviceCode, inUse and opening that every button checks. A start tap runs
 * onOpenCloseClick, then the balance prompts, requestBlePermission, onPermissionGranted,
 * connectBle and openDevice, and BLE outcomes come back as bus events in setContent. Unpaid orders
 * flow through queryUnpaidOrder, loadOrderDetail, showPayOrder and renderPayOptions, and onClick
 * hands the chosen payType, activeId and selectedPayInfo to the checkout screen. pollRunnable on
 * handler repeats the order query every 15 s until loadOrderDetail or onPause removes it.
 */
package com.cyveria.sharingcampus.ble.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.bean.Deduction;
import com.cyveria.sharingcampus.bgj.entity.AdEntity;
import com.cyveria.sharingcampus.bgj.entity.InuseByCurrentUserEntity;
import com.cyveria.sharingcampus.ble.adapter.WashBathAdapter;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.model.DifferentAreaControl;
import com.cyveria.sharingcampus.home.model.PayOrderModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.model.WashBathBean;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.cyveria.sharingcampus.home.widget.XiYuDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.WebView;

import anim.DialogAnimation;

import app.ble.BleAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import callback.DialogCallback;

import http.HttpRequests;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import response.HttpResponse;

import service.ServiceHelper;

import app.session.AppSessionUtils;
import app.session.UserManager;


import app.dialog.MoneyShowDialog;

/**
 * onTouch forwards every event to gestureDetector, so horizontal swipes count only on views that
 * use this activity as their touch listener.
 */
public class WashBathActivity extends BaseActivity implements View.OnTouchListener {
    public static final String TITLE_EXTRA_KEY = "key_title";
    public static final String CODE_EXTRA_KEY = "key_code";
    public static final String CONTINUOUS_SCAN_EXTRA_KEY = "key_continuous_scan";
    public static final int SPAN_COUNT = 2;
    /**
     * Request code passed by onScanClick and tested in onActivityResult. The scan handler inside
     * queryUnpaidOrder passes the literal 1001, which has the same value, so both scanners land in
     * the same result branch.
     */
    public static final int REQUEST_CODE_SCAN = 1001;
    /**
     * Equal to the 15000 ms delay written as a literal at each place pollRunnable is posted; those
     * calls do not read this constant.
     */
    public static final int POLL_INTERVAL_MS = 15000;

    @BindView(R.id.wash_bath_toolbar)
    public Toolbar toolbar;
    /**
     * Scan button whose listener is swapped at runtime: onScanClick from initData, ignoreClick
     * while an unpaid order is shown, and the handler inside queryUnpaidOrder once the server
     * reports no order.
     */
    @BindView(R.id.wash_bath_img_scan)
    public ImageView relatScan;
    /**
     * Banner for the text list from loadGivenInfos; shown when that list is non-empty, hidden
     * again by the shanchu close button or by a request error.
     */
    @BindView(R.id.lunxun)
    public RelativeLayout lunxun;
    /**
     * Carousel used when loadGivenInfos returns two or more strings.
     */
    @BindView(R.id.itemview)
    public CarouselView itemview;
    /**
     * Single-line text used instead of the carousel when exactly one string comes back.
     */
    @BindView(R.id.dantiaolunbo)
    public TextView dantiaolunbo;
    //预申请
    @BindView(R.id.Realtxianshitima)
    public RelativeLayout Realtxianshitima;
    @BindView(R.id.AdTencent)
    public LinearLayout AdTencent;
    /**
     * Container for the rows built by renderDeviceList; zuixinshiyong toggles its visibility.
     */
    @BindView(R.id.addLinear)
    public LinearLayout addLinear;
    @BindView(R.id.AddLinearTxt)
    public LinearLayout AddLinearTxt;
    /**
     * Tapping it shows or hides addLinear through onAddLinearToggle.
     */
    @BindView(R.id.zuixinshiyong)
    public TextView zuixinshiyong;
    @BindView(R.id.relat_code)
    public LinearLayout relat_code;
    @BindView(R.id.image)
    public ImageView image;
    //当前设备编码
    @BindView(R.id.shebeiNo)
    public TextView shebeiNo ;
    //当前设备位置
    @BindView(R.id.shebeiweizhi)
    public TextView shebeiweizhi;
    //当前设备运营商名称
    @BindView(R.id.yunyingshang)
    public TextView yunyingshang;
    //支付方式布局
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    //订单编号
    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    //创建时间
    @BindView(R.id.createAt)
    public TextView createAt;
    //服务名称
    @BindView(R.id.serviceName)
    public TextView serviceName;
    //设备号
    @BindView(R.id.equipmentNum)
    public TextView equipmentNum;
    //设备位置
    @BindView(R.id.equipmentPosition)
    public TextView equipmentPosition;
    //应付金额
    @BindView(R.id.payableMoney)
    public TextView payableMoney;
    @BindView(R.id.nextSubmit)
    public AppCompatButton nextSubmit;
    //开始
    @BindView(R.id.openClose)
    public ImageView openClose;
    @BindView(R.id.webViewAd)
    public WebView webViewAd;
    @BindView(R.id.adguanbi)
    public LinearLayout adguanbi;
    /**
     * Coupon and credit view; at submit its getCouponId and isUseCredit values go into the
     * checkout bundle.
     */
    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;
    /**
     * Pull-to-refresh and load-more are both switched off in initData, so the layout serves only
     * as a container with its header.
     */
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    @BindView(R.id.header)
    public ClassicsHeader header;
    /**
     * Visible while an unpaid order exists; queryUnpaidOrder, loadOrderDetail and setContent show
     * or hide it.
     */
    @BindView(R.id.orderPay)
    public LinearLayout orderPay;
    /**
     * Hidden at the start of every queryUnpaidOrder and shown again by showPayOrder, so it only
     * appears once an order has been rendered.
     */
    @BindView(R.id.linearDataList)
    public LinearLayout linearDataList;
    /**
     * Arrow rotated by a further 180 degrees on each tap of showhidenRelat.
     */
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;
    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    /**
     * Order details panel toggled by showhidenRelat and collapsed again by showPayOrder unless a
     * payment just succeeded.
     */
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    /**
     * Close button for the lunxun banner, wired in loadGivenInfos.
     */
    @BindView(R.id.shanchu)
    public LinearLayout shanchu;
    @BindView(R.id.ScAddLinearTxt)
    public NestedScrollView ScAddLinearTxt;
    /**
     * Grid of balanceList with 2 columns; hidden when there are no balances.
     */
    @BindView(R.id.reacycMoney)
    public RecyclerView reacycMoney;
    @BindView(R.id.adtiaoguo)
    public TextView adtiaoguo;
    @BindView(R.id.LinearAd)
    public LinearLayout LinearAd;
    /**
     * Hidden when a "closePG04" event arrives.
     */
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;
    @BindView(R.id.imageAd)
    public ImageView imageAd;
    @BindView(R.id.toumingdu)
    public LinearLayout toumingdu;
    @BindView(R.id.areaName)
    public TextView areaName;

    public boolean aFloat = false;
    /**
     * Code of the selected device; an empty string means none, and onOpenCloseClick then asks the
     * user to scan. Set from the cached preference, loadDeviceByCode, the in-use reply or a list
     * tap; cleared by delete, a -2 in-use reply or a failed in-use parse.
     */
    public String deviceCode = "";
    /**
     * Raw JSON array of balances, first from the "balances" extra and later replaced by
     * loadControllerConfigs; forwarded unchanged to the appointment screen in onRealtimeClick.
     */
    public String balancesJson;
    /**
     * Value of the "type" extra; 3 shows the Realtxianshitima entry, and the value is forwarded to
     * the appointment screen.
     */
    public int serviceType;
    public GestureDetector gestureDetector;
    /**
     * The background thread from startStatusPolling, or null. It stays set after its loop ends by
     * itself, so startStatusPolling starts a fresh thread only after onOpenCloseClick or onDestroy
     * interrupts it and sets the field back to null.
     */
    public Thread pollThread;
    /**
     * isOnlyBluetooth from the device or in-use reply. When it is 1, BLE failure events reset the
     * start button and declined prompts send the user home.
     */
    public int bluetoothOnlyMode = 0;
    public AdEntity adEntity;
    /**
     * Starts true, so the first tap on zuixinshiyong hides addLinear and the next shows it again.
     */
    public boolean xssw = true;
    public String defaultMode = "";
    public InuseByCurrentUserEntity inuseEntity;
    /**
     * Devices drawn by renderDeviceList; null or empty leaves addLinear empty.
     */
    public List<InuseByCurrentUserEntity.DataBean> deviceList;
    /**
     * Last differentAreaControl parsed by loadDeviceByCode. The area dialog's confirm reads its
     * areaId when tapped, so a newer device reply in between changes the area that is sent.
     */
    public DifferentAreaControl one = null;
    /**
     * Dialog built by showAreaChangeDialog; loadDeviceByCode shows it right after building it, and
     * the dialog's own buttons dismiss it through this field.
     */
    public TwoBtnWithTxtDialog twoBtnTxtDialog;

    /**
     * Calls finishToHome when a fling covers more than 50 px horizontally in either direction with
     * any nonzero horizontal speed. Example: a press at x 300 released at x 240 moves 60 px and
     * leaves the screen; a 40 px swipe does not. Returning false reports the fling as unhandled.
     */
    public GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if ((e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) ||
                    (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0)) {
                finishToHome();
            }

            return false;
        }
    };

    /**
     * True while the device is treated as running. It blocks scanning, list selection and delete,
     * keeps the startStatusPolling loop alive and makes the start button ignore taps; it goes with
     * the drink_grey image, while idle uses drink_light.
     */
    public boolean inUse = false;
    /**
     * True once a start has succeeded or the in-use query found a device; openDevice returns at
     * once while it is set, and onOpenCloseClick clears it before a fresh start.
     */
    public boolean opening = false;
    /**
     * openDevice stops before calling the start endpoint while this is above 1; onDestroy puts it
     * back to 1.
     */
    public int openAttempts = 1;
    /**
     * Text from the "thresholdPrompt" extra, shown when a balance falls under thresholdValue; its
     * "{}" markers are replaced with amounts in onOpenCloseClick. An empty value skips the dialog
     * and starts straight away.
     */
    public String thresholdPrompt = "";
    /**
     * Lower balance limit from the "thresholdValue" extra, default 0; with 0 no non-negative
     * balance is below it, so the prompt never appears for such balances.
     */
    public double thresholdValue = 0;
    /**
     * Balances shown in reacycMoney; onOpenCloseClick reads the serviceId 0, 1 and -1 entries from
     * it. Filled from the extra, then refilled in place by loadControllerConfigs.
     */
    public List<WashBathBean> balanceList;
    /**
     * Created once over balanceList; later balance refreshes call notifyDataSetChanged on it
     * instead of building a new adapter.
     */
    public WashBathAdapter washBathAdapter;
    /**
     * operationMode from the device reply: 1 or 2 compare the last balance entry, 3 compares the
     * serviceId 0 amount with thresholdValue, and other values start without a check.
     */
    public int operationMode = 0;
    /**
     * defaultType extra: 1 makes the Realtxianshitima entry open the appointment screen, 2 makes
     * it leave for home, and other values ignore the tap.
     */
    public int defaultType = 0;
    /**
     * Order last passed to showPayOrder; serialized whole into the "data" extra at submit.
     */
    public PayOrderModel payOrder;
    /**
     * Activity id for pay types "5", "2", "3" and "4", taken from the entry only when it shows an
     * activity message and set to empty otherwise; the balance rows do not assign it.
     */
    public String activeId = "";
    //支付方式
    public int payType = 0;
    /**
     * Entry of getPaymentAndActiveInfos behind payType, assigned together with it and serialized
     * into "payTypeData" at submit.
     */
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean selectedPayInfo;
    /**
     * Set by the first finishToHome, so swipe, back key, toolbar and dialogs cannot finish or
     * relaunch twice.
     */
    public boolean finishRequested = false;
    /**
     * Set by a "Successfulpayment" event with content; once true, showPayOrder no longer resets
     * the details panel or its click listener when the order is redrawn.
     */
    public boolean paymentSucceeded = false;
    /**
     * True while the order details panel is expanded.
     */
    private boolean detailsExpanded = false;

    /**
     * Runs the screen's setup and first loads. The first try block reads extras, builds the
     * balance grid, wires listeners and starts order polling; an exception there skips the rest of
     * that block, but the device loading, service start and prepareDevice after it still run, each
     * guarded on its own.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            //初始化手势
            gestureDetector = new GestureDetector(this, flingListener);
            // Static TCP host and port on BaseApplication, set before ServiceHelper starts the
            // service further down.
            BaseApplication.tcpHost = "shower-tcp1.example";
            BaseApplication.tcpPort = 8003;

            serviceType = getIntent().getIntExtra("type", 0);
            thresholdValue = getIntent().getDoubleExtra("thresholdValue", 0);
            thresholdPrompt = getIntent().getStringExtra("thresholdPrompt");
            defaultType = getIntent().getIntExtra("defaultType", 0);
            balancesJson = getIntent().getStringExtra("balances");

            AdHelper.copyAdContent(activity);
            if (!StringUtils2.isEmpty(balancesJson)) {
                Gson gson1 = new Gson();
                // A TypeToken keeps the List<WashBathBean> element type that a plain Class
                // argument loses to erasure; without it Gson would fill the list with generic
                // maps.
                balanceList = gson1.fromJson(balancesJson, new TypeToken<List<WashBathBean>>() {
                }.getType());
            }
            //工具栏初始化
            initToolbar(false, false, "", "", 0, 0);
            mHomeRefresh.setRefreshHeader(header);
            defaultMode = getIntent().getStringExtra("defualtMode");
            getIntent().getIntExtra("mode", 0);
            // The order of these four calls matters: queryUnpaidOrder fetches now, startPolling
            // sets pollingPending before checkBalanceState's reply can test it, and the direct
            // post starts the 15 s chain whatever the balance state. Each post makes pollRunnable
            // repost itself, and one removeCallbacks in loadOrderDetail or onPause drops every
            // pending post at once.
            queryUnpaidOrder(true);
            startPolling();
            checkBalanceState();
            handler.postDelayed(pollRunnable, 15000);

            if (balanceList != null && balanceList.size() != 0) {
                reacycMoney.setVisibility(View.VISIBLE);
                // GridLayoutManager extends LinearLayoutManager, so the cast succeeds; the grid
                // has 2 columns laid out vertically.
                RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2); //获取布局管理器
                reacycMoney.setLayoutManager(manager);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                washBathAdapter = new WashBathAdapter(balanceList);

                reacycMoney.setAdapter(washBathAdapter);
            } else {
                reacycMoney.setVisibility(View.GONE);
            }
            // The refresh listener is empty and refresh is switched off a few steps later, so the
            // layout only keeps content from moving while a refresh runs.
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {

                }
            });
            // Only serviceType 3 shows the Realtxianshitima entry; its click handler is wired
            // either way.
            if (serviceType == 3) {
                Realtxianshitima.setVisibility(View.VISIBLE);
            } else {
                Realtxianshitima.setVisibility(View.GONE);
            }
            Realtxianshitima.setOnClickListener(this::onRealtimeClick);

            mHomeRefresh.setEnableLoadMore(false);
            mHomeRefresh.setEnableRefresh(false);

            toolbar.setNavigationOnClickListener(this::onToolbarBackClick);
            relatScan.setOnClickListener(this::onScanClick);
            //查看更多
            zuixinshiyong.setOnClickListener(this::onAddLinearToggle);

            // Builds the device rows from deviceList; with a null list addLinear stays empty.
            renderDeviceList();
            shebeiNo.getPaint().setFakeBoldText(true);

            openClose.setOnClickListener(this::onOpenCloseClick);

            setBlurredBackground(relat_code, image);
        } catch (Exception e) {

        }
        //得到缓存的设备code
        deviceCode = SharedPrefsUtils.getStringWithDefault(activity, "XIYUCODE", "XIYUCODEKEY", "");

        // Either branch ends in queryInUseDevice(true, true), because loadDeviceByCode calls it
        // from onFinish; the in-use reply may then replace the cached device's code and image.
        if (!StringUtils2.isEmpty(deviceCode)) {
            loadDeviceByCode(deviceCode);
        } else {
            queryInUseDevice(true, true);
        }
        try {
            ServiceHelper.getInstance().startService(activity);
        } catch (Exception e) {

        }
        try {
            // Both requests above are asynchronous, so deviceCode here is still the cached value
            // or empty; loadDeviceByCode calls prepareDevice again once its reply arrives.
            BaseApplication.getInstance().prepareDevice(false, deviceCode);
        } catch (Exception e) {

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.washbathactivity;
    }


    /**
     * Asks the server which device the signed-in customer is using. Code 1000 with data marks that
     * device in use and copies its details; 1000 without data reloads controller configs and
     * releases BLE; -2 clears the in-use state; any other code or a parse failure releases BLE.
     * autoConnect starts the BLE permission flow and status polling; the polling thread and
     * openDevice pass false so they only refresh state.
     */
    public void queryInUseDevice(boolean isInit, boolean autoConnect) {
        try {
            // The customer id comes from SPUtils "user_id"; like every request in this class it is
            // tagged and sent with AppSessionUtils headers.
            GetRequest getRequest = HttpRequests.get("https://shower-server.example/campus/api/shower/devices/inuseByCurrentUser?customerId=" + SPUtils.getInstance().getString("user_id"));
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // Every reply goes through handleSessionExpired with the raw body before
                        // it is parsed.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        if (code == 1000) {
                            // isNull catches JSON null and isEmpty catches an empty string; either
                            // counts as no device in use.
                            if (jsonObject.isNull("data") == false &&
                                    !StringUtils2.isEmpty(jsonObject.getString("data"))) {
                                String dataStr = jsonObject.getString("data");
                                try {
                                    // The in-use flags are set before isOnlyBluetooth is parsed,
                                    // so a missing key only skips the mode update; the details
                                    // below sit in a separate try for the same reason.
                                    openClose.setImageResource(R.mipmap.drink_grey);
                                    inUse = true;
                                    opening = true;
                                    // getString throws when the key is absent, leaving
                                    // bluetoothOnlyMode at its old value; the emptiness check
                                    // keeps getInt away from an empty value.
                                    String onlymode = new JSONObject(dataStr).getString("isOnlyBluetooth");
                                    if (!StringUtils2.isEmpty(onlymode)) {
                                        bluetoothOnlyMode = new JSONObject(dataStr).getInt("isOnlyBluetooth");
                                    }
                                } catch (JSONException e) {

                                }
                                try {
                                    String location = new JSONObject(dataStr).getString("position");
                                    String code2 = new JSONObject(dataStr).getString("code");
                                    String operatorName = new JSONObject(dataStr).getString("operatorName");
                                    // The server's code replaces deviceCode, so the running device
                                    // wins over a cached or scanned one.
                                    deviceCode = code2;
                                    shebeiNo.setText(code2);
                                    yunyingshang.setText(operatorName);
                                    shebeiweizhi.setText(location);
                                } catch (JSONException e) {

                                }

                                if (autoConnect) {
                                    requestBlePermission();
                                    startStatusPolling();
                                }
                            } else {
                                //得到控制器配置
                                loadControllerConfigs();
                                // No device is running for this customer, so any BLE session is
                                // released and the balances are refreshed from controller configs.
                                BaseApplication.getInstance().releaseBle();
                                dismissLoadingDialog();
                            }
                        } else if (code == -2) {
                            // A -2 reply resets all in-use state and shows the idle image;
                            // deviceCode is cleared, so a start tap then asks for a scan.
                            inUse = false;
                            opening = false;
                            deviceCode = "";
                            openClose.setImageResource(R.mipmap.drink_light);
                            dismissLoadingDialog();
                        } else {
                            BaseApplication.getInstance().releaseBle();
                            dismissLoadingDialog();
                        }
                    } catch (Exception ex) {
                        // Any failure while parsing or applying the reply drops the device
                        // selection and releases BLE.
                        deviceCode = "";
                        BaseApplication.getInstance().releaseBle();
                        dismissLoadingDialog();
                    }
                }

                // On a network error only inUse is cleared; deviceCode, opening and the button
                // image keep their values, and a running status loop exits after its current
                // sleep.
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    inUse = false;

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // dismissLoadingDialog runs on every outcome, including those whose success
                    // branch already dismissed it.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Created during field initialization, which happens on the main thread, so pollRunnable runs
     * there.
     */
    public Handler handler = new Handler();
    // 每15秒轮询一次未支付订单
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                handler.postDelayed(this, 15000);
                WashBathActivity.this.queryUnpaidOrder(false);
                LogUtil.debug("WASH", "轮询订单");
            } catch (Exception e) {

            }

        }
    };
    /**
     * Set by startPolling; together with balanceDepleted it lets checkBalanceState and onResume
     * restart the 15 s chain.
     */
    public boolean pollingPending = false;

    /**
     * True when the balance state request returned data 0; startPolling, checkBalanceState and
     * onResume read it before reposting pollRunnable.
     */
    public boolean balanceDepleted = false;

    /**
     * Displays an unpaid order. It disables the scan button, resets the details panel unless a
     * payment just succeeded, fills the order fields and coupon view from getOrderInfo, rebuilds
     * the payment rows and reveals linearDataList. A null getOrderInfo leaves the earlier text and
     * rows in place while the panel is still shown.
     */
    public final void showPayOrder(PayOrderModel payOrderModel) {
        try {
            payOrder = payOrderModel;
            // While an order is on screen the scan button does nothing; queryUnpaidOrder installs
            // a working handler again once the server reports no order.
            relatScan.setOnClickListener(WashBathActivity::ignoreClick);
            if (!paymentSucceeded) {
                // detailsExpanded is the expanded flag of the order details panel, which starts
                // collapsed.
                detailsExpanded = false;
                showHideen.setVisibility(View.GONE);
                // Each tap flips the panel and rotates the arrow a further 180 degrees over 500
                // ms, so two taps bring both back to the start. Taps without network are ignored.
                showhidenRelat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isNetworkAvailable()){
                            return;
                        }
                        if (detailsExpanded) {
                            //收起
                            showHideen.setVisibility(View.GONE);
                        } else {
                            //展开
                            showHideen.setVisibility(View.VISIBLE);
                        }
                        detailsExpanded = !detailsExpanded;
                        ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
                    }
                });
            }
            if (payOrderModel.getOrderInfo() != null) {

                createAt.setText(AppUtils.DateFormat(payOrderModel.getOrderInfo().getCreateAt()));
                orderNumber.setText("" + payOrderModel.getOrderInfo().getOrderNumber());
                serviceName.setText(payOrderModel.getOrderInfo().getServiceName());
                equipmentNum.setText("" + payOrderModel.getOrderInfo().getEquipmentNum());
                equipmentPosition.setText(payOrderModel.getOrderInfo().getEquipmentPosition());
                // Shown as a negative amount, for example a payable 3.5 displays as "-3.5".
                payableMoney.setText("-" + payOrderModel.getOrderInfo().getPayableMoney());
                areaName.setText(payOrderModel.getOrderInfo().getAreaName());
                Deduction deduction = payOrderModel.deductionData;
                String serviceId = "" + payOrderModel.getOrderInfo().getServiceId();
                // The coupon view receives the order's service id as text, then deductionData with
                // both of its flags set to true.
                svCoupon.setApiDataForOrder(serviceId);
                //使用优惠券
                svCoupon.setData(true, true, deduction);
                // renderPayOptions reads deductionData as well, so each balance row's
                // affordability includes the coupon and credit amounts.
                renderPayOptions(payOrderModel);

            }


            linearDataList.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    public int payType1 = 0;

    /**
     * Builds the payment choices as one inflated item holding seven rows, for pay types "6", "7",
     * "8", "5", "2", "3" and "4". Every row starts hidden and unchecked, and each loop shows the
     * row for the first entry of its type, then stops. Rows "6", "7" and "8" carry a balance and
     * are disabled when it cannot cover the order; the others stay selectable and set activeId. A
     * row matching getDefaultPayType starts selected, and every selection unchecks the other six.
     */
    public final void renderPayOptions(PayOrderModel payOrderModel) {
        try {
            // Clearing first means a repeated call replaces the item instead of stacking a second
            // one.
            addPay.removeAllViews();
            if (payOrderModel.getPayInfos() != null && payOrderModel.getPayInfos().getPaymentAndActiveInfos() != null && payOrderModel.getPayInfos().getPaymentAndActiveInfos().size() > 0) {
                // Inflated without a parent and added to addPay only at the end, so an exception
                // partway through leaves addPay empty.
                final View ViewItem = LayoutInflater.from(this).inflate(R.layout.orderpauactivitypayitem, null);
                //优惠券与积分抵扣
                Double couponMoney = 0.00;
                Double integrationMoney = 0.00;
                if (payOrderModel.deductionData != null && payOrderModel.deductionData.coupon != null && payOrderModel.deductionData.coupon.deductionMoney != null) {
                    couponMoney = Double.valueOf(payOrderModel.deductionData.coupon.deductionMoney);
                }
                if (payOrderModel.deductionData != null && payOrderModel.deductionData.integration != null && payOrderModel.deductionData.integration.amount != null) {
                    integrationMoney = Double.valueOf(payOrderModel.deductionData.integration.amount);
                }
                // Sum of the coupon and credit deductions, added to each stored-value balance
                // below to decide whether that balance covers the order. A missing deductionData,
                // coupon or integration counts as 0.
                Double result = couponMoney + integrationMoney;
                final ViewHolder holder = new ViewHolder(ViewItem);
                // Every check is cleared and every row hidden, so only pay types present in the
                // list appear and nothing is preselected unless a default matches below.
                holder.check.setSelected(false);
                holder.ysdcheck.setSelected(false);
                holder.tydcheck.setSelected(false);
                holder.ywtcheck.setSelected(false);
                holder.wxcheck.setSelected(false);
                holder.zfbcheck.setSelected(false);
                holder.jdcheck.setSelected(false);
                holder.onCheckLinear.setVisibility(View.GONE);
                holder.yinshuidou.setVisibility(View.GONE);
                holder.tongyongdou.setVisibility(View.GONE);
                holder.yiwangtong.setVisibility(View.GONE);
                holder.weixin.setVisibility(View.GONE);
                holder.zhifubao.setVisibility(View.GONE);
                holder.jd.setVisibility(View.GONE);

                //点货券
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    // Only the first entry of type "6" is used; the break below ignores later
                    // duplicates.
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                        holder.onCheckLinear.setVisibility(View.VISIBLE);
                        holder.msg.setText("(余额:" + NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance()) + ")");
                        // The activity hint shows only when activeMsg is non-empty and not the
                        // text "null".
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.aimitishi.setVisibility(View.GONE);
                        } else {
                            holder.aimitishi.setVisibility(View.VISIBLE);
                            holder.aimimsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }
                        holder.name.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        // Disabled when the payable amount exceeds balance plus deductions.
                        // Example: payable 10, balance 6 and deductions 3 give 10 > 9, so the row
                        // greys out; balance 7 gives 10 > 10, which is false, so it stays usable.
                        // A balance exactly covering the order is allowed.
                        if (payOrderModel.getOrderInfo().getPayableMoney() > payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance() + result) {
                            holder.name.setTextColor(getResources().getColor(R.color.black_99));
                            holder.msg.setTextColor(getResources().getColor(R.color.black_99));
                            // A disabled row gets no click listener and is never preselected, even
                            // when its type is the default.
                            holder.check.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            // Preselection applies only to an affordable row whose type string
                            // equals getDefaultPayType.
                            if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                                if (payOrderModel.getDefaultPayType().equals("6")) {
                                    payType = 6;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(true);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }
                            // Affordable rows use the darker black_33 text; disabled ones keep
                            // black_99.
                            holder.name.setTextColor(getResources().getColor(R.color.black_33));
                            holder.msg.setTextColor(getResources().getColor(R.color.black_33));
                            // The index is copied into a final local so the listener reads the
                            // same entry later.
                            final int finalI = i;
                            holder.onCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()){
                                        return;
                                    }
                                    // Choosing this row unchecks the other six; only the
                                    // non-balance rows assign activeId.
                                    payType = 6;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI);
                                    holder.check.setSelected(true);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            });
                        }

                        break;
                    }
                }
                //银水斗
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                        holder.yinshuidou.setVisibility(View.VISIBLE);
                        //余额
                        holder.ysdmsg.setText("(余额:" + NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance()) + ")");
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.yinshuidoutishi.setVisibility(View.GONE);
                        } else {
                            holder.yinshuidoutishi.setVisibility(View.VISIBLE);
                            holder.yinshuidoumsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }
                        holder.ysdname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        // Same affordability test as type "6", using the balance that
                        // loadOrderDetail copied from account types "2" to "5".
                        if (payOrderModel.getOrderInfo().getPayableMoney() > payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance() + result) {
                            holder.ysdname.setTextColor(getResources().getColor(R.color.black_99));
                            holder.ysdmsg.setTextColor(getResources().getColor(R.color.black_99));
                            holder.ysdcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                                if (payOrderModel.getDefaultPayType().equals("7")) {
                                    payType = 7;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(true);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }
                            holder.ysdname.setTextColor(getResources().getColor(R.color.black_33));
                            holder.ysdmsg.setTextColor(getResources().getColor(R.color.black_33));
                            final int finalI1 = i;
                            holder.ysdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()){
                                        return;
                                    }
                                    payType = 7;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI1);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(true);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            });
                        }

                        break;
                    }
                }
                //通用豆
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                        holder.tongyongdou.setVisibility(View.VISIBLE);
                        holder.tydmsg.setText("(余额:" + NetworkUtils.formatAmount(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance()) + ")");
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.tongyongdoutishi.setVisibility(View.GONE);
                        } else {
                            holder.tongyongdoutishi.setVisibility(View.VISIBLE);
                            holder.tongyongdoumsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }
                        holder.tydname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        // Same test again, with the balance copied from account type "1".
                        if (payOrderModel.getOrderInfo().getPayableMoney() > payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getBalance() + result) {
                            holder.tydname.setTextColor(getResources().getColor(R.color.black_99));
                            holder.tydmsg.setTextColor(getResources().getColor(R.color.black_99));
                            holder.tydcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                                if (payOrderModel.getDefaultPayType().equals("8")) {
                                    payType = 8;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(true);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }
                            holder.tydname.setTextColor(getResources().getColor(R.color.black_33));
                            holder.tydmsg.setTextColor(getResources().getColor(R.color.black_33));
                            final int finalI2 = i;
                            holder.tydonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()){
                                        return;
                                    }

                                    payType = 8;
                                    selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI2);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(true);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            });
                        }

                        break;
                    }
                }

                //异网通
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    // Type "5" has no balance text and no affordability test, so its row is always
                    // enabled once present.
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("5")) {
                        holder.yiwangtong.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.yiwangtongtishi.setVisibility(View.GONE);
                        } else {
                            holder.yiwangtongtishi.setVisibility(View.VISIBLE);
                            holder.yiwangtongmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }

                        // A default selection here also sets activeId, taking the entry's id only
                        // when an activity message is shown.
                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                            if (payOrderModel.getDefaultPayType().equals("5")) {
                                payType = 5;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg())
                                        && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);
                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(true);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);
                            }
                        }
                        holder.ywtname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        final int finalI3 = i;
                        // A tap repeats the default-selection steps: set payType, take or clear
                        // activeId according to the message, store the entry and check this row
                        // alone.
                        holder.ywtonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()){
                                    return;
                                }
                                payType = 5;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI3).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI3).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI3).getActiveId();
                                } else {
                                    activeId = "";
                                }

                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI3);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(true);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);

                            }
                        });

                        break;
                    }
                }
                //微信
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {

                    // Type "2" follows the type "5" pattern: shown whenever present, selectable at
                    // once, with activeId tied to its message.
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("2")) {
                        holder.weixin.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.weixintishi.setVisibility(View.GONE);
                        } else {
                            holder.weixintishi.setVisibility(View.VISIBLE);
                            holder.weixinmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }


                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                            if (payOrderModel.getDefaultPayType().equals("2")) {
                                payType = 2;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(true);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);
                            }
                        }
                        holder.wxname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        final int finalI4 = i;


                        holder.wxonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()){
                                    return;
                                }
                                payType = 2;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI4).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI4).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI4).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI4);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(true);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);

                            }
                        });

                        break;
                    }
                }
                //支付宝
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    // Type "3" follows the type "5" pattern as well.
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("3")) {
                        holder.zhifubao.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.zhifubaotishi.setVisibility(View.GONE);
                        } else {
                            holder.zhifubaotishi.setVisibility(View.VISIBLE);
                            holder.zhifubaomsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }

                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                            if (payOrderModel.getDefaultPayType().equals("3")) {
                                payType = 3;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(true);
                                holder.jdcheck.setSelected(false);
                            }
                        }
                        holder.zfbname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        final int finalI5 = i;
                        holder.zfbonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()){
                                    return;
                                }
                                payType = 3;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI5).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI5).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI5).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI5);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(true);
                                holder.jdcheck.setSelected(false);

                            }
                        });

                        break;

                    }
                }
                //京东
                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                    // Type "4", the last loop, follows the type "5" pattern too. payType is never
                    // reset in this method, so when no row is preselected it keeps its previous
                    // value, which is 0 before any choice.
                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("4")) {
                        holder.jd.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) || payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                            holder.jdtishi.setVisibility(View.GONE);
                        } else {
                            holder.jdtishi.setVisibility(View.VISIBLE);
                            holder.jdmsg.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg());
                        }

                        if (!StringUtils2.isEmpty(payOrderModel.getDefaultPayType())) {
                            if (payOrderModel.getDefaultPayType().equals("4")) {
                                payType = 4;

                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(true);
                            }
                        }
                        holder.jdname.setText(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getName());
                        final int finalI6 = i;

                        holder.jdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()){
                                    return;
                                }
                                payType = 4;
                                if (!StringUtils2.isEmpty(payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI6).getActiveMsg()) && !payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI6).getActiveMsg().equals("null")) {
                                    activeId = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI6).getActiveId();
                                } else {
                                    activeId = "";
                                }
                                selectedPayInfo = payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(finalI6);

                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(true);
                            }
                        });

                        break;
                    }
                }
                // The item joins addPay only after every row has been configured.
                addPay.addView(ViewItem);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Loads one unpaid order by id, refreshing the banner through loadGivenInfos first. On code
     * 1000 it copies account balances into the stored-value pay entries, stops the 15 s order
     * polling and passes the model to showPayOrder; any other code hides orderPay and toasts the
     * server message.
     */
    public final void loadOrderDetail(String id) {
        try {
            loadGivenInfos();

            SPUtils.getInstance().getString("user_id");
            GetRequest getRequest = HttpRequests.get("https://customer-app.example/consumeOrder/getOrderDetailAndPay/v4?id=" + id);
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        String data = response.body();

                        // Gson parses the whole reply into PayOrderModel; a null result skips
                        // everything, and an exception in the steps below is swallowed.
                        PayOrderModel payOrderModel = new Gson().fromJson(data, PayOrderModel.class);
                        if (payOrderModel != null) {
                            if (payOrderModel.getCode() == 1000) {
                                // orderPay is shown before the balance copy, so it stays visible
                                // even if that step throws.
                                orderPay.setVisibility(View.VISIBLE);
                                //把账户余额填入对应的支付方式
                                for (int i = 0; i < payOrderModel.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                                    // Balance mapping by account type: pay type "6" takes account
                                    // "0", "7" takes any of "2" to "5", and "8" takes "1". When
                                    // several accounts match, the last one in getAccountsBeans
                                    // wins: accounts "2" with 1.0 then "4" with 5.0 give type "7"
                                    // a balance of 5.0.
                                    if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                                        for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                            if (payOrderModel.getAccountsBeans().get(j).getAccountType().equals("0")) {
                                                payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setBalance(payOrderModel.getAccountsBeans().get(j).getBalance());
                                            }
                                        }
                                    } else if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                                        for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                            if (payOrderModel.getAccountsBeans().get(j).getAccountType().equals("2") ||
                                                    payOrderModel.getAccountsBeans().get(j).getAccountType().equals("3") ||
                                                    payOrderModel.getAccountsBeans().get(j).getAccountType().equals("4") ||
                                                    payOrderModel.getAccountsBeans().get(j).getAccountType().equals("5")) {
                                                payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setBalance(payOrderModel.getAccountsBeans().get(j).getBalance());
                                            }
                                        }
                                    } else if (payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                                        for (int j = 0; j < payOrderModel.getAccountsBeans().size(); j++) {
                                            if (payOrderModel.getAccountsBeans().get(j).getAccountType().equals("1")) {
                                                payOrderModel.getPayInfos().getPaymentAndActiveInfos().get(i).setBalance(payOrderModel.getAccountsBeans().get(j).getBalance());
                                            }
                                        }
                                    }
                                }
                                // Polling stops once an order is displayed; onResume restarts it
                                // only when pollingPending and balanceDepleted are both true.
                                if (handler != null) {
                                    handler.removeCallbacks(pollRunnable);
                                }
                                showPayOrder(payOrderModel);
                            } else {
                                orderPay.setVisibility(View.GONE);
                                ToastUtils2.show(activity, payOrderModel.getMsg());
                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // A network error hides orderPay but leaves hasUnpaidOrder as queryUnpaidOrder
                    // set it.
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                    orderPay.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Wires the banner's close button, then fetches the text list for the user's campus from the
     * top-level "givenInfos" field. One string goes to dantiaolunbo, two or more to the carousel,
     * and an empty or missing list leaves the banner as it was; a request error hides it.
     */
    public final void loadGivenInfos() {
        try {
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()){
                        return;
                    }
                    lunxun.setVisibility(View.GONE);
                }
            });
            GetRequest getRequest = HttpRequests.get("https://customer-app.example/consumeOrder/getGivenInfos?areaId=" + SPUtils.getInstance().getString("user_campus_id"));
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        if (code == 1000) {
                            String data = jsonObject.getString("givenInfos");
                            // The server may send the text "null" instead of an array; that and an
                            // empty string are both skipped.
                            if (!StringUtils2.isEmpty(data) && !data.equals("null")) {
                                JSONArray jsonarrya = new JSONArray(data);
                                if (jsonarrya.length() > 0) {
                                    ArrayList<String> strings = new ArrayList<>();

                                    for (int item = 0; item < jsonarrya.length(); item++) {

                                        strings.add(jsonarrya.getString(item));
                                    }
                                    if (strings.size() > 0) {

                                        lunxun.setVisibility(View.VISIBLE);
                                        if (strings.size() == 1) {
                                            dantiaolunbo.setVisibility(View.VISIBLE);
                                            itemview.setVisibility(View.GONE);
                                            dantiaolunbo.setText(strings.get(0).toString());
                                        } else {
                                            dantiaolunbo.setVisibility(View.GONE);
                                            itemview.setVisibility(View.VISIBLE);
                                            // Old children are removed before addView, so repeated
                                            // calls keep one item layout in the carousel.
                                            itemview.removeAllViews();
                                            itemview.addView(R.layout.orderpaylunxunitem);
                                            itemview.upDataListAndView(strings, 3000);
                                            itemview.startLooping();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    lunxun.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Asks whether the customer has an unpaid order. An empty or "null" orderId with code 1000
     * means none: hasUnpaidOrder clears, scanning works again and orderPay hides. Otherwise
     * orderPay shows and loadOrderDetail fetches the order. linearDataList is hidden first, so it
     * reappears only after showPayOrder runs.
     */
    public final void queryUnpaidOrder(boolean isShowLoading) {
        try {
            linearDataList.setVisibility(View.GONE);
            GetRequest getRequest = HttpRequests.get("https://customer-app.example/consumeOrder/getUnpaidOrder?customerId=" + SPUtils.getInstance().getString("user_id") + "&source=0");
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                // Scan handler installed while no order is pending; same checks as onScanClick
                // with a different in-use message, starting the scanner with request code 1001.
                private void onScanClicked(View view) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    if (inUse) {
                        showMessage("洗浴正在使用，请结束以后再试");
                        return;
                    }
                    Intent intent = new Intent(WashBathActivity.this, CustomCaptureActivity.class);
                    startActivityForResult(intent, 1001);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        jsonObject.getString("msg");
                        String orderId = "";
                        // isNull keeps orderId empty when the field is absent or JSON null.
                        if (jsonObject.isNull("orderId") == false) {
                            orderId = jsonObject.getString("orderId");
                        }
                        if (jsonObject.isNull("title") == false) {
                            jsonObject.getString("title");
                        }
                        if (code == 1000) {
                            if (StringUtils2.isEmpty(orderId) || orderId.equals("null")) {
                                // hasUnpaidOrder is a static flag on BaseApplication, updated on
                                // every parsed reply.
                                BaseApplication.hasUnpaidOrder = false;
                                relatScan.setOnClickListener(this::onScanClicked);
                                if (orderPay != null) {
                                    orderPay.setVisibility(View.GONE);
                                }
                            } else {
                                BaseApplication.hasUnpaidOrder = true;
                                // loadOrderDetail runs only when orderPay is bound, though the
                                // flag is set either way.
                                if (orderPay != null) {
                                    orderPay.setVisibility(View.VISIBLE);

                                    loadOrderDetail(orderId);
                                }
                            }
                        } else {
                            BaseApplication.hasUnpaidOrder = false;
                            if (orderPay != null) {
                                orderPay.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        // A reply that fails to parse counts as no order for the flag, while
                        // orderPay and the scan listener keep their state.
                        BaseApplication.hasUnpaidOrder = false;
                    }
                }


                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    if (orderPay != null) {
                        BaseApplication.hasUnpaidOrder = false;
                        orderPay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ex) {

        }
    }

    // 使用中每5秒刷新一次设备状态
    public final void startStatusPolling() {
        // At most one status thread exists: while pollThread is set, calls return at once. Each
        // pass refreshes in-use state with autoConnect false, and the loop ends after the sleep
        // during which inUse turns false. Exceptions, including an interrupt during sleep, are
        // swallowed and the loop tests inUse again.
        if (pollThread != null) {
            return;
        }
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (inUse) {
                    try {
                        Thread.sleep(5000);
                        queryInUseDevice(false, false);
                    } catch (Exception ex) {

                    }
                }
            }
        });
        pollThread.start();
    }


    /**
     * Rebuilds addLinear from deviceList, one row per device showing its code in bold, its
     * operator and its position. The delete icon is wired to onDeviceDeleteClick but kept hidden.
     */
    public final void renderDeviceList() {
        try {
            addLinear.removeAllViews();
            if (deviceList != null) {
                if (deviceList.size() > 0) {
                    for (int index = 0; index < deviceList.size(); index++) {
                        View itemView = LayoutInflater.from(activity).inflate(R.layout.bgjactivityitem, null, false);
                        RelativeLayout RelativeLayout = itemView.findViewById(R.id.itembg);
                        //编号
                        TextView item_title = itemView.findViewById(R.id.title);
                        //地址
                        TextView dizhi = itemView.findViewById(R.id.dizhi);
                        //所属运营商
                        TextView operator_name = itemView.findViewById(R.id.yunyingshang_detail);

                        item_title.setText(deviceList.get(index).getCode());
                        item_title.getPaint().setFakeBoldText(true);

                        operator_name.setText(deviceList.get(index).getOperatorName());
                        dizhi.setText(deviceList.get(index).getPosition());

                        //删除
                        ImageView imageView = itemView.findViewById(R.id.deleteImg);
                        final int finalIndex = index;
                        // The lambda captures the row layout and its index so onDeviceItemClick
                        // can flash that row and read that entry.
                        RelativeLayout.setOnClickListener(v -> onDeviceItemClick(RelativeLayout, finalIndex, v));
                        imageView.setVisibility(View.GONE);
                        imageView.setOnClickListener(this::onDeviceDeleteClick);
                        addLinear.addView(itemView);
                    }
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Flashes the tapped row's selected background for 500 ms, restored on the main thread from a
     * short-lived worker thread, then selects that device unless one is in use. The flash runs
     * even when the selection is refused.
     */
    private void onDeviceItemClick(RelativeLayout layout, int index, View view) {
        if (!NetworkUtils.isNetworkAvailable()){
            return;
        }
        layout.setBackgroundResource(R.drawable.white_50t_radius_bgxuanzhong);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                WashBathActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        layout.setBackgroundResource(R.drawable.white_50t_radius_bg);
                    }
                });
            }
        }).start();
        if (inUse) {
            showMessage("设备正在使用，请结束以后再试");
            return;
        }
        deviceCode = deviceList.get(index).getCode();
        shebeiNo.setText(deviceList.get(index).getCode());
        shebeiweizhi.setText(deviceList.get(index).getPosition());
        yunyingshang.setText(deviceList.get(index).getOperatorName());
    }

    /**
     * Clears the selected device and its labels, then redraws the list; refused while a device is
     * in use.
     */
    private void onDeviceDeleteClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()){
            return;
        }
        if (inUse) {
            showMessage("设备正在使用，请结束以后再试");
            return;
        }
        shebeiNo.setText("");
        deviceCode = "";
        shebeiweizhi.setText("");
        yunyingshang.setText("");
        renderDeviceList();
    }


    /**
     * Clearing inUse lets the status loop exit after its current sleep, and the thread is also
     * interrupted and the field dropped. All steps share one try, so an exception in the bus post
     * skips the thread cleanup and the openAttempts reset.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            inUse = false;
            //通知首页刷新未支付订单
            EventBus messageBus = BaseApplication.messageBus;
            if (messageBus != null) {
                messageBus.post(new BusEventData("ORDERWEIZHIFUHOME", ""));

            }
            if (pollThread != null) {
                pollThread.interrupt();
                pollThread = null;
            }
            openAttempts = 1;
        } catch (Exception ex) {

        }
    }

    // 返回首页并关闭当前页面，只执行一次
    public final void finishToHome() {
        // HomeActivity is relaunched only when its instance exists and is already finishing; when
        // it is null or still running this screen only finishes.
        if (!finishRequested) {
            Activity home = HomeActivity.instance;
            if (home != null && home.isFinishing()) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", "");

                startActivity(intent);
            }

            finish();
        }
        // Set on every call, so only the first call finishes; later calls from swipe, back key,
        // toolbar or dialogs do nothing.
        finishRequested = true;
    }

    /**
     * Two independent steps. First prepareDevice(true) runs; if bleReady is false, openDevice
     * waits 500 ms on a worker thread and then runs on the main thread, otherwise it runs now, in
     * both cases only with a non-empty deviceCode. Then, if BLE is not yet connected, initBle and
     * connectDevice begin the connection, so the start request and the BLE connection proceed side
     * by side.
     */
    public void connectBle() {
        try {
            showLoadingDialog();

            BaseApplication.getInstance().prepareDevice(true, deviceCode);
            if (BaseApplication.getInstance().bleReady == false) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!StringUtils2.isEmpty(deviceCode)) {
                                    openDevice(deviceCode);
                                }

                            }
                        });


                    }
                });
                thread.start();

            } else {
                if (!StringUtils2.isEmpty(deviceCode)) {
                    openDevice(deviceCode);
                }
            }

        } catch (
                Exception e) {

        }


        //连接
        try {

            if (BaseApplication.getInstance().bleConnected == false) {
                showLoadingDialog();

                BaseApplication.getInstance().initBle();
                BaseApplication.getInstance().connectDevice(deviceCode);
            } else {
                LogUtil.debug("BLE", "当前BLE处于连接状态");
            }

        } catch (Exception e) {

        }

    }

    /**
     * Sends the start request for the given code. It returns early, closing the loading dialog,
     * while opening is set, and marks the button in use before the request. Code 1000 sets opening
     * and inUse and starts the service and status polling; -2 logs out; other codes toast the
     * message, reset the button and re-query in-use state; a parse failure or network error resets
     * the button.
     */
    public final void openDevice(String deickeCode) {
        //正在连接
        if (opening == true) {
            dismissLoadingDialog();
            return;
        }
        try {
            // runOnUiThread runs the block immediately when already on the main thread, which both
            // callers in connectBle are.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        openClose.setImageResource(R.mipmap.drink_grey);
                        inUse = true;
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {

        }
        if (openAttempts > 1) {
            return;
        }
        openAttempts++;

        openAttempts = 1;

        LogUtil.debug("WASH_BLE", "调用开启接口");
        try {
            showLoadingDialog();
            // Customer fields come from SPUtils and are sent as customerId, customerName,
            // customerPhone and campusId.
            String customerId = SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerPhone = SPUtils.getInstance().getString("user_account");
            String customerName = SPUtils.getInstance().getString("user_name");
            String url = "https://shower-server.example/campus/api/shower/devices/" + deickeCode + "/beginning";
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("customerId", customerId);
                jsonObject.put("customerName", customerName);
                jsonObject.put("customerPhone", customerPhone);
                jsonObject.put("campusId", campusId);
                data = jsonObject.toString();
            } catch (Exception ex) {

            }
            // The same JSON string goes out as the request body and as the "data" parameter.
            HttpRequests.post(url)
                    .upRequestBody(RequestBody
                            .create(MediaType.parse("data"), data))
                    .params("data", data).tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            new Gson();
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                // Any code other than 1000 ends the handler before the service and
                                // polling start.
                                if (code != 1000) {
                                    if (code == -2) {
                                        opening = false;
                                        AppSessionUtils.logout(activity);
                                        inUse = false;
                                        openClose.setImageResource(R.mipmap.drink_light);
                                        return;
                                    }
                                    opening = false;
                                    ToastUtils2.show(activity, msg);
                                    inUse = false;
                                    openClose.setImageResource(R.mipmap.drink_light);
                                    // After a refused start the in-use query resyncs with the
                                    // server, with autoConnect false so it does not prompt for BLE
                                    // again.
                                    queryInUseDevice(false, false);
                                    return;
                                }
                                opening = true;
                                inUse = true;
                                openClose.setImageResource(R.mipmap.drink_grey);
                                showMessage("设备开启成功");

                            } catch (Exception ex) {
                                inUse = false;
                                openClose.setImageResource(R.mipmap.drink_light);
                                return;
                            }
                            // Reached only after code 1000; every other branch returns above.
                            try {

                                ServiceHelper.getInstance().startService(activity);
                                startStatusPolling();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                            // A network error clears opening and inUse so the next tap can try
                            // again.
                            opening = false;
                            openClose.setImageResource(R.mipmap.drink_light);
                            inUse = false;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The loading dialog closes on every outcome, including the early
                            // returns above.
                            dismissLoadingDialog();
                        }
                    });
        } catch (
                Exception ex) {

        }

    }

    /**
     * Fetches controller configs for the customer and campus and refreshes the balance grid from
     * data.balances. Only code 1000 is handled; other codes and errors leave the grid unchanged.
     */
    public final void loadControllerConfigs() {
        String customerId = SPUtils.getInstance().getString("user_id");
        String campusId = SPUtils.getInstance().getString("user_campus_id");
        GetRequest getRequest = HttpRequests.get("https://shower-server.example/campus/api/shower/controllerConfigs" + "?customerId=" + customerId + "&campusId=" + campusId);
        getRequest.tag(activity);
        getRequest.headers(AppSessionUtils.buildHeaders());
        getRequest.execute(new StringCallback() {

            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(HttpResponse<String> response) {

                try {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");

                    if (code == 1000) {
                        // balances is nested inside the "data" object; getString throws when it is
                        // missing, leaving the grid as it was.
                        String Data = jsonObject.getString("data");
                        JSONObject jsonObjectSon = new JSONObject(Data);
                        //余额列表
                        balancesJson = jsonObjectSon.getString("balances");
                        // An empty balances string leaves balanceList as it was; the visibility
                        // check below then uses the old list.
                        if (!StringUtils2.isEmpty(balancesJson)) {
                            Gson gson1 = new Gson();
                            List<WashBathBean> balances = gson1.fromJson(balancesJson, new TypeToken<List<WashBathBean>>() {
                            }.getType());

                            // Refilling the existing list keeps the object handed to
                            // WashBathAdapter's constructor, so notifyDataSetChanged below is used
                            // instead of building a new adapter.
                            if (balanceList != null) {
                                balanceList.clear();
                                balanceList.addAll(balances);
                            } else {
                                balanceList = balances;
                            }

                        }
                        if (balanceList != null && balanceList.size() != 0) {
                            reacycMoney.setVisibility(View.VISIBLE);
                            // The first fill builds the 2-column grid and adapter; later fills
                            // only notify.
                            if (washBathAdapter == null) {
                                RecyclerView.LayoutManager manager = new GridLayoutManager(activity, 2); //获取布局管理器
                                reacycMoney.setLayoutManager(manager);
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                                washBathAdapter = new WashBathAdapter(balanceList);

                                reacycMoney.setAdapter(washBathAdapter);
                            } else {
                                washBathAdapter.notifyDataSetChanged();
                            }
                        } else {
                            reacycMoney.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Checks the customer's balance state only when preference "setingqian" equals "1"; otherwise
     * balanceDepleted keeps its value. data 0 sets balanceDepleted and, when pollingPending is
     * set, posts pollRunnable after 15 s; any other data clears it. Errors and other codes change
     * nothing.
     */
    public final void checkBalanceState() {
        try {
            // The default "" covers a missing key, so the request is skipped then.
            String flag = SPUtils.getInstance().getString("setingqian", "");
            if (!StringUtils2.isEmpty(flag) && flag.equals("1")) {
                HttpParams params = new HttpParams();
                try {
                    params.put("customerId", SPUtils.getInstance().getString("user_id"));
                } catch (Exception ex) {

                }
                GetRequest getRequest = HttpRequests.get("https://customer-app.example/app/customer/balance/state");
                getRequest.tag(this);
                getRequest.headers(AppSessionUtils.buildHeaders());
                getRequest.params(params);
                getRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1000) {
                                if (jsonObject.getInt("data") == 0) {
                                    balanceDepleted = true;
                                    // initData calls startPolling before this method, so
                                    // pollingPending is normally already true when the reply
                                    // arrives.
                                    if (pollingPending && balanceDepleted) {
                                        if (handler != null) {
                                            handler.postDelayed(pollRunnable, 15000);
                                        }
                                    }
                                } else {
                                    balanceDepleted = false;
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    //预约
    private void onRealtimeClick(View view) {
        // defaultType 1 opens the appointment screen with the type, raw balances, defaultType and
        // thresholdValue extras; 2 leaves for home; other values ignore the tap. Taps without
        // network are ignored first.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (defaultType == 1) {
            Intent intent = new Intent(activity, ToMakeAnAppointmentWashBathActivity.class);
            intent.putExtra("type", serviceType);
            intent.putExtra("balances", balancesJson);
            intent.putExtra("defaultType", defaultType);
            intent.putExtra("thresholdValue", thresholdValue);
            startActivity(intent);
        } else if (defaultType == 2) {
            finishToHome();
        }
    }

    /**
     * Scanning is refused while a device is in use; otherwise the scanner starts and
     * onActivityResult receives its code under REQUEST_CODE_SCAN.
     */
    private void onScanClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (inUse) {
            showMessage("设备正在使用，请稍后再试！");
            return;
        }
        startActivityForResult(new Intent(this, CustomCaptureActivity.class), REQUEST_CODE_SCAN);
    }

    /**
     * Shows or hides the device list on each tap, ignoring taps without network.
     */
    private void onAddLinearToggle(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (xssw) {
            addLinear.setVisibility(View.GONE);
        } else {
            addLinear.setVisibility(View.VISIBLE);
        }
        xssw = !xssw;
    }

    //开关
    private void onOpenCloseClick(View view) {

        // Without network the tap is ignored, without deviceCode it asks for a scan, and while
        // inUse it does nothing. Otherwise it drops any status thread, clears opening so
        // openDevice will run, reads the balances, and either starts at once through
        // requestBlePermission or first shows a MoneyShowDialog whose confirm starts. Cancelling
        // that dialog leaves the device idle.
        if (!NetworkUtils.isNetworkAvailable()){
            return;
        }

        if (StringUtils2.isEmpty(deviceCode)) {
            showMessage("请先扫描设备上的二维码");
        } else {

            try {
                if (inUse == false) {
                    try {
                        if (pollThread != null) {
                            pollThread.interrupt();
                            pollThread = null;
                        }
                    } catch (Exception ex) {

                    }
                    opening = false;
                    // yue ends as the amount of the last entry whatever its serviceId; szd, tybb
                    // and xyb take the amounts of serviceId 0, 1 and -1. xyb's start value -1
                    // marks no such entry, so an entry whose amount is exactly -1 counts as
                    // absent. Example: entries {0: 2.0} and {1: 1.0} give yue 1.0, szd 2.0, tybb
                    // 1.0 and xyb -1.
                    double yue = 0;
                    double xyb = -1;
                    double szd = 0;
                    double tybb = 0;
                    if (balanceList != null && balanceList.size() > 0) {
                        for (int j = 0; j < balanceList.size(); j++) {
                            yue = balanceList.get(j).getAmount();
                            int id = balanceList.get(j).getServiceId();
                            if (id == 0) {
                                szd = balanceList.get(j).getAmount();
                            } else if (id == 1) {
                                tybb = balanceList.get(j).getAmount();

                            } else if (id == -1) {
                                xyb = balanceList.get(j).getAmount();
                            }
                        }
                    }
                    //判断余额
                    if (balanceList != null && balanceList.size() > 0) {
                        // A serviceId -1 entry takes priority and operationMode is not consulted;
                        // its amount is the one compared with thresholdValue.
                        if (xyb != -1) {
                            if (!StringUtils2.isEmpty(thresholdPrompt)) {
                                if (xyb < thresholdValue) {
                                    final String money1 = "" + yue;
                                    final String money2 = "" + tybb;
                                    final SpannableStringBuilder span;
                                    // Fills the prompt's two "{}" markers: the first gets yue and
                                    // the second gets tybb. Example: for "A{}B{}C", head is 1,
                                    // end1 is 4, befor is "A", middle is "B" and end is "C". With
                                    // yue 5.0 and tybb 2.0 the text becomes "A5.0B2.0C". With
                                    // only one marker the prompt is shown as it is.
                                    final int head = thresholdPrompt.indexOf("{}");
                                    if (head != -1 && head != thresholdPrompt.lastIndexOf("{}")) {
                                        final String befor = thresholdPrompt.substring(0, head);
                                        final int end1 = thresholdPrompt.lastIndexOf("{}");
                                        final String middle = thresholdPrompt.substring(head + 2, end1);
                                        final String end = thresholdPrompt.substring(end1 + 2, thresholdPrompt.length());
                                        final String res = befor + money1 + middle + money2 + end;
                                        span = new SpannableStringBuilder(res);
                                        // Four spans: black text, colored first amount, colored
                                        // second amount, black tail. For "A5.0B2.0C" the ranges
                                        // are 0 to 1, 1 to 4, 5 to 8 and 8 to 9; the middle text
                                        // "B" at 4 to 5 gets no span.
                                        span.setSpan(new ForegroundColorSpan(0xff000000), 0, befor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_text_color)), befor.length(), befor.length() + money1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_text_color)), befor.length() + money1.length() + middle.length(), befor.length() + money1.length() + middle.length() + money2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        span.setSpan(new ForegroundColorSpan(0xff000000), befor.length() + money1.length() + middle.length() + money2.length(), res.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    } else {
                                        span = new SpannableStringBuilder(thresholdPrompt);
                                    }
                                    // Confirm starts the BLE flow; cancel does nothing, so inUse
                                    // and the button image stay idle.
                                    BaseDialog<MoneyShowDialog> dialog = new MoneyShowDialog(activity, span, new WashBathHomeFragment.AppointDialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            requestBlePermission();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                    });
                                    // The loading dialog is closed before the prompt opens.
                                    dismissLoadingDialog();
                                    dialog.show();
                                } else {
                                    requestBlePermission();
                                }
                            } else {
                                requestBlePermission();
                            }


                        } else {
                            // Modes 1 and 2 compare yue, the last entry's amount, with
                            // thresholdValue, while the prompt fills in szd and tybb. Example: yue
                            // 1.0 under a threshold of 5 opens the prompt with 2.0 and 1.0 in its
                            // two markers.
                            if (operationMode == 1 || operationMode == 2) {
                                if (yue < thresholdValue) {
                                    if (!StringUtils2.isEmpty(thresholdPrompt)) {
                                        final String money1 = "" + szd;
                                        final String money2 = "" + tybb;
                                        final SpannableStringBuilder span;
                                        // Same two-marker layout as the serviceId -1 branch, but
                                        // the first marker shows szd instead of yue. A single
                                        // marker leaves the prompt as it is, as there.
                                        final int head = thresholdPrompt.indexOf("{}");
                                        if (head != -1 && head != thresholdPrompt.lastIndexOf("{}")) {
                                            final String befor = thresholdPrompt.substring(0, head);
                                            final int end1 = thresholdPrompt.lastIndexOf("{}");
                                            final String middle = thresholdPrompt.substring(head + 2, end1);
                                            final String end = thresholdPrompt.substring(end1 + 2, thresholdPrompt.length());
                                            final String res = befor + money1 + middle + money2 + end;
                                            span = new SpannableStringBuilder(res);
                                            span.setSpan(new ForegroundColorSpan(0xff000000), 0, befor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_text_color)), befor.length(), befor.length() + money1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_text_color)), befor.length() + money1.length() + middle.length(), befor.length() + money1.length() + middle.length() + money2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            span.setSpan(new ForegroundColorSpan(0xff000000), befor.length() + money1.length() + middle.length() + money2.length(), res.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        } else {
                                            span = new SpannableStringBuilder(thresholdPrompt);
                                        }
                                        BaseDialog<MoneyShowDialog> dialog = new MoneyShowDialog(activity, span, new WashBathHomeFragment.AppointDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                requestBlePermission();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }

                                        });
                                        dismissLoadingDialog();
                                        dialog.show();
                                    } else {
                                        requestBlePermission();
                                    }
                                } else {
                                    requestBlePermission();
                                }
                            } else if (operationMode == 3) {
                                // Mode 3 compares the serviceId 0 amount and fills one marker.
                                // Example: "Left {} now" with szd 3.0 becomes "Left 3.0 now",
                                // colored black, amount color, black.
                                if (szd < thresholdValue) {
                                    if (!StringUtils2.isEmpty(thresholdPrompt)) {
                                        final String money1 = "" + szd;
                                        final SpannableStringBuilder span;
                                        final int head = thresholdPrompt.indexOf("{}");
                                        if (head != -1) {
                                            final String befor = thresholdPrompt.substring(0, head);
                                            final int end1 = thresholdPrompt.lastIndexOf("{}");

                                            final String end = thresholdPrompt.substring(end1 + 2, thresholdPrompt.length());
                                            final String res = befor + money1 + end;
                                            span = new SpannableStringBuilder(res);
                                            span.setSpan(new ForegroundColorSpan(0xff000000), 0, befor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.code_text_color)), befor.length(), befor.length() + money1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            span.setSpan(new ForegroundColorSpan(0xff000000), befor.length() + money1.length(), res.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        } else {
                                            span = new SpannableStringBuilder(thresholdPrompt);
                                        }
                                        BaseDialog<MoneyShowDialog> dialog = new MoneyShowDialog(activity, span, new WashBathHomeFragment.AppointDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                // In this branch the button turns grey and inUse is
                                                // set before requestBlePermission; the modes 1 and 2
                                                // and serviceId -1 prompts leave that to
                                                // onPermissionGranted.
                                                openClose.setImageResource(R.mipmap.drink_grey);
                                                inUse = true;
                                                requestBlePermission();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }

                                        });
                                        dismissLoadingDialog();
                                        dialog.show();
                                    } else {
                                        openClose.setImageResource(R.mipmap.drink_grey);
                                        inUse = true;
                                        requestBlePermission();
                                    }
                                } else {
                                    openClose.setImageResource(R.mipmap.drink_grey);
                                    inUse = true;
                                    requestBlePermission();
                                }

                            } else {
                                openClose.setImageResource(R.mipmap.drink_grey);
                                inUse = true;
                                requestBlePermission();
                            }

                        }

                    } else {
                        // With no balances at all the start goes ahead without any threshold
                        // check.
                        openClose.setImageResource(R.mipmap.drink_grey);
                        inUse = true;
                        requestBlePermission();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }


        }

    }

    //申请定位权限打开蓝牙权限
    public final void requestBlePermission() {
        // Entry point of the BLE start flow. It initialises BLE and leaves for home when the
        // adapter is not ready. With GPS or network location on it requests BLUETOOTH_ADMIN,
        // BLUETOOTH and ACCESS_FINE_LOCATION and continues in onPermissionGranted or
        // onPermissionDenied; with location off it offers the location settings instead, and the
        // start stops there.
        try {
            BaseApplication.getInstance().initBle();
            if (!BleAdapter.getInstance().isAdapterReady()) {
                showMessage("当前设备不支持BLE蓝牙");
                finishToHome();
                return;
            }
            LogUtil.debug("BLE", "开始请求BLE权限");
            if (isLocationEnabled(activity)) {
                // onGranted and onDenied point at this activity's own handlers.
                PermissionRequest.with(this).runtime().permission(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(this::onPermissionGranted)
                        .onDenied(this::onPermissionDenied)
                        .start();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("使用蓝牙洗浴需要开启手机定位服务，是否前往开启。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!NetworkUtils.isNetworkAvailable()){
                           return;
                        }
                        //打开定位服务设置
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK is set, and when no activity handles the location
                        // settings action the general settings screen is tried instead; a second
                        // failure is ignored.
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException err) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        // Cancel matters only in bluetoothOnlyMode 1, where the screen leaves for
                        // home after 200 ms; the wait runs on a worker thread and finishToHome
                        // goes back to the main thread.
                        if (bluetoothOnlyMode == 1) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finishToHome();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                });
                dismissLoadingDialog();
                builder.show();
            }


        } catch (Exception ex) {

        }
    }

    /**
     * Marks the button in use, then connects at once if Bluetooth is on, or asks the user to
     * switch it on, whose answer returns to onActivityResult as request 3002.
     */
    private void onPermissionGranted(List data) {
        try {
            openClose.setImageResource(R.mipmap.drink_grey);
            inUse = true;
            LogUtil.debug("BLE", "请求BLE权限完成");
            if (BleAdapter.getInstance().isBluetoothEnabled() == true) {
                BaseApplication.bluetoothEnabled = true;
                LogUtil.debug("BLE", "当前BLE处于打开状态");
                connectBle();
            } else {
                LogUtil.debug("BLE", "当前BLE处于关闭状态，开始请求打开");
                showBluetoothEnableDialog("为了保证正常使用，请打开蓝牙设备！");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Both modes show the same message; only the flag passed differs, and the dialog's cancel
     * action decides about leaving from bluetoothOnlyMode.
     */
    private void onPermissionDenied(List data) {
        LogUtil.debug("BLE", "请求BLE权限拒绝，关闭页面");
        if (bluetoothOnlyMode == 1) {
            showPermissionDialog(true, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        } else {
            showPermissionDialog(false, "为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        }
    }

    //请求打开蓝牙的提示框
    public void showBluetoothEnableDialog(String strMessage) {


        // Confirm launches the system enable-Bluetooth request with code 3002; cancel in
        // bluetoothOnlyMode 1 leaves for home after 200 ms. The isShowing check skips show when
        // the dialog already reports showing.
        XiYuDialog dialog = new XiYuDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent enableIntent =
                            new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, 3002);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancel() {
                try {
                    if (bluetoothOnlyMode == 1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                WashBathActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishToHome();
                                    }
                                });
                            }
                        }).start();
                    }
                } catch (Exception ex) {

                }
            }
        }, strMessage);
        try {
            dismissLoadingDialog();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {

        }
    }


    //引导至权限设置页面的提示框
    public void showPermissionDialog(boolean bFinish, String strMessage) {
        // Confirm opens this app's system settings page through openAppSettings; cancel follows
        // the same bluetoothOnlyMode 1 rule as the Bluetooth prompt.
        XiYuDialog dialog = new XiYuDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    openAppSettings(activity);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancel() {
                try {
                    if (bluetoothOnlyMode == 1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                WashBathActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishToHome();
                                    }
                                });
                            }
                        }).start();
                    }
                } catch (Exception ex) {

                }
            }
        }, strMessage);
        try {
            dismissLoadingDialog();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * removeCallbacks drops every pending post of pollRunnable, so the order query stops while the
     * screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Polling restarts only when pollingPending and balanceDepleted are both true: one query runs
     * immediately and the next is scheduled 15 s later. Otherwise the chain removed in onPause
     * stays stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (pollingPending && balanceDepleted && handler != null) {
                queryUnpaidOrder(false);
                handler.postDelayed(pollRunnable, 15000);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Marks polling as wanted and posts pollRunnable only if a depleted balance is already known.
     * In initData this runs before checkBalanceState, so on first entry balanceDepleted is still
     * false and any extra post comes from that method's reply.
     */
    public final void startPolling() {
        try {
            pollingPending = true;

            if (balanceDepleted && handler != null) {
                handler.postDelayed(pollRunnable, 15000);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Requires network and a chosen payType, then opens the checkout screen with payType,
     * activeId, the coupon id, isUseCredit as "1" or "0", the selected entry as "payTypeData" JSON
     * and the whole order as "data" JSON.
     */
    @OnClick(R.id.nextSubmit)
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.nextSubmit) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                if (payType == 0) {
                    showMessage("请选择支付方式");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putString("activeId", activeId);
                bundle.putString("couponId", svCoupon.getCouponId());
                bundle.putString("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
                bundle.putString("payTypeData", new Gson().toJson(selectedPayInfo));
                bundle.putString("data", new Gson().toJson(payOrder));
                startActivityWithBundle(bundle, OrderOayEndActivity.class);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Bus events dispatched by type string. "Successfulpayment" with empty content hides the order
     * panel; with content it sets paymentSucceeded and re-queries. "BGJSCANDATA" loads the device
     * whose code is the content. "BLEConlse" and "ERROR" reset the button only in
     * bluetoothOnlyMode 1, "ERROR2" always; several types become "BLEMSGDATA" toasts. "BLESuccess"
     * and unknown types do nothing.
     */
    @Subscribe
    public void setContent(BusEventData content) {
        try {
            //支付成功后重新获取订单信息
            if (content.getType().equals("Successfulpayment")) {
                if (StringUtils2.isEmpty(content.getContent())) {
                    orderPay.setVisibility(View.GONE);
                    BaseApplication.hasUnpaidOrder = false;
                } else {
                    // paymentSucceeded is set first so showPayOrder leaves the details panel as it
                    // is when the re-query redraws the order.
                    paymentSucceeded = true;
                    queryUnpaidOrder(true);
                }
            } else if (content.getType().equals("BGJSCANDATA")) {
                loadDeviceByCode(content.getContent());
            } else if (content.getType().equals("BLEConlse")) {
                if (bluetoothOnlyMode == 1) {
                    showMessage("设备连接失败");
                    inUse = false;
                    openClose.setImageResource(R.mipmap.drink_light);
                }


            } else if (content.getType().equals("ERROR")) {
                if (bluetoothOnlyMode == 1) {
                    BaseApplication.messageBus.post(new BusEventData("BLEMSGDATA", "设备连接失败"));
                    showMessage("设备连接失败");
                    inUse = false;
                    openClose.setImageResource(R.mipmap.drink_light);
                }

            } else if (content.getType().equals("ERROR2")) {

                // Under EventBus's default posting mode this method runs on the posting thread, so
                // this branch and "BLEMSGDATA" switch to the main thread before touching views or
                // toasting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ERROR2 also clears opening, so openDevice's early return does not block
                        // the next start.
                        BaseApplication.messageBus.post(new BusEventData("BLEMSGDATA", "连接断开"));
                        inUse = false;
                        opening = false;
                        openClose.setImageResource(R.mipmap.drink_light);
                    }
                });

            } else if (content.getType().equals("BLESuccess")) {

            } else if (content.getType().equals("onNotifySuccess")) {
                // Connection milestones only become messages; they leave inUse and opening
                // unchanged.
                BaseApplication.messageBus.post(new BusEventData("BLEMSGDATA", "建立连接通道成功"));
            } else if (content.getType().equals("DataOk")) {
                //使用完成断开连接
                BaseApplication.messageBus.post(new BusEventData("BLEMSGDATA", "使用完成，断开"));
                dismissLoadingDialog();
            } else if (content.getType().equals("BLEMSGDATA")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Empty messages are not shown.
                            if (!StringUtils2.isEmpty(content.getContent())) {
                                ToastUtils2.show(content.getContent());
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            } else if (content.getType().equals("closePG04")) {
                common_ad.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * True when either GPS or network location is on; requestBlePermission uses it to choose
     * between the permission request and the location settings prompt.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    //打开应用详情设置页
    public static void openAppSettings(Context context) {
        // Opens this app's details page in system settings, with a separate branch for API level 8
        // and lower. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and a failed
        // start is only printed.
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No-op click handler installed on the scan button while an unpaid order is shown.
     */
    public static void ignoreClick(View view) {

    }

    /**
     * The back key leaves through finishToHome and super still handles the key; finishRequested
     * keeps the leave from repeating.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否为返回键
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishToHome();

            }
        } catch (Exception ex) {

        }

        return super.onKeyDown(keyCode, event);
    }

    private void onToolbarBackClick(View view) {
        finishToHome();
    }

    /**
     * Returns the detector's own result, which tells the caller whether the event was consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    /**
     * Loads one device by code for the customer and campus. On 1000 it handles a cross-area
     * device, then reads the BLE mode, position, code and operationMode, fills the labels, shows
     * the idle image, caches the code and prepares BLE without connecting. -2 logs out and other
     * codes toast the message. onFinish always re-queries in-use state with autoConnect true, so a
     * running device overrides the idle image.
     */
    public final void loadDeviceByCode(String code) {
        try {
            GetRequest getRequest = HttpRequests.get("https://shower-server.example/campus/api/shower/devices/" +
                    code + "?customerId=" +
                    SPUtils.getInstance().getString("user_id")

                    + "&campusId=" + SPUtils.getInstance().getString("user_campus_id"));

            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1000) {
                            String Data = jsonObject.getString("data");
                            //跨校区信息
                            JSONObject jsonDifferentArea = new JSONObject(Data);

                            // differentAreaControl is optional. With isDifferentArea 1 and
                            // isBalance 1 the user's campus is switched without asking; with
                            // isBalance not 1 the user is asked through the area dialog. The
                            // device fields below are applied in both cases.
                            if (!jsonDifferentArea.isNull("differentAreaControl")) {

                                String dif = jsonDifferentArea.optString("differentAreaControl");
                                one = gson.fromJson(dif, DifferentAreaControl.class);

                                if (one.getIsDifferentArea() == 1) {
                                    if (one.getIsBalance() == 1) {
                                        UserInfoModel user = UserManager.getUser();
                                        user.setCampusId("" + one.getAreaId());
                                        UserManager.saveUser(user);
                                        switchArea("" + one.getAreaId());

                                    } else {
                                        // showAreaChangeDialog stores the new dialog in
                                        // twoBtnTxtDialog before returning, which the show call
                                        // right after relies on.
                                        showAreaChangeDialog(one.getPromptContents());
                                        dismissLoadingDialog();
                                        twoBtnTxtDialog.show();
                                    }
                                }


                            }
                            // getInt throws when isOnlyBluetooth or operationMode is missing,
                            // which skips the remaining fields, the cache write and prepareDevice,
                            // though onFinish still runs.
                            bluetoothOnlyMode = new JSONObject(Data).getInt("isOnlyBluetooth");
                            String Date = new JSONObject(Data).getString("position");

                            String code1 = new JSONObject(Data).getString("code");

                            operationMode = new JSONObject(Data).getInt("operationMode");
                            deviceCode = code1;

                            shebeiNo.setText(code1);
                            yunyingshang.setText(new JSONObject(Data).getString("operatorName"));
                            shebeiweizhi.setText(Date);
                            openClose.setImageResource(R.mipmap.drink_light);
                            // Caching the code lets the next initData reload this device directly.
                            SharedPrefsUtils.putString(activity, "XIYUCODE", "XIYUCODEKEY", deviceCode);

                            BaseApplication.getInstance().prepareDevice(false, deviceCode);

                        } else if (code == -2) {
                            //重新登录
                            AppSessionUtils.logout(activity);
                        } else {
                            ToastUtils2.show(activity, msg);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success, failure or error alike.
                    queryInUseDevice(true, true);
                    dismissLoadingDialog();
                }
            });
        } catch (
                Exception ex) {

        }

    }


    //显示切换校区弹框
    public final void showAreaChangeDialog(final String content) {
        // Builds, but does not show, a non-cancelable dialog with the given text. Confirm sends
        // the area change for one's areaId; on code 1000 the reply saves that campus on the user,
        // calls switchArea and opens AmyWalletActivity, and other codes toast the message. Cancel
        // only dismisses.
        TwoBtnWithTxtDialog dialog = new TwoBtnWithTxtDialog(activity, content, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                //切换
                GetRequest getRequest = HttpRequests.get("https://customer-app.example/use/area/change/area?areaId=" + one.getAreaId());
                getRequest.tag(this);
                getRequest.headers(AppSessionUtils.buildHeaders());
                getRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 1000) {
                                //修改校区
                                UserInfoModel user = UserManager.getUser();
                                user.setCampusId("" + one.getAreaId());
                                UserManager.saveUser(user);

                                switchArea("" + one.getAreaId());
                                Intent intent = new Intent(activity, AmyWalletActivity.class);
                                startActivity(intent);

                            } else {
                                ToastUtils2.show(msg);
                            }
                        } catch (Exception ex) {
                            LogUtil.error("切换校区解析json数据出错");
                        }
                    }
                });


                // Dismissed right after the request is queued; the reply handler runs later and
                // does not use the dialog.
                twoBtnTxtDialog.dismiss();
            }

            @Override
            public void onCancel() {
                //取消
                twoBtnTxtDialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        // showAnim sets the show animation; loadDeviceByCode calls show afterwards.
        dialog.showAnim(new DialogAnimation());
        twoBtnTxtDialog = dialog;


    }

    /**
     * Handles the scan under REQUEST_CODE_SCAN and requests 3002 and 3003. A scan with data loads
     * that device; 3002 OK marks Bluetooth enabled and connects; 3002 cancelled in
     * bluetoothOnlyMode 1 leaves for home; 3003 OK only records Bluetooth as enabled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
                //扫码返回的设备code
                String content = data.getStringExtra("codedContent");
                // A code wrapped in the app's link is unwrapped: the prefix is removed, then the
                // first two characters of the rest are dropped, so the prefix followed by "xx1234"
                // leaves "1234". Other content passes through unchanged, and a null extra throws
                // into the outer catch.
                if (content.contains("https://www.campus-app.example?code=")) {
                    String cont2 = content.replace("https://www.campus-app.example?code=", "");
                    content = cont2.substring(2, cont2.length());
                }
                loadDeviceByCode(content);
            }
            if (requestCode == 3002 && resultCode == Activity.RESULT_CANCELED) {
                if (bluetoothOnlyMode == 1) {
                    openClose.setImageResource(R.mipmap.drink_grey);
                    inUse = true;
                    finishToHome();
                }
            } else if (requestCode == 3002 && resultCode == Activity.RESULT_OK) {

                BaseApplication.bluetoothEnabled = true;
                LogUtil.debug("BLE", "已经打开BLE");
                connectBle();

            } else if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {

                BaseApplication.bluetoothEnabled = true;

            }
        } catch (Exception ex) {

        }
    }

    //支付方式列表项
    public static class ViewHolder {
        /**
         * Rows by prefix, as renderPayOptions uses them: unprefixed fields serve type "6", ysd and
         * yinshuidou "7", tyd and tongyongdou "8", ywt and yiwangtong "5", wx and weixin "2", zfb
         * and zhifubao "3", jd "4". Each row has a container to show, a clickable onCheckLinear, a
         * check button whose selected state marks the choice, name and balance text, and a hint
         * container with its text.
         */
        @BindView(R.id.check)
        public AppCompatButton check;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.msg)
        public TextView msg;
        @BindView(R.id.onCheckLinear)
        public LinearLayout onCheckLinear;
        @BindView(R.id.aimitishi)
        public LinearLayout aimitishi;
        @BindView(R.id.aimimsg)
        public TextView aimimsg;
        @BindView(R.id.aimi)
        public LinearLayout aimi;
        @BindView(R.id.ysdicon)
        public ImageView ysdicon;
        @BindView(R.id.ysdname)
        public TextView ysdname;
        @BindView(R.id.ysdmsg)
        public TextView ysdmsg;
        @BindView(R.id.ysdcheck)
        public AppCompatButton ysdcheck;
        @BindView(R.id.ysdonCheckLinear)
        public LinearLayout ysdonCheckLinear;
        @BindView(R.id.yinshuidoutishi)
        public LinearLayout yinshuidoutishi;
        @BindView(R.id.yinshuidoumsg)
        public TextView yinshuidoumsg;
        @BindView(R.id.yinshuidou)
        public LinearLayout yinshuidou;
        @BindView(R.id.tydicon)
        public ImageView tydicon;
        @BindView(R.id.tydname)
        public TextView tydname;
        @BindView(R.id.tydmsg)
        public TextView tydmsg;
        @BindView(R.id.tydcheck)
        public AppCompatButton tydcheck;
        @BindView(R.id.tydonCheckLinear)
        public LinearLayout tydonCheckLinear;
        @BindView(R.id.tongyongdoutishi)
        public LinearLayout tongyongdoutishi;
        @BindView(R.id.tongyongdoumsg)
        public TextView tongyongdoumsg;
        @BindView(R.id.tongyongdou)
        public LinearLayout tongyongdou;
        @BindView(R.id.ywticon)
        public ImageView ywticon;
        @BindView(R.id.ywtname)
        public TextView ywtname;
        @BindView(R.id.ywtdmsg)
        public TextView ywtdmsg;
        @BindView(R.id.ywtcheck)
        public AppCompatButton ywtcheck;
        @BindView(R.id.ywtonCheckLinear)
        public LinearLayout ywtonCheckLinear;
        @BindView(R.id.yiwangtongtishi)
        public LinearLayout yiwangtongtishi;
        @BindView(R.id.yiwangtongmsg)
        public TextView yiwangtongmsg;
        @BindView(R.id.yiwangtong)
        public LinearLayout yiwangtong;
        @BindView(R.id.wxicon)
        public ImageView wxicon;
        @BindView(R.id.wxname)
        public TextView wxname;
        @BindView(R.id.wxdmsg)
        public TextView wxdmsg;
        @BindView(R.id.wxcheck)
        public AppCompatButton wxcheck;
        @BindView(R.id.wxonCheckLinear)
        public LinearLayout wxonCheckLinear;
        @BindView(R.id.weixintishi)
        public LinearLayout weixintishi;
        @BindView(R.id.weixinmsg)
        public TextView weixinmsg;
        @BindView(R.id.weixin)
        public LinearLayout weixin;
        @BindView(R.id.zfbicon)
        public ImageView zfbicon;
        @BindView(R.id.zfbname)
        public TextView zfbname;
        @BindView(R.id.zfbdmsg)
        public TextView zfbdmsg;
        @BindView(R.id.zfbcheck)
        public AppCompatButton zfbcheck;
        @BindView(R.id.zfbonCheckLinear)
        public LinearLayout zfbonCheckLinear;
        @BindView(R.id.zhifubaotishi)
        public LinearLayout zhifubaotishi;
        @BindView(R.id.zhifubaomsg)
        public TextView zhifubaomsg;
        @BindView(R.id.zhifubao)
        public LinearLayout zhifubao;
        @BindView(R.id.jdicon)
        public ImageView jdicon;
        @BindView(R.id.jdname)
        public TextView jdname;
        @BindView(R.id.jddmsg)
        public TextView jddmsg;
        @BindView(R.id.jdcheck)
        public AppCompatButton jdcheck;
        @BindView(R.id.jdonCheckLinear)
        public LinearLayout jdonCheckLinear;
        @BindView(R.id.jdtishi)
        public LinearLayout jdtishi;
        @BindView(R.id.jdmsg)
        public TextView jdmsg;
        @BindView(R.id.jd)
        public LinearLayout jd;

        /**
         * ButterKnife binds each field from the inflated item view, so that view must contain
         * every bound id.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
