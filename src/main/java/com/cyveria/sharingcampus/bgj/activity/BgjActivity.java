/*
 * Drives a screen for picking, starting and stopping campus devices, and for settling the user's
 * unpaid consumption order. initData reads intent extras, then fires loadUnpaidOrder,
 * loadBalanceState, loadInUseDevices and loadLastUsedDevice. Their callbacks write shared fields
 * such as SCAN_KEY, inuse, dataList and inuseEntity, and redraw the bound views. A device key
 * comes from a QR scan, a recent-device row or the in-use query and flows into startDevice or
 * stopBlowerDevice, whose success flips inuse and the openClose icon and tag. When an unpaid order
 * exists, loadOrderDetail fills payment balances, stops the Handler-driven order poll and hands
 * the order to showOrderInfo and renderPayMethods; nextSubmit then forwards the chosen payment to
 * the next screen.
 */
package com.cyveria.sharingcampus.bgj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import anim.DialogAnimation;

import app.session.AppSessionUtils;
import app.session.UserManager;

import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.bean.Deduction;
import com.cyveria.sharingcampus.bgj.entity.AdEntity;
import com.cyveria.sharingcampus.bgj.entity.InuseByCurrentUserEntity;
import com.cyveria.sharingcampus.ble.activity.CustomCaptureActivity;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderOayEndActivity;
import com.cyveria.sharingcampus.home.model.DifferentAreaControl;
import com.cyveria.sharingcampus.home.model.PayOrderModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;

import response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


/**
 * Implements View.OnTouchListener so that onTouch can forward events to gestureDetector, whose
 * fling listener calls returnToHome.
 */
public class BgjActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    @BindView(R.id.header)
    public ClassicsHeader header;
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;
    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    /**
     * Unpaid-order panel. loadUnpaidOrder and loadOrderDetail show it when the server reports an
     * order id, and hide it on an empty id, a non-1000 code or a network error.
     */
    @BindView(R.id.orderPay)
    public LinearLayout orderPay;
    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    @BindView(R.id.createAt)
    public TextView createAt;
    @BindView(R.id.payableMoney)
    public TextView payableMoney;
    @BindView(R.id.nextSubmit)
    public AppCompatButton nextSubmit;
    /**
     * Host for the payment-method block. renderPayMethods clears it and adds one inflated view
     * whenever the order has payment entries.
     */
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.adtiaoguo)
    public TextView adtiaoguo;
    @BindView(R.id.adguanbi)
    public LinearLayout adguanbi;
    @BindView(R.id.AdTencent)
    public LinearLayout AdTencent;
    @BindView(R.id.imageAd)
    public ImageView imageAd;
    @BindView(R.id.LinearAd)
    public LinearLayout LinearAd;
    @BindView(R.id.common_ad)
    public CommonAdView common_ad;
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    /**
     * Coupon and credit selector. showOrderInfo feeds it the order id and deduction data, and
     * onClick copies its coupon id and credit flag into the bundle for the payment screen.
     */
    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;
    /**
     * Header tap target that collapses or expands the recent-device list addLinear; yasuo tracks
     * which state it is in.
     */
    @BindView(R.id.zuixinshiyong)
    public TextView zuixinshiyong;
    @BindView(R.id.toumingdu)
    public LinearLayout toumingdu;
    /**
     * Holds one inflated row per dataList entry. renderInUseDevices removes all rows before
     * re-adding them, so repeated refreshes do not stack duplicates.
     */
    @BindView(R.id.addLinear)
    public LinearLayout addLinear;
    /**
     * Scan entry whose click listener is replaced as state changes. initData sets onScanClick.
     * loadUnpaidOrder sets a variant with an extra blower check when there is no unpaid order.
     * showOrderInfo sets noopScanClick while an unpaid order is shown, so scanning is blocked
     * until the order is paid.
     */
    @BindView(R.id.relatScan)
    public RelativeLayout relatScan;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.relat_code)
    public LinearLayout relat_code;
    /**
     * Tap area around the xianshitima icon. initData sets its listener only for the CODEHOME mode,
     * or for the HOME mode with mode 3.
     */
    @BindView(R.id.Realtxianshitima)
    public RelativeLayout Realtxianshitima;
    @BindView(R.id.xianshitima)
    public ImageView xianshitima;
    @BindView(R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(R.id.yunyingshang)
    public TextView yunyingshang;
    @BindView(R.id.shebeiweizhi)
    public TextView shebeiweizhi;
    @BindView(R.id.shebeiNo)
    public TextView shebeiNo;
    /**
     * Start/stop button. Besides the icon, its tag holds a string naming the current icon, and the
     * click handlers read that tag back as device state. Any icon change must therefore set the
     * tag and the image together.
     */
    @BindView(R.id.openClose)
    public ImageView openClose;
    @BindView(R.id.equipmentNum)
    public TextView equipmentNum;
    @BindView(R.id.equipmentPosition)
    public TextView equipmentPosition;
    @BindView(R.id.areaName)
    public TextView areaName;
    @BindView(R.id.serviceName)
    public TextView serviceName;
    @BindView(R.id.bgjactivity_title)
    public TextView bgjactivity_title;
    /**
     * Close control for the lunxun banner; loadGivenInfos attaches its listener.
     */
    @BindView(R.id.shanchu)
    public LinearLayout shanchu;
    @BindView(R.id.dantiaolunbo)
    public TextView dantiaolunbo;
    @BindView(R.id.webViewAd)
    public WebView webViewAd;

    /**
     * Carousel used when loadGivenInfos receives two or more messages; a single message goes to
     * dantiaolunbo instead.
     */
    @BindView(R.id.itemview)
    public CarouselView itemview;
    @BindView(R.id.lunxun)
    public RelativeLayout lunxun;
    //未支付
    @BindView(R.id.linearDataList)
    public LinearLayout linearDataList;

    @Override
    public int getLayoutId() {
        return R.layout.bgjactivity;
    }

    /**
     * 登录用户下已使用扫码的设备是否正在使用中
     */
    public boolean inuse = false;
    /**
     * Key of the selected device, empty when none is selected. For deviceType "12" it is the
     * device number with the side appended, so number "A01" and side "1" give "A011"; other types
     * use the bare number. onOpenCloseClick refuses to act while the key is empty.
     */
    public String SCAN_KEY = "";
    /**
     * Last parsed response of either the in-use query or the scan lookup; whichever callback
     * arrives later overwrites it.
     */
    public InuseByCurrentUserEntity inuseEntity;
    /**
     * Recent devices from loadLastUsedDevice, replaced wholesale on each successful load. Row
     * click listeners capture an index into this list, so the rows must be re-rendered whenever
     * the list is replaced.
     */
    public List<InuseByCurrentUserEntity.DataBean> dataList;
    public AdEntity adEntity;
    /**
     * True while addLinear is expanded. onToggleListClick hides the list when this is true and
     * flips the value on every allowed tap.
     */
    public boolean yasuo = true;

    /**
     * Entry mode from the intent extra of the same name; an empty value hides the xianshitima
     * icon.
     */
    public String defualtMode = "";
    /**
     * Intent flag. When it is 1 and deviceType is "12", a started or in-use device shows the
     * close_blower_light icon so the user can stop it from this screen.
     */
    public int hasStop = 0;
    /**
     * Request code that links the scanner launch to the branch in onActivityResult.
     */
    public static final int SCAN_REQUEST_CODE = 1001;
    /**
     * Delay between runs of pollTask, in milliseconds (15 s).
     */
    public static final int POLL_INTERVAL_MS = 15000;

    /**
     * Reads intent extras, starts the initial loads and wires the listeners. Everything sits in
     * one try block, so an exception at any step silently skips all later steps.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Precondition for the whole screen: handlers throughout call deviceType.equals, so
            // this extra must be supplied.
            deviceType = getIntent().getStringExtra("ID");
            // Falls back to a fixed default title when the remark extra is absent;
            // openSelfHelpPage also passes the title on.
            title = getIntent().getStringExtra("remark") != null
                    ? getIntent().getStringExtra("remark") : "壁挂饮水";
            bgjactivity_title.setText(title);
            initToolbar(false, false, "", "", 0, 0);
            mHomeRefresh.setRefreshHeader(header);
            defualtMode = getIntent().getStringExtra("defualtMode");
            hasStop = getIntent().getIntExtra("hasStop", 0);
            // Read only by the HOME mode branch. Mode 3 shows the barcode icon and opens the
            // self-help page with this value; 0 or any other value hides the icon.
            int mode = getIntent().getIntExtra("mode", 0);
            // The unpaid-order check runs first, with a loading dialog. enablePolling then sets
            // pageReady before the balance request is sent, so the balance callback in
            // loadBalanceState normally schedules the first poll.
            loadUnpaidOrder(true);
            enablePolling();
            loadBalanceState();
            if (StringUtils2.isEmpty(defualtMode)) {
                xianshitima.setVisibility(View.GONE);
            } else {
                xianshitima.setVisibility(View.VISIBLE);
                // CODEHOME turns the icon into a shortcut back to the home screen.
                if (defualtMode.equals("CODEHOME")) {
                    xianshitima.setImageResource(R.mipmap.display_barcode_icon);
                    Realtxianshitima.setOnClickListener(this::onCodeHomeClick);
                } else if (defualtMode.equals("HOME")) {
                    if (mode == 0) {
                        xianshitima.setVisibility(View.GONE);
                    } else if (mode == 3) {
                        xianshitima.setVisibility(View.VISIBLE);
                        xianshitima.setImageResource(R.mipmap.display_barcode_icon);
                        Realtxianshitima.setOnClickListener(v -> openSelfHelpPage(mode, v));
                    } else {
                        xianshitima.setVisibility(View.GONE);
                    }
                }
            }
            // Pull-to-refresh reloads only the recent-device list, and loadLastUsedDevice's
            // onFinish ends the refresh animation. Content is disabled while refreshing, and
            // load-more is turned off.
            mHomeRefresh.setDisableContentWhenRefresh(true);
            mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadLastUsedDevice(false);
                }
            });
            mHomeRefresh.setEnableLoadMore(false);
            relatBack.setOnClickListener(this::onBackClick);
            relatScan.setOnClickListener(this::onScanClick);
            zuixinshiyong.setOnClickListener(this::onToggleListClick);
            // Runs before any data has arrived; with dataList still null it only clears addLinear.
            renderInUseDevices();
            // Restores the device this user already has running, with a wait dialog;
            // loadLastUsedDevice follows without one.
            loadInUseDevices(true);
            loadLastUsedDevice(false);
            shebeiNo.getPaint().setFakeBoldText(true);
            openClose.setOnClickListener(this::onOpenCloseClick);
            setBlurredBackground(relat_code, image);
            // Created last, so onTouch only works once initData has reached this point.
            gestureDetector = new GestureDetector(this, flingListener);
        } catch (Exception e) {
        }
    }

    public String title = "";
    /**
     * Area-switch data from the last scan lookup, kept so the dialog's confirm handler can read
     * its area id.
     */
    public DifferentAreaControl areaControl = null;

    private void onCodeHomeClick(View v) {
        returnToHome();
    }

    private void onBackClick(View v) {
        returnToHome();
    }

    /**
     * Ignored while a device is in use. Otherwise it opens the camera scanner, and
     * onActivityResult receives the result under SCAN_REQUEST_CODE.
     */
    private void onScanClick(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        if (inuse) {
            showMessage("设备正在使用中，请结束以后再试");
            return;
        }
        Intent openCameraIntent = new Intent(BgjActivity.this, CustomCaptureActivity.class);
        startActivityForResult(openCameraIntent, SCAN_REQUEST_CODE);
    }

    /**
     * Rate-limited through NetworkUtils.isClickAllowed, like the other tap handlers.
     */
    private void onToggleListClick(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        if (yasuo) {
            addLinear.setVisibility(View.GONE);
        } else {
            addLinear.setVisibility(View.VISIBLE);
        }
        yasuo = !yasuo;
    }

    /**
     * Needs a selected device key. For deviceType "12" with the close_blower_light tag it stops
     * the blower. In every other case it starts the device unless one is already in use, so a
     * second tap while in use does nothing.
     */
    private void onOpenCloseClick(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        if (StringUtils2.isEmpty(SCAN_KEY)) {
            showMessage("请先扫码设备");
            return;
        }
        if (deviceType.equals("12") && openClose.getTag() == "close_blower_light") {
            stopBlowerDevice(SCAN_KEY);
        } else {
            if (!inuse) {
                startDevice(SCAN_KEY);
            }
        }
    }

    /**
     * Selects a recent-device row. The row is highlighted for 300 ms whatever happens next.
     * Selection is refused while a blower must first be stopped or while a device is in use;
     * otherwise SCAN_KEY and the three detail labels take this row's values.
     */
    private void onDeviceItemClick(RelativeLayout itemBg, int index, View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        if (openClose.getTag() == "close_blower_light" && deviceType.equals("12") && hasStop == 1) {
            ToastUtils.showLong("请先结束设备");
            return;
        }
        // The original background is captured before the highlight so the delayed task can restore
        // it. The restore is posted with runOnUiThread because views may only be changed on the UI
        // thread.
        Drawable normalBackground = itemBg.getBackground();
        itemBg.setBackgroundResource(R.drawable.white_50t_radius_bgxuanzhong);
        // 短暂高亮选中项后恢复原背景
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300L);
                    runOnUiThread(() -> itemBg.setBackground(normalBackground));
                } catch (Exception e) {
                }
            }
        }).start();
        // The in-use check comes after the highlight, so a refused tap still flashes.
        if (inuse) {
            showMessage("设备正在使用，请结束以后再试");
            return;
        }
        // Same key rule as SCAN_KEY: for type "12" the side is appended, so "B07" with side "0"
        // gives "B070".
        SCAN_KEY = dataList.get(index).getDeviceNo();
        if (deviceType.equals("12")) {
            SCAN_KEY = SCAN_KEY + dataList.get(index).getSide();
        }
        shebeiNo.setText(SCAN_KEY);
        shebeiweizhi.setText(dataList.get(index).getPosition());
        yunyingshang.setText(dataList.get(index).getOperator());
    }

    /**
     * Refused while a device is in use. Otherwise it empties SCAN_KEY and the detail labels, then
     * rebuilds the rows.
     */
    private void onDeviceDeleteClick(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        if (inuse) {
            showMessage("设备正在使用，请结束以后再试");
            return;
        }
        shebeiNo.setText("");
        SCAN_KEY = "";
        shebeiweizhi.setText("");
        yunyingshang.setText("");
        renderInUseDevices();
    }

    /**
     * Opens the web self-help page with BGJHOME as its mode and this screen's device type, mode
     * and title, marked as highlighted and with empty model data.
     */
    private void openSelfHelpPage(int mode, View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        Intent intent = new Intent(activity, H5HomeWebActivity.class);
        intent.putExtra("index", "nativeOpenSelfHelp");
        intent.putExtra("webUrl", "");
        intent.putExtra("ID", deviceType);
        intent.putExtra("defualtMode", "BGJHOME");
        intent.putExtra("mode", mode);
        intent.putExtra("title", title);
        intent.putExtra("TYPE", "NO");
        intent.putExtra("Highlight", "true");
        intent.putExtra("initModelName", "");
        intent.putExtra("initModelData", "");
        activity.startActivity(intent);
    }

    /**
     * Listener that showOrderInfo installs on relatScan; it does nothing, which disables scanning
     * while an unpaid order is displayed.
     */
    private static void noopScanClick(View v) {
    }

    /**
     * Leaves the screen once, guarded by finishing. If a live HomeActivity instance exists, this
     * screen just finishes to reveal it; if the instance is null or finishing, a fresh
     * HomeActivity is started first. Setting finishing afterwards turns repeat calls from the back
     * key, a fling or the back button into no-ops.
     */
    public final void returnToHome() {
        if (!finishing) {
            if (HomeActivity.instance != null) {
                if (HomeActivity.instance.isFinishing()) {
                    Intent mIntent = new Intent(activity, HomeActivity.class);
                    mIntent.putExtra("path", "");
                    startActivity(mIntent);
                }
            } else {
                Intent mIntent = new Intent(activity, HomeActivity.class);
                mIntent.putExtra("path", "");
                startActivity(mIntent);
            }
            finish();
        }
        finishing = true;
    }

    /**
     * Rebuilds addLinear from dataList, one inflated row per entry. A null or empty dataList
     * leaves the list empty, and an exception while building stops adding further rows without a
     * message.
     */
    public final void renderInUseDevices() {
        try {
            addLinear.removeAllViews();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.bgjactivityitem, null);
                    RelativeLayout itembg = view.findViewById(R.id.itembg);
                    TextView itemTitle = view.findViewById(R.id.title);
                    TextView itemDizhi = view.findViewById(R.id.dizhi);
                    TextView itemYunyingshang = view.findViewById(R.id.yunyingshang_detail);
                    // The row title is the device number. For type "12" a right-side marker is
                    // appended when side is "1", and a left-side marker for any other side.
                    StringBuffer stringbuffer2 = new StringBuffer(dataList.get(i).getDeviceNo());
                    if (deviceType.equals("12")) {
                        if (dataList.get(i).getSide().equals("1")) {
                            stringbuffer2.append("(右)");
                        } else {
                            stringbuffer2.append("(左)");
                        }
                    }
                    itemTitle.setText(stringbuffer2);
                    itemTitle.getPaint().setFakeBoldText(true);
                    itemDizhi.setText(dataList.get(i).getPosition());
                    itemYunyingshang.setText(dataList.get(i).getOperator());
                    ImageView deleteImg = view.findViewById(R.id.deleteImg);
                    final int index = i;
                    // index is copied into a final local so each lambda keeps its own row
                    // position.
                    itembg.setOnClickListener(v -> onDeviceItemClick(itembg, index, v));
                    // The delete image is hidden but still wired to onDeviceDeleteClick, so making
                    // it visible is enough to enable removal.
                    deleteImg.setVisibility(View.GONE);
                    deleteImg.setOnClickListener(this::onDeviceDeleteClick);
                    addLinear.addView(view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the scanner result; cancelled results and a null intent are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (null == data) {
                    return;
                }
                try {
                    String code = data.getStringExtra("codedContent");
                    // Content containing the fixed URL prefix is cut to what follows it, minus its
                    // first two characters, so the prefix followed by "XY1234" becomes "1234". Any
                    // other content is used unchanged as the device code.
                    String HTTPS_KEY = "https://qr.example?code=";
                    //截取输出的扫码启动 二维码里的ID
                    if (code.contains(HTTPS_KEY)) {
                        code = code.replace(HTTPS_KEY, "");
                        code = code.substring(2, code.length());
                    }
                    loadDeviceByCode(code);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Background loop that re-queries the in-use device every 5 s while inuse is true. It exits
     * once a response sets inuse to false. startDevice starts it on success for devices that
     * cannot be stopped from this screen.
     */
    public final void startPolling() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (inuse) {
                    try {
                        Thread.sleep(5000);
                        loadInUseDevices(false);
                    } catch (Exception e) {
                    }
                }
            }
        });
        thread.start(); // 启动新线程
    }

    /**
     * Stops a blower. The button is greyed before the request and relit as close_blower_light on
     * any response; a 1000 code then clears inuse and switches to the open icon.
     */
    public final void stopBlowerDevice(String deviceCode) {
        openClose.setImageResource(R.mipmap.close_blower_grey);
        openClose.setTag("close_blower_grey");
        try {
            showWaitDialog("正在请求服务器，请稍等...");
            String url = "https://blower-app-server.example/campus/api/blower/devices/" + deviceCode + "/stopping";
            JSONObject jsonObject = null;
            String data = "";
            try {
                jsonObject = new JSONObject();
                jsonObject.put("deviceCode", deviceCode);
                data = jsonObject.toString();
            } catch (Exception e) {
            }

            // The JSON is sent both as the raw request body and as a data form parameter.
            PostRequest request = HttpRequests.post(url).upRequestBody(RequestBody.create(MediaType.parse("data"), data));
            request.params("data", data);
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // Restores the stop icon before parsing, so a non-success code leaves the
                        // stop button usable again.
                        openClose.setImageResource(R.mipmap.close_blower_light);
                        openClose.setTag("close_blower_light");
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        // 1000 means stopped, -2 ends the session through logout, and any other
                        // code shows the server's msg.
                        if (code == 1000) {
                            inuse = false;
                            openClose.setImageResource(R.mipmap.open_device_light);
                            openClose.setTag("open_device_light");
                            showMessage("关闭成功");
                        } else if (code == -2) {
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
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                    // On network failure the stop icon is restored so the user can retry.
                    openClose.setImageResource(R.mipmap.close_blower_light);
                    openClose.setTag("close_blower_light");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server which device this user has running in the current campus, then updates
     * SCAN_KEY, inuse, the labels and the openClose icon. reload shows a wait dialog; the
     * startPolling loop passes false.
     */
    public void loadInUseDevices(boolean reload) {
        try {
            if (reload) {
                showWaitDialog("正在请求服务器，请稍等...");
            }
            // Customer and campus ids come from SPUtils and are appended to the query string; type
            // "12" switches to the blower endpoint.
            String customerId = SPUtils.getInstance().getString("user_id");
            SPUtils.getInstance().getString("user_account");
            SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String url = "https://gx-app-server.example/campus/api/gx/devices/inuseByCurrentUser?customerId=" + customerId + "&campusId=" + campusId;
            if (deviceType.equals("12")) {
                url = "https://blower-app-server.example/campus/api/blower/devices/inuseByCurrentUser?customerId=" + customerId + "&campusId=" + campusId;
            }
            GetRequest request = HttpRequests.get(url).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        // Decision tree on the parsed data. Online, current user and in use
                        // selects that device and sets inuse. Online and current user but idle
                        // only lights the start icon. A different user, an offline device or
                        // missing data clears the key and inuse.
                        if (code == 1000) {
                            inuseEntity = gson.fromJson(response.body(), InuseByCurrentUserEntity.class);
                            if (inuseEntity != null) {
                                if (inuseEntity.getData() != null) {
                                    if (inuseEntity.getData().getIsOnline() == 1) {
                                        if (inuseEntity.getData().getIsCurrentUser() == 1) {
                                            if (inuseEntity.getData().getIsInUse() == 1) {
                                                SCAN_KEY = inuseEntity.getData().getDeviceNo();
                                                if (deviceType.equals("12")) {
                                                    SCAN_KEY = SCAN_KEY + inuseEntity.getData().getSide();
                                                }
                                                shebeiNo.setText(SCAN_KEY);
                                                shebeiweizhi.setText(inuseEntity.getData().getPosition());
                                                yunyingshang.setText(inuseEntity.getData().getOperator());
                                                inuse = true;
                                                // A stoppable blower shows the stop icon; any other
                                                // in-use device shows the greyed start icon because
                                                // it cannot be stopped here.
                                                if (deviceType.equals("12") && hasStop == 1) {
                                                    openClose.setImageResource(R.mipmap.close_blower_light);
                                                    openClose.setTag("close_blower_light");
                                                } else {
                                                    openClose.setImageResource(R.mipmap.open_device_grey);
                                                    openClose.setTag("open_device_grey");
                                                }
                                            } else {
                                                // Idle device of this user: SCAN_KEY and inuse keep
                                                // their previous values, so an earlier selection
                                                // stays usable for starting.
                                                openClose.setImageResource(R.mipmap.open_device_light);
                                                openClose.setTag("open_device_light");
                                            }
                                        } else {
                                            SCAN_KEY = "";
                                            inuse = false;
                                            openClose.setImageResource(R.mipmap.open_device_light);
                                            openClose.setTag("open_device_light");
                                            shebeiNo.setText("");
                                            shebeiweizhi.setText("");
                                            yunyingshang.setText("");
                                        }
                                    } else {
                                        // Offline device: the key and inuse are cleared, but the
                                        // labels keep their old text.
                                        SCAN_KEY = "";
                                        inuse = false;
                                        openClose.setImageResource(R.mipmap.open_device_light);
                                        openClose.setTag("open_device_light");
                                    }
                                } else {
                                    SCAN_KEY = "";
                                    inuse = false;
                                    openClose.setImageResource(R.mipmap.open_device_light);
                                    openClose.setTag("open_device_light");
                                    shebeiNo.setText("");
                                    shebeiweizhi.setText("");
                                    yunyingshang.setText("");
                                }
                            } else {
                                SCAN_KEY = "";
                                inuse = false;
                                openClose.setImageResource(R.mipmap.open_device_light);
                                openClose.setTag("open_device_light");
                                shebeiNo.setText("");
                                shebeiweizhi.setText("");
                                yunyingshang.setText("");
                            }
                        } else if (code == -2) {
                            // Session expiry clears the selection before logging out.
                            inuse = false;
                            SCAN_KEY = "";
                            AppSessionUtils.logout(activity);
                        } else {
                            // Any other error code clears inuse but keeps SCAN_KEY; clearing inuse
                            // also ends the startPolling loop.
                            inuse = false;
                            ToastUtils2.show(activity, msg);
                        }

                    } catch (Exception e) {
                        // A body that fails to parse is treated as no device in use.
                        SCAN_KEY = "";
                        inuse = false;
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                    // A network failure also clears inuse, which ends the startPolling loop.
                    inuse = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Looks up a scanned device code. Area handling runs first, then availability: an offline
     * device, or one used by someone else, only shows a message. An idle device, or the user's own
     * running device, becomes the selection. It never changes inuse.
     */
    public final void loadDeviceByCode(String deviceCode) {
        try {
            showWaitDialog("正在请求服务器，请稍等...");
            String url = "https://gx-app-server.example/campus/api/gx/devices/" + deviceCode;
            if (deviceType.equals("12")) {
                url = "https://blower-app-server.example/campus/api/blower/devices/" + deviceCode;
            }
            GetRequest request = HttpRequests.get(url).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        if (code == 1000) {
                            inuseEntity = gson.fromJson(response.body(), InuseByCurrentUserEntity.class);
                            if (inuseEntity != null && inuseEntity.getData() != null) {
                                if (inuseEntity.getData().getDifferentAreaControl() != null) {
                                    areaControl = inuseEntity.getData().getDifferentAreaControl();
                                    // Only a device in a different area triggers a switch. When
                                    // isBalance is 1, the stored campus id is overwritten and
                                    // switchArea is called directly; otherwise the user is asked
                                    // through the area-change dialog.
                                    if (areaControl.getIsDifferentArea() == 1) {
                                        if (areaControl.getIsBalance() == 1) {
                                            UserInfoModel userInfo = UserManager.getUserInfo();
                                            userInfo.setCampusId("" + areaControl.getAreaId());
                                            UserManager.saveUserInfo(userInfo);
                                            switchArea("" + areaControl.getAreaId());
                                        } else {
                                            showAreaChangeDialog(areaControl.getPromptContents());
                                            // showAreaChangeDialog stores the new dialog in
                                            // confirmDialog, which is why it can be shown here.
                                            confirmDialog.show();
                                        }
                                    }
                                }

                                // The availability checks still run after an area switch, or while
                                // the dialog is open.
                                if (inuseEntity.getData().getIsOnline() == 0) {
                                    showMessage("该设备还未上线");
                                } else {
                                    if (inuseEntity.getData().getIsInUse() == 1) {
                                        if (inuseEntity.getData().getIsCurrentUser() == 0) {
                                            showMessage("该设备正在使用");
                                        } else {
                                            SCAN_KEY = inuseEntity.getData().getDeviceNo();
                                            if (deviceType.equals("12")) {
                                                SCAN_KEY = SCAN_KEY + inuseEntity.getData().getSide();
                                            }
                                            shebeiNo.setText(SCAN_KEY);
                                            shebeiweizhi.setText(inuseEntity.getData().getPosition());
                                            yunyingshang.setText(inuseEntity.getData().getOperator());
                                        }
                                    } else {
                                        SCAN_KEY = inuseEntity.getData().getDeviceNo();
                                        if (deviceType.equals("12")) {
                                            SCAN_KEY = SCAN_KEY + inuseEntity.getData().getSide();
                                        }
                                        shebeiNo.setText(SCAN_KEY);
                                        shebeiweizhi.setText(inuseEntity.getData().getPosition());
                                        yunyingshang.setText(inuseEntity.getData().getOperator());
                                    }
                                }
                            }
                        } else if (code == -2) {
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
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the user's recently used devices for the campus into dataList and re-renders the rows.
     * It is also the pull-to-refresh handler, and onFinish ends the refresh animation on success
     * and failure alike.
     */
    public void loadLastUsedDevice(boolean reload) {
        try {
            if (reload) {
                showWaitDialog("正在请求服务器，请稍等...");
            }
            String customerId = SPUtils.getInstance().getString("user_id");
            SPUtils.getInstance().getString("user_account");
            SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String url = "https://gx-app-server.example/campus/api/gx/devices/lastUsedByCurrentUser?customerId=" + customerId + "&campusId=" + campusId;
            if (deviceType.equals("12")) {
                url = "https://blower-app-server.example/campus/api/blower/devices/lastUsedByCurrentUser?customerId=" + customerId + "&campusId=" + campusId;
            }
            GetRequest request = HttpRequests.get(url).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        if (code == 1000) {
                            dataList = new ArrayList<>();
                            // The data field is deserialised into a typed list through a
                            // TypeToken, and the rows are rebuilt from it.
                            dataList = gson.fromJson(o1.getString("data"),
                                    new TypeToken<List<InuseByCurrentUserEntity.DataBean>>() {
                                    }.getType()); // json转换为list
                            renderInUseDevices();
                        } else if (code == -2) {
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
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mHomeRefresh.finishRefresh();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Device type id from the intent. "12" routes every request to the blower endpoints and turns
     * on the side suffix and the stop flow; any other value uses the default endpoints.
     */
    public String deviceType = "";

    /**
     * Starts the selected device for the current user, sending customer id, name, phone and campus
     * id. On success inuse becomes true. A stoppable blower gets the stop icon; any other device
     * is greyed and watched by startPolling until the server reports it idle.
     */
    public final void startDevice(String deviceCode) {
        try {
            showWaitDialog("正在请求服务器，请稍等...");
            String customerId = SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerPhone = SPUtils.getInstance().getString("user_account");
            String customerName = SPUtils.getInstance().getString("user_name");

            String url = "https://gx-app-server.example/campus/api/gx/devices/" + deviceCode + "/beginning";
            if (deviceType.equals("12")) {
                url = "https://blower-app-server.example/campus/api/blower/devices/" + deviceCode + "/beginning";
            }
            JSONObject jsonObject = null;
            String data = "";
            try {
                jsonObject = new JSONObject();
                jsonObject.put("customerId", customerId);
                jsonObject.put("customerName", customerName);
                jsonObject.put("customerPhone", customerPhone);
                jsonObject.put("campusId", campusId);
                data = jsonObject.toString();
            } catch (Exception e) {
            }

            // Separate timer that dismisses the wait dialog after 20 s even if the request is
            // still pending; onFinish dismisses it sooner when the response arrives.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(20000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();

            // Same body-plus-parameter encoding as stopBlowerDevice.
            PostRequest request = HttpRequests.post(url).upRequestBody(RequestBody.create(MediaType.parse("data"), data));
            request.params("data", data);
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    new Gson();
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        if (code == 1000) {
                            // inuse is set first, so the scan, row and delete handlers refuse
                            // changes from this point on.
                            inuse = true;
                            showMessage("开启成功");
                            if (deviceType.equals("12") && hasStop == 1) {
                                openClose.setImageResource(R.mipmap.close_blower_light);
                                openClose.setTag("close_blower_light");
                            } else {
                                openClose.setImageResource(R.mipmap.open_device_grey);
                                openClose.setTag("open_device_grey");
                                startPolling();
                            }
                        } else if (code == -2) {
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
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Customer stop request for either device type, built like startDevice. Success clears inuse
     * and relights the start icon, and the wait dialog is force-dismissed after 12 s.
     */
    public final void stopDeviceByCustomer(String deviceCode) {
        try {
            showWaitDialog("正在请求服务器，请稍等...");
            String customerId = SPUtils.getInstance().getString("user_id");
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String customerPhone = SPUtils.getInstance().getString("user_account");
            String customerName = SPUtils.getInstance().getString("user_name");
            String url = "https://gx-app-server.example/campus/api/gx/devices/" + deviceCode + "/stoping";
            if (deviceType.equals("12")) {
                url = "https://blower-app-server.example/campus/api/blower/devices/" + deviceCode + "/stoping";
            }
            JSONObject jsonObject = null;
            String data = "";
            try {
                jsonObject = new JSONObject();
                jsonObject.put("customerId", customerId);
                jsonObject.put("customerName", customerName);
                jsonObject.put("customerPhone", customerPhone);
                jsonObject.put("campusId", campusId);
                data = jsonObject.toString();
            } catch (Exception e) {
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(12000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();

            PostRequest request = HttpRequests.post(url).upRequestBody(RequestBody.create(MediaType.parse("data"), data));
            request.params("data", data);
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o1 = new JSONObject(response.body());
                        int code = o1.getInt("code");
                        String msg = o1.getString("msg");
                        if (code == 1000) {
                            inuse = false;
                            openClose.setImageResource(R.mipmap.open_device_light);
                            openClose.setTag("open_device_light");
                            showMessage("关闭成功");
                        } else if (code == -2) {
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
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a non-cancelable two-button dialog with the server's prompt and stores it in
     * confirmDialog; the caller shows it. Confirm sends the area-change request for areaControl's
     * id and dismisses the dialog; cancel only dismisses it.
     */
    public final void showAreaChangeDialog(String text) {
        TwoBtnWithTxtDialog dialog = new TwoBtnWithTxtDialog(activity, text, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                GetRequest request = HttpRequests.get("https://customer-app.example" +
                        "/use/area/change/area?areaId=" + areaControl.getAreaId()).tag(this);
                request.headers(AppSessionUtils.buildHeaders());
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject object1 = new JSONObject(response.body());
                            int code = object1.getInt("code");
                            String msg = object1.getString("msg");
                            // On a 1000 code the stored campus id is updated, switchArea is called
                            // and the wallet screen opens. Any other code shows msg, and a parse
                            // failure is only logged.
                            if (code == 1000) {
                                UserInfoModel userInfo = UserManager.getUserInfo();
                                userInfo.setCampusId("" + areaControl.getAreaId());
                                UserManager.saveUserInfo(userInfo);
                                switchArea("" + areaControl.getAreaId());
                                Intent intent = new Intent(activity, AmyWalletActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils2.show(msg);
                            }
                        } catch (Exception e) {
                            LogUtil.error("切换校区解析json数据出错");
                        }
                    }
                });

                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        DialogAnimation animation = new DialogAnimation();
        dialog.showAnim(animation);
        confirmDialog = dialog;
    }

    public GestureDetector gestureDetector;

    /**
     * Fetches promotional messages for the user's campus into the lunxun banner. One message
     * appears as static text; two or more rotate in the carousel every 3000 ms. loadOrderDetail
     * calls it, so the banner is filled only when an unpaid order exists.
     */
    public final void loadGivenInfos() {
        try {
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isClickAllowed()) return;
                    lunxun.setVisibility(View.GONE);
                }
            });
            String userCampusId = SPUtils.getInstance().getString("user_campus_id");
            GetRequest request = HttpRequests.get("https://customer-app.example/consumeOrder/getGivenInfos?areaId=" +
                    userCampusId).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o = new JSONObject(response.body());
                        int code = o.getInt("code");
                        if (code == 1000) {
                            String givenInfos = o.getString("givenInfos");
                            // The field may be empty or the literal string "null"; both leave the
                            // banner as it was.
                            if (!StringUtils2.isEmpty(givenInfos) && !givenInfos.equals("null")) {
                                JSONArray array = new JSONArray(givenInfos);
                                if (array.length() > 0) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(array.getString(i));
                                    }
                                    if (list.size() > 0) {
                                        lunxun.setVisibility(View.VISIBLE);
                                        if (list.size() == 1) {
                                            dantiaolunbo.setVisibility(View.VISIBLE);
                                            itemview.setVisibility(View.GONE);
                                            dantiaolunbo.setText(list.get(0).toString());
                                        } else {
                                            dantiaolunbo.setVisibility(View.GONE);
                                            itemview.setVisibility(View.VISIBLE);
                                            itemview.removeAllViews();
                                            itemview.addView(R.layout.orderpaylunxunitem);
                                            itemview.upDataListAndView(list, 3000);
                                            itemview.startLooping();

                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // A network error hides the banner; a non-1000 code leaves it unchanged.
                    lunxun.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Self-rescheduling poll. Each run posts itself again after POLL_INTERVAL_MS before calling
     * loadUnpaidOrder(false), so one removeCallbacks on pollHandler breaks the chain.
     */
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            try {
                pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                loadUnpaidOrder(false);
                LogUtil.debug("Poll", "轮询订单");
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Created during activity construction on the main thread, so pollTask runs on the main
     * looper.
     */
    public Handler pollHandler = new Handler();

    /**
     * Marks the page ready, and starts the poll if the balance check has already set
     * balanceEnough; otherwise the balance callback starts it.
     */
    public final void enablePolling() {
        try {
            pageReady = true;
            if (balanceEnough && pollHandler != null) {
                pollHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Set by enablePolling. Together with balanceEnough, it gates posting pollTask from the
     * balance callback and from onResume.
     */
    public boolean pageReady = false;
    /**
     * Becomes true only after the balance-state endpoint returns data 0.
     */
    public boolean balanceEnough = false;

    /**
     * Runs only when the stored setingqian value is exactly "1", and then asks the balance-state
     * endpoint for this customer. Data 0 sets balanceEnough and, if the page is ready, schedules
     * pollTask; any other value clears the flag.
     */
    public final void loadBalanceState() {
        try {
            String state = SPUtils.getInstance().getString("setingqian", "");
            if (StringUtils2.isEmpty(state)) return;
            if (!state.equals("1")) return;
            HttpParams httpParams = new HttpParams();
            try {
                httpParams.put("customerId", SPUtils.getInstance().getString("user_id"));
            } catch (Exception ignored) {
            }
            GetRequest request = HttpRequests.get(
                    "https://customer-app.example/app/customer/balance/state").tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.params(httpParams);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        if (code == 1000) {
                            int balance = object.getInt("data");
                            if (balance == 0) {
                                balanceEnough = true;
                                if (pageReady && pollHandler != null) {
                                    pollHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
                                }
                            } else {
                                balanceEnough = false;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks for an unpaid order. With an order id it sets BaseApplication.hasUnpaidOrder, shows
     * the order panel and loads the details. Without one it clears the flag, hides the panel and
     * re-enables scanning. reload controls the loading dialog.
     */
    public final void loadUnpaidOrder(boolean reload) {
        try {
            if (reload) {
                showLoadingDialog();
            }
            // The order detail section stays hidden until showOrderInfo reveals it.
            linearDataList.setVisibility(View.GONE);
            String customerId = SPUtils.getInstance().getString("user_id");
            GetRequest request = HttpRequests.get("https://customer-app.example"
                    + "/consumeOrder/getUnpaidOrder?customerId=" + customerId + "&source=0").tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject o = new JSONObject(response.body());
                        int code = o.getInt("code");
                        o.getString("msg");
                        String orderId = "";
                        // orderId stays empty when the field is absent or JSON null.
                        if (!o.isNull("orderId")) orderId = o.getString("orderId");
                        if (!o.isNull("title")) o.getString("title");

                        if (code == 1000) {
                            // The literal string "null" is treated the same as no order.
                            if (!StringUtils2.isEmpty(orderId) && !orderId.equals("null")) {
                                BaseApplication.hasUnpaidOrder = true;
                                if (orderPay != null) {
                                    orderPay.setVisibility(View.VISIBLE);
                                    loadOrderDetail(orderId);
                                }
                            } else {
                                BaseApplication.hasUnpaidOrder = false;
                                // Restores scanning after showOrderInfo disabled it. It uses the
                                // same guards as onScanClick, plus a check that a blower showing
                                // the stop icon must be stopped first.
                                relatScan.setOnClickListener(v -> {
                                    if (!NetworkUtils.isClickAllowed()) return;
                                    if (openClose.getTag() == "close_blower_light" && deviceType.equals("12")) {
                                        ToastUtils.showLong("请先结束使用设备再扫码");
                                        return;
                                    }
                                    if (inuse) {
                                        showMessage("设备正在使用中，请结束以后再试");
                                        return;
                                    }
                                    Intent openCameraIntent = new Intent(BgjActivity.this, CustomCaptureActivity.class);
                                    startActivityForResult(openCameraIntent, SCAN_REQUEST_CODE);
                                });
                                if (orderPay != null) {
                                    orderPay.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            BaseApplication.hasUnpaidOrder = false;
                            if (orderPay != null) {
                                orderPay.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.hasUnpaidOrder = false;
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    if (orderPay != null) {
                        // On network failure the shared flag is cleared only when the panel view
                        // is bound.
                        BaseApplication.hasUnpaidOrder = false;
                        orderPay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Activity id of the chosen external payment type (5, 2, 3 or 4) when that entry has tips,
     * otherwise empty; it is sent in the payment bundle.
     */
    public String activeId = "";
    /**
     * Order last rendered by showOrderInfo, serialised whole into the payment bundle.
     */
    public PayOrderModel payOrder;
    /**
     * Payment entry matching payType, serialised as payTypeData on submit.
     */
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean selectedPayment;

    /**
     * Loads the order details and payment options and also triggers loadGivenInfos. On code 1000
     * it fills balances into the payment entries, stops the unpaid-order poll and renders the
     * order; any other code hides the panel and shows msg.
     */
    public final void loadOrderDetail(String orderId) {
        try {
            showLoadingDialog();
            loadGivenInfos();
            SPUtils.getInstance().getString("user_id");
            GetRequest request = HttpRequests.get("https://customer-app.example"
                    + "/consumeOrder/getOrderDetailAndPay/v4?id=" + orderId).tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        Gson gson = new Gson();
                        PayOrderModel order = gson.fromJson(response.body(), PayOrderModel.class);
                        if (order != null) {
                            if (order.getCode() == 1000) {
                                orderPay.setVisibility(View.VISIBLE);
                                // Payment entries of type 6, 7 and 8 take their amount from the
                                // account whose serviceId matches: 6 from "0", 8 from "1", and 7
                                // from any of "2" to "5". When several accounts match, the last
                                // one in the list wins: accounts "2" with 3.0 and "4" with 1.5
                                // leave type 7 at 1.5.
                                for (int ii = 0; ii < order.getPayInfos().getPaymentAndActiveInfos().size(); ii++) {
                                    if (order.getPayInfos().getPaymentAndActiveInfos().get(ii).getPayType().equals("6")) {
                                        for (int iii = 0; iii < order.getAccountsBeans().size(); iii++) {
                                            if (order.getAccountsBeans().get(iii).getServiceId().equals("0")) {
                                                order.getPayInfos().getPaymentAndActiveInfos().get(ii)
                                                        .setAmount(order.getAccountsBeans().get(iii).getMoney());
                                            }
                                        }
                                    } else if (order.getPayInfos().getPaymentAndActiveInfos().get(ii).getPayType().equals("7")) {
                                        for (int iii = 0; iii < order.getAccountsBeans().size(); iii++) {
                                            if (order.getAccountsBeans().get(iii).getServiceId().equals("2") ||
                                                    order.getAccountsBeans().get(iii).getServiceId().equals("3") ||
                                                    order.getAccountsBeans().get(iii).getServiceId().equals("4") ||
                                                    order.getAccountsBeans().get(iii).getServiceId().equals("5")) {
                                                order.getPayInfos().getPaymentAndActiveInfos().get(ii)
                                                        .setAmount(order.getAccountsBeans().get(iii).getMoney());
                                            }
                                        }
                                    } else if (order.getPayInfos().getPaymentAndActiveInfos().get(ii).getPayType().equals("8")) {
                                        for (int iii = 0; iii < order.getAccountsBeans().size(); iii++) {
                                            if (order.getAccountsBeans().get(iii).getServiceId().equals("1")) {
                                                order.getPayInfos().getPaymentAndActiveInfos().get(ii)
                                                        .setAmount(order.getAccountsBeans().get(iii).getMoney());
                                            }
                                        }
                                    }
                                }
                                // An order is now on screen, so the poll stops; onResume may post
                                // it again.
                                if (pollHandler != null) {
                                    pollHandler.removeCallbacks(pollTask);
                                }
                                showOrderInfo(order);
                            } else {
                                orderPay.setVisibility(View.GONE);
                                ToastUtils2.show(activity, order.getMsg());
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    orderPay.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    public int pendingCount = 0;
    public boolean pendingFlag = false;
    public boolean paymentSuccess = false;
    private boolean detailExpanded = false;

    /**
     * EventBus subscriber. A Successfulpayment event with empty content only hides the panel; with
     * content it records paymentSuccess and reloads the unpaid order. BGJSCANDATA looks up the
     * device code carried in the content, and closePG04 hides common_ad.
     */
    @Subscribe
    public void setContent(BusEventData event) {
        try {
            if (event.getType().equals("Successfulpayment")) {
                if (StringUtils2.isEmpty(event.getContent())) {
                    orderPay.setVisibility(View.GONE);
                    BaseApplication.hasUnpaidOrder = false;
                } else {
                    paymentSuccess = true;
                    loadUnpaidOrder(true);
                }
            } else if (event.getType().equals("BGJSCANDATA")) {
                loadDeviceByCode(event.getContent());
            } else if (event.getType().equals("closePG04")) {
                common_ad.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to gestureDetector and returns its result, which is false for the flings handled
     * here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 手势行为监听器
     */
    public GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        // Calls returnToHome on a horizontal move of more than 50 px in either direction with any
        // non-zero horizontal speed; a move from x 300 to x 220 gives 80 and leaves the screen.
        // Vertical distance is ignored, and false is returned so the event is not consumed.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x = e1.getX() - e2.getX();
            float xe = e2.getX() - e1.getX();
            if ((x > 50 && Math.abs(velocityX) > 0) || (xe > 50 && Math.abs(velocityX) > 0)) {
                returnToHome();
            }
            return false;
        }
    };

    /**
     * Selected payment type; 0 means none and blocks submission. The values are the payType codes
     * that renderPayMethods matches.
     */
    public int payType = 0;//当前选中的支付方式

    /**
     * Stores the order, disables scanning, fills the order fields and coupon view, renders the
     * payment methods and then reveals the detail section.
     */
    public final void showOrderInfo(PayOrderModel order) {
        try {
            payOrder = order;
            relatScan.setOnClickListener(v -> noopScanClick(v));
            // The collapse toggle is reset and rewired only while no payment has succeeded; after
            // one, the earlier state and listener are kept.
            if (!paymentSuccess) {
                detailExpanded = false;
                showHideen.setVisibility(View.GONE);
                showhidenRelat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isClickAllowed()) return;
                        if (detailExpanded) {
                            showHideen.setVisibility(View.GONE);
                        } else {
                            showHideen.setVisibility(View.VISIBLE);
                        }
                        detailExpanded = !detailExpanded;
                        // The arrow turns 180 degrees per tap, so its angle tracks detailExpanded.
                        ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
                    }
                });
            }
            String media = "";
            if (order.getOrderInfo() != null) {
                createAt.setText(AppUtils.DateFormat(order.getOrderInfo().getCreateAt()));
                orderNumber.setText(order.getOrderInfo().getOrderNumber() + "");
                media = order.getOrderInfo().getServiceName();
                serviceName.setText(media);
                equipmentNum.setText(order.getOrderInfo().getEquipmentNum() + "");
                equipmentPosition.setText(order.getOrderInfo().getEquipmentPosition());
                // The payable amount is shown with a leading minus sign.
                payableMoney.setText("-" + order.getOrderInfo().getPayableMoney());
                areaName.setText(order.getOrderInfo().getAreaName());
                Deduction deduction = order.deductionData;
                svCoupon.setApiDataForOrder("" + order.getOrderInfo().getOrderId());
                svCoupon.setData(true, true, deduction);
                renderPayMethods(order);
            }
            linearDataList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }

    /**
     * Inflates one payment block and shows only the methods present in the order, using the first
     * entry of each type. Balance types 6, 7 and 8 are greyed when the payable amount exceeds
     * their balance plus the coupon and credit deductions; types 5, 2, 3 and 4 have no such check.
     * An entry whose type equals defaultPayType is preselected, but balance types only when
     * affordable.
     */
    public final void renderPayMethods(PayOrderModel order) {
        try {
            addPay.removeAllViews();
            if (order.getPayInfos() != null && order.getPayInfos().getPaymentAndActiveInfos() != null
                    && order.getPayInfos().getPaymentAndActiveInfos().size() > 0) {
                List<PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean> payments =
                        order.getPayInfos().getPaymentAndActiveInfos();
                View view = LayoutInflater.from(this).inflate(R.layout.orderpauactivitypayitem, null);
                String deductionMoney = (order.deductionData != null && order.deductionData.coupon != null) ? order.deductionData.coupon.deductionMoney : null;
                // Coupon and credit deductions default to 0 when absent, so coupon 1.5 plus credit
                // 0.2 gives a total deduction of 1.7. A non-numeric string throws, and the catch
                // below ends the whole render.
                Double couponDeduction = deductionMoney != null ? Double.valueOf(deductionMoney) : 0.0;
                String creditAmount = (order.deductionData != null && order.deductionData.integration != null) ? order.deductionData.integration.amount : null;
                Double creditDeduction = creditAmount != null ? Double.valueOf(creditAmount) : 0.0;
                // 优惠券与积分的抵扣总额，余额加上它仍不足支付时该方式不可选
                Double totalDeduction = couponDeduction + creditDeduction;
                ViewHolder holder = new ViewHolder(view);
                // Clears every check mark; every method row then stays hidden until a matching
                // payment entry shows it.
                selectPayCheck(holder, null);
                holder.onCheckLinear.setVisibility(View.GONE);
                holder.yinshuidou.setVisibility(View.GONE);
                holder.tongyongdou.setVisibility(View.GONE);
                holder.yiwangtong.setVisibility(View.GONE);
                holder.weixin.setVisibility(View.GONE);
                holder.zhifubao.setVisibility(View.GONE);
                holder.jd.setVisibility(View.GONE);

                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("6")) {
                        continue;
                    }
                    holder.onCheckLinear.setVisibility(View.VISIBLE);
                    holder.msg.setText("(余额:" + NetworkUtils.formatMoney(payment.getAmount()) + ")");
                    if (hasActiveTips(payment)) {
                        holder.aimitishi.setVisibility(View.VISIBLE);
                        holder.aimimsg.setText(payment.getActiveTips());
                    } else {
                        holder.aimitishi.setVisibility(View.GONE);
                    }
                    holder.name.setText(payment.getPayName());
                    // Greyed when payable > balance + deductions. With payable 5.0, balance 3.0
                    // and deductions 1.7, 5.0 > 4.7, so the row stays without a click listener; a
                    // balance of 3.5 gives 5.2 and makes it selectable.
                    if (order.getOrderInfo().getPayableMoney() > payment.getAmount() + totalDeduction) {
                        holder.name.setTextColor(getResources().getColor(R.color.black_99));
                        holder.msg.setTextColor(getResources().getColor(R.color.black_99));
                        holder.check.setBackgroundResource(R.mipmap.pay_dis_icon);
                    } else {
                        // The server default is applied only to an affordable balance method.
                        if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("6")) {
                            payType = 6;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.check);
                        }
                        holder.name.setTextColor(getResources().getColor(R.color.black_33));
                        holder.msg.setTextColor(getResources().getColor(R.color.black_33));
                        holder.onCheckLinear.setOnClickListener(v -> {
                            if (!NetworkUtils.isClickAllowed()) return;
                            payType = 6;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.check);
                        });
                    }
                    // Stops at the first type-6 entry, so later entries of the same type are
                    // ignored.
                    break;
                }

                // Same rules as the type-6 block, applied to the type-7 row.
                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("7")) {
                        continue;
                    }
                    holder.yinshuidou.setVisibility(View.VISIBLE);
                    holder.ysdmsg.setText("(余额:" + NetworkUtils.formatMoney(payment.getAmount()) + ")");
                    if (hasActiveTips(payment)) {
                        holder.yinshuidoutishi.setVisibility(View.VISIBLE);
                        holder.yinshuidoumsg.setText(payment.getActiveTips());
                    } else {
                        holder.yinshuidoutishi.setVisibility(View.GONE);
                    }
                    holder.ysdname.setText(payment.getPayName());
                    if (order.getOrderInfo().getPayableMoney() > payment.getAmount() + totalDeduction) {
                        holder.ysdname.setTextColor(getResources().getColor(R.color.black_99));
                        holder.ysdmsg.setTextColor(getResources().getColor(R.color.black_99));
                        holder.ysdcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                    } else {
                        if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("7")) {
                            payType = 7;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.ysdcheck);
                        }
                        holder.ysdname.setTextColor(getResources().getColor(R.color.black_33));
                        holder.ysdmsg.setTextColor(getResources().getColor(R.color.black_33));
                        holder.ysdonCheckLinear.setOnClickListener(v -> {
                            if (!NetworkUtils.isClickAllowed()) return;
                            payType = 7;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.ysdcheck);
                        });
                    }
                    break;
                }

                // Same rules again, applied to the type-8 row.
                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("8")) {
                        continue;
                    }
                    holder.tongyongdou.setVisibility(View.VISIBLE);
                    holder.tydmsg.setText("(余额:" + NetworkUtils.formatMoney(payment.getAmount()) + ")");
                    if (hasActiveTips(payment)) {
                        holder.tongyongdoutishi.setVisibility(View.VISIBLE);
                        holder.tongyongdoumsg.setText(payment.getActiveTips());
                    } else {
                        holder.tongyongdoutishi.setVisibility(View.GONE);
                    }
                    holder.tydname.setText(payment.getPayName());
                    if (order.getOrderInfo().getPayableMoney() > payment.getAmount() + totalDeduction) {
                        holder.tydname.setTextColor(getResources().getColor(R.color.black_99));
                        holder.tydmsg.setTextColor(getResources().getColor(R.color.black_99));
                        holder.tydcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                    } else {
                        if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("8")) {
                            payType = 8;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.tydcheck);
                        }
                        holder.tydname.setTextColor(getResources().getColor(R.color.black_33));
                        holder.tydmsg.setTextColor(getResources().getColor(R.color.black_33));
                        holder.tydonCheckLinear.setOnClickListener(v -> {
                            if (!NetworkUtils.isClickAllowed()) return;
                            payType = 8;
                            selectedPayment = payment;
                            selectPayCheck(holder, holder.tydcheck);
                        });
                    }
                    break;
                }

                // External type 5 and the three loops after it skip the balance check. They set
                // activeId from the entry's tips when chosen, whether by default or by tap.
                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("5")) {
                        continue;
                    }
                    holder.yiwangtong.setVisibility(View.VISIBLE);
                    if (hasActiveTips(payment)) {
                        holder.yiwangtongtishi.setVisibility(View.VISIBLE);
                        holder.yiwangtongmsg.setText(payment.getActiveTips());
                    } else {
                        holder.yiwangtongtishi.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("5")) {
                        payType = 5;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.ywtcheck);
                    }
                    holder.ywtname.setText(payment.getPayName());
                    holder.ywtonCheckLinear.setOnClickListener(v -> {
                        if (!NetworkUtils.isClickAllowed()) return;
                        payType = 5;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.ywtcheck);
                    });
                    break;
                }

                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("2")) {
                        continue;
                    }
                    holder.weixin.setVisibility(View.VISIBLE);
                    if (hasActiveTips(payment)) {
                        holder.weixintishi.setVisibility(View.VISIBLE);
                        holder.weixinmsg.setText(payment.getActiveTips());
                    } else {
                        holder.weixintishi.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("2")) {
                        payType = 2;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.wxcheck);
                    }
                    holder.wxname.setText(payment.getPayName());
                    holder.wxonCheckLinear.setOnClickListener(v -> {
                        if (!NetworkUtils.isClickAllowed()) return;
                        payType = 2;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.wxcheck);
                    });
                    break;
                }

                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("3")) {
                        continue;
                    }
                    holder.zhifubao.setVisibility(View.VISIBLE);
                    if (hasActiveTips(payment)) {
                        holder.zhifubaotishi.setVisibility(View.VISIBLE);
                        holder.zhifubaomsg.setText(payment.getActiveTips());
                    } else {
                        holder.zhifubaotishi.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("3")) {
                        payType = 3;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.zfbcheck);
                    }
                    holder.zfbname.setText(payment.getPayName());
                    holder.zfbonCheckLinear.setOnClickListener(v -> {
                        if (!NetworkUtils.isClickAllowed()) return;
                        payType = 3;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.zfbcheck);
                    });
                    break;
                }

                for (int i = 0; i < payments.size(); i++) {
                    PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment = payments.get(i);
                    if (!payment.getPayType().equals("4")) {
                        continue;
                    }
                    holder.jd.setVisibility(View.VISIBLE);
                    if (hasActiveTips(payment)) {
                        holder.jdtishi.setVisibility(View.VISIBLE);
                        holder.jdmsg.setText(payment.getActiveTips());
                    } else {
                        holder.jdtishi.setVisibility(View.GONE);
                    }
                    if (!StringUtils2.isEmpty(order.getDefaultPayType()) && order.getDefaultPayType().equals("4")) {
                        payType = 4;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.jdcheck);
                    }
                    holder.jdname.setText(payment.getPayName());
                    holder.jdonCheckLinear.setOnClickListener(v -> {
                        if (!NetworkUtils.isClickAllowed()) return;
                        payType = 4;
                        activeId = hasActiveTips(payment) ? payment.getActiveId() : "";
                        selectedPayment = payment;
                        selectPayCheck(holder, holder.jdcheck);
                    });
                    break;
                }
                // Added once after all types are processed. With an empty payments list nothing is
                // added and addPay stays cleared.
                addPay.addView(view);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Treats empty tips and the literal string "null" alike as having no tips.
     */
    private static boolean hasActiveTips(PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payment) {
        return !StringUtils2.isEmpty(payment.getActiveTips()) && !payment.getActiveTips().equals("null");
    }

    /**
     * 只选中给定的支付按钮，其余取消选中；传 null 时全部取消
     */
    private static void selectPayCheck(ViewHolder holder, AppCompatButton selected) {
        // Compares by reference, so the argument must be one of this holder's own buttons for
        // anything to be selected.
        holder.check.setSelected(holder.check == selected);
        holder.ysdcheck.setSelected(holder.ysdcheck == selected);
        holder.tydcheck.setSelected(holder.tydcheck == selected);
        holder.ywtcheck.setSelected(holder.ywtcheck == selected);
        holder.wxcheck.setSelected(holder.wxcheck == selected);
        holder.zfbcheck.setSelected(holder.zfbcheck == selected);
        holder.jdcheck.setSelected(holder.jdcheck == selected);
    }

    /**
     * Area-change dialog built by showAreaChangeDialog; its confirm and cancel handlers dismiss it
     * through this field.
     */
    public TwoBtnWithTxtDialog confirmDialog;

    /**
     * Posts ORDERWEIZHIFUHOME on the shared event bus when the screen is destroyed, if the bus
     * exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (BaseApplication.eventBus != null) {
                BaseApplication.eventBus.post(new BusEventData("ORDERWEIZHIFUHOME", ""));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Submit handler. It requires a payment type, then bundles the type, activeId, coupon id,
     * credit flag ("1" or "0"), the selected entry and the whole order as JSON for the payment
     * screen.
     */
    @OnClick({R.id.nextSubmit})
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.nextSubmit) {
                if (!NetworkUtils.isClickAllowed()) return;
                if (payType == 0) {
                    showToast(R.string.qingxuanzhezhifufangshi);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putString("activeId", activeId);
                bundle.putString("couponId", svCoupon.getCouponId());
                bundle.putString("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
                bundle.putString("payTypeData", new Gson().toJson(selectedPayment));
                bundle.putString("data", new Gson().toJson(payOrder));
                startActivityWithBundle(bundle, OrderOayEndActivity.class);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs returnToHome, which finishes this screen or reopens home; the key is still
        // passed on to the superclass afterwards.
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    returnToHome();
                    break;
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the order poll while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (pollHandler != null) {
                pollHandler.removeCallbacks(pollTask);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On return, checks unpaid orders at once and restarts the poll, but only when both pageReady
     * and balanceEnough are set.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (pageReady && balanceEnough && pollHandler != null) {
                loadUnpaidOrder(false);
                pollHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Guard that returnToHome reads and sets so it acts once.
     */
    public Boolean finishing = Boolean.FALSE;

    /**
     * Binds the views of the inflated payment block. Each method has a row container, a name, a
     * balance or tips label and a check button that selectPayCheck toggles.
     */
    public static class ViewHolder {
        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.msg)
        public TextView msg;

        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.check)
        public AppCompatButton check;
        @BindView(R.id.onCheckLinear)
        public LinearLayout onCheckLinear;
        @BindView(R.id.aimi)
        public LinearLayout aimi;
        @BindView(R.id.aimitishi)
        public LinearLayout aimitishi;
        @BindView(R.id.aimimsg)
        public TextView aimimsg;
        @BindView(R.id.yinshuidou)
        public LinearLayout yinshuidou;
        @BindView(R.id.ysdmsg)
        public TextView ysdmsg;
        @BindView(R.id.ysdicon)
        public ImageView ysdicon;
        @BindView(R.id.ysdcheck)
        public AppCompatButton ysdcheck;
        @BindView(R.id.ysdonCheckLinear)
        public LinearLayout ysdonCheckLinear;
        @BindView(R.id.ysdname)
        public TextView ysdname;
        @BindView(R.id.ywticon)
        public ImageView ywticon;
        @BindView(R.id.ywtname)
        public TextView ywtname;
        @BindView(R.id.ywtcheck)
        public AppCompatButton ywtcheck;
        @BindView(R.id.ywtonCheckLinear)
        public LinearLayout ywtonCheckLinear;
        @BindView(R.id.yinshuidoutishi)
        public LinearLayout yinshuidoutishi;
        @BindView(R.id.yinshuidoumsg)
        public TextView yinshuidoumsg;
        @BindView(R.id.tongyongdou)
        public LinearLayout tongyongdou;
        @BindView(R.id.tydmsg)
        public TextView tydmsg;
        @BindView(R.id.tydicon)
        public ImageView tydicon;
        @BindView(R.id.tydcheck)
        public AppCompatButton tydcheck;
        @BindView(R.id.tydonCheckLinear)
        public LinearLayout tydonCheckLinear;
        @BindView(R.id.tydname)
        public TextView tydname;
        @BindView(R.id.wxicon)
        public ImageView wxicon;
        @BindView(R.id.wxname)
        public TextView wxname;
        @BindView(R.id.wxcheck)
        public AppCompatButton wxcheck;
        @BindView(R.id.wxonCheckLinear)
        public LinearLayout wxonCheckLinear;
        @BindView(R.id.yiwangtongtishi)
        public LinearLayout yiwangtongtishi;
        @BindView(R.id.yiwangtongmsg)
        public TextView yiwangtongmsg;
        @BindView(R.id.tongyongdoutishi)
        public LinearLayout tongyongdoutishi;
        @BindView(R.id.tongyongdoumsg)
        public TextView tongyongdoumsg;
        @BindView(R.id.yiwangtong)
        public LinearLayout yiwangtong;
        @BindView(R.id.weixin)
        public LinearLayout weixin;
        @BindView(R.id.weixintishi)
        public LinearLayout weixintishi;
        @BindView(R.id.weixinmsg)
        public TextView weixinmsg;
        @BindView(R.id.zhifubao)
        public LinearLayout zhifubao;
        @BindView(R.id.zhifubaotishi)
        public LinearLayout zhifubaotishi;
        @BindView(R.id.zhifubaomsg)
        public TextView zhifubaomsg;
        @BindView(R.id.jd)
        public LinearLayout jd;
        @BindView(R.id.jdtishi)
        public LinearLayout jdtishi;
        @BindView(R.id.jdmsg)
        public TextView jdmsg;
        @BindView(R.id.jddmsg)
        public TextView jddmsg;
        @BindView(R.id.jdicon)
        public ImageView jdicon;
        @BindView(R.id.jdcheck)
        public AppCompatButton jdcheck;
        @BindView(R.id.jdonCheckLinear)
        public LinearLayout jdonCheckLinear;
        @BindView(R.id.jdname)
        public TextView jdname;
        @BindView(R.id.ywtdmsg)
        public TextView ywtdmsg;
        @BindView(R.id.wxdmsg)
        public TextView wxdmsg;
        @BindView(R.id.zfbdmsg)
        public TextView zfbdmsg;
        @BindView(R.id.zfbicon)
        public ImageView zfbicon;
        @BindView(R.id.zfbcheck)
        public AppCompatButton zfbcheck;
        @BindView(R.id.zfbonCheckLinear)
        public LinearLayout zfbonCheckLinear;
        @BindView(R.id.zfbname)
        public TextView zfbname;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
