/*
 * Shows a washer order summary (device, position, selected programs, total price and payment way),
 * runs a payment countdown, and on confirm asks the backend to pay the order. It then hands the
 * returned payment string to WXPay, Alipay or JdPay according to paywayid. For non-appointment
 * orders whose bluetoothMode is not 0, it first works through location, runtime permission and
 * adapter-enable checks, then starts a BleSocketManager scan for the device. The BLE side reports
 * back through appendLog and through EventBus events prefixed with eventPrefix, which setContent
 * turns into retries, UI resets or a fallback requestPay("0"). Shared state ties the steps
 * together: isWait marks that the user pressed pay, zhifuCount lets requestPay send one request
 * per press, and the static bleBusy and payisok outlive the instance until onDestroy clears them.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import ble.BleCallback;
import ble.BleSocketManager;

import app.ble.BleAdapter;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.widget.XiYuDialog;
import com.cyveria.sharingcampus.laundrydc.model.RequiredProgramsEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import app.session.AppSessionUtils;

import callback.DialogCallback;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jdpay.JdPay;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionRequest;

/**
 * 创建订单并根据蓝牙配置发起支付的页面。
 */
public class LaundryPayOrderActivity extends BaseActivity implements BleCallback {
    /**
     * Prefix for every event type this page posts or matches in setContent, e.g. the ERROR branch
     * matches "XIYIERROR"; it is also handed to BleSocketManager as its static prefix and
     * getInstance argument.
     */
    public static String eventPrefix = "XIYI";
    /**
     * Shows the remaining seconds while the countdown runs, then the timeout text once it ends.
     */
    @BindView(R.id.payTimeout)
    public TextView payTimeoutTv;
    @BindView(R.id.payicon)
    public ImageView payicon;
    /**
     * Created in initData; cancelled and set to null in onDestroy so that onFinish cannot touch
     * views after the page is gone.
     */
    public CountDownTimer countDownTimer;
    /**
     * Order and device data passed in the "entity" extra; getData() supplies device code,
     * position, programs, payment ways and bluetoothMode. Several handlers read getData() without
     * a null check, so the extra is needed for the click and dialog paths.
     */
    public com.cyveria.sharingcampus.laundrydc.model.RequiredProgramsEntity appointmentEntity;
    /**
     * Value of the "Type" extra. "YY" selects the appointment flow: the note is shown, Bluetooth
     * is not used, and requestPay gets an empty trigger mode. Any other value selects the
     * direct-pay flow.
     */
    public String type;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.adss)
    public TextView adss;
    @BindView(R.id.yuan)
    public TextView yuan;
    @BindView(R.id.beizhu)
    public TextView beizhu;
    @BindView(R.id.gongneng)
    public TextView gongneng;
    @BindView(R.id.payfangshi)
    public TextView payfangshi;
    public String code;
    public String remark;
    @BindView(R.id.fuhao)
    public TextView fuhao;
    /**
     * Payment way id of the last checked entry that bindingDate finds, with Outer over Inner.
     * requestPay branches on it: 2 goes to WXPay, 3 to Alipay, 4 to JdPay, and 6/7/8 finish as
     * soon as the server accepts. Other values launch no SDK.
     */
    public int paywayid = 0;
    @BindView(R.id.recharge_confirm)
    public AppCompatButton recharge_confirm;
    /**
     * Appointment length from "appointmentTimeout", only printed in the beizhu note as minutes.
     */
    public int maxedyuyuetime = 0;
    /**
     * Payment window in seconds from "payTimeout". The countdown runs maxedTime * 1000 ms, so 0
     * makes it finish almost at once and disable the button.
     */
    public int maxedTime = 0;
    /**
     * Taken from the "orderCode" extra and placed in the pay URL; it is overwritten with the
     * orderCode returned in a code 1000 response.
     */
    public String orderCode;
    
    /**
     * Static, so it persists across instances. It is true while a scan or connection attempt is in
     * progress, and is cleared by the BLE failure and finish events, the countdown end and
     * onDestroy. The pay button reads it to choose between starting a new permission check and
     * reusing the current connection.
     */
    public static boolean bleBusy = false;
    
    /**
     * Container that appendLog fills with one TextView per BLE log line, newest on top.
     */
    @BindView(R.id.addLog)
    public LinearLayout addLog;
    
    public final List<String> arrayList = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.dclaundrypayorderactivity;
    }

    /**
     * Marks bleBusy, gives BleSocketManager this page as its BleCallback and starts a scan for the
     * order's device code. Any exception, including a null entity, is swallowed, which leaves
     * bleBusy true until a failure event, the countdown end or onDestroy resets it.
     */
    public void startBleConnection() {
        bleBusy = true;
        try {
            BleSocketManager.eventPrefix = eventPrefix;
            BleSocketManager.getInstance(activity, eventPrefix).init((BleCallback) this);
            // The scan target is the same device code shown in the name field; setContent reacts
            // to the prefixed connection events, for example ERROR or DataOk.
            BleSocketManager.getInstance(activity, eventPrefix).startScan(appointmentEntity.getData().getDeviceCode());
        } catch (Exception e) {
        }
    }


    /**
     * Closes the BLE channel after the base finish so that a page left through finishActivity does
     * not keep the device connection open.
     */
    @Override
    public void finishActivity() {
        super.finishActivity();
        BleSocketManager.getInstance(activity, eventPrefix).closeChannel();
    }

    // 是否超时
    public boolean istimeout = false;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the BLE channel first, then the base class handles the key so normal
        // back navigation still happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BleSocketManager.getInstance(activity, eventPrefix).closeChannel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens this app's system details screen so the user can grant denied Bluetooth or location
     * permissions. FLAG_ACTIVITY_NEW_TASK lets it start from any Context, and a failure to start
     * is only printed.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // API 9 and later use the package URI form; the else branch uses the older settings
            // component and passes the package as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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
     * Running total in yuan of the checked required and optional program prices. bindingDate adds
     * to it without resetting it, so a second call would add the prices again.
     */
    public double price = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            type = getIntent().getStringExtra("Type");
            String datas = getIntent().getStringExtra("data");
            maxedyuyuetime = getIntent().getIntExtra("appointmentTimeout", 0);
            maxedTime = getIntent().getIntExtra("payTimeout", 0);
            orderCode = getIntent().getStringExtra("orderCode");
            // The entity arrives as a Serializable extra; if it is null, the summary stays empty
            // and the Bluetooth pre-connect below is skipped.
            appointmentEntity = (com.cyveria.sharingcampus.laundrydc.model.RequiredProgramsEntity) getIntent().getSerializableExtra("entity");
            String nametitle = "";
            // Appointment orders show the beizhu refund note; direct-pay orders hide it.
            if (type.equals("YY")) {
                nametitle = "预约订单";
                beizhu.setVisibility(View.VISIBLE);
            } else {
                nametitle = "支付订单";
                beizhu.setVisibility(View.GONE);
            }
            initToolbar(true, true, nametitle, "", 0, 0);

            // Must run after appointmentEntity is read, because every summary view is filled from
            // it.
            bindingDate();


            // Counts down maxedTime seconds in 1 s ticks; a tick with 59999 ms left shows 59,
            // because l / 1000 truncates the remaining milliseconds.
            countDownTimer = new CountDownTimer((maxedTime * 1000), 1000) {
                @Override
                public void onTick(long l) {
                    try {
                        payTimeoutTv.setText("请在 " + l / 1000 + " 秒以内完成支付");
                    }catch (Exception e){

                    }


                }
                @Override
                public void onFinish() {
                    // On expiry the page stops accepting payment: istimeout blocks later
                    // re-enables of the button, bleBusy is cleared and the BLE channel is closed.
                    try {
                        istimeout = true;
                        bleBusy = false;
                        payTimeoutTv.setText("已超时，请重新下单");
                        recharge_confirm.setEnabled(false);
                        dismissLoadingDialog();
                        BleSocketManager.getInstance(activity, eventPrefix).closeChannel();
                    } catch (Exception e) {
                    }
                }
            };
            countDownTimer.start();
        } catch (Exception e) {

        }
        // Only non-"YY" orders with a non-zero bluetoothMode pre-connect on open. Setting isWait
        // to false means the dialog cancel paths will not call requestPay until the user has
        // pressed pay.
        if (appointmentEntity != null) {
            if (appointmentEntity.getData().getBluetoothMode() != 0) {
                if (!type.equals("YY")) {
                    isWait = false;
                    checkBluetoothPermission();
                }
            }
        }

    }

    /**
     * Fills the summary views, computes price from appointmentEntity and then installs the pay
     * button handler. Only NumberFormatException (from the BigDecimal parse) and
     * Resources.NotFoundException (from the color lookup) are caught here. The handler is
     * installed even when the entity is null.
     */
    public final void bindingDate() {
        try {
            if (appointmentEntity != null) {
                // The icon comes from the first checked Inner way and is then replaced by the
                // first checked Outer way if there is one, so Outer wins when both lists have a
                // checked entry. Ids outside 1 to 5 leave the icon unchanged.
                if (appointmentEntity.getData().getPaymentWaysInner() != null) {
                    for (int i = 0; i < appointmentEntity.getData().getPaymentWaysInner().size(); i++) {
                        if (appointmentEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                            if (appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 1) {
                                payicon.setImageResource(R.mipmap.aimi_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 2) {
                                payicon.setImageResource(R.mipmap.weixin_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 3) {
                                payicon.setImageResource(R.mipmap.zhifubao_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 4) {
                                payicon.setImageResource(R.mipmap.jd_pay);
                            } else if (appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 5) {
                                payicon.setImageResource(R.mipmap.free_pay_icon);
                            }
                            break;
                        }
                    }
                }
                if (appointmentEntity.getData().getPaymentWaysOuter() != null) {
                    for (int i = 0; i < appointmentEntity.getData().getPaymentWaysOuter().size(); i++) {
                        if (appointmentEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            if (appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 1) {
                                payicon.setImageResource(R.mipmap.aimi_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 2) {
                                payicon.setImageResource(R.mipmap.weixin_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 3) {
                                payicon.setImageResource(R.mipmap.zhifubao_icon);
                            } else if (appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 4) {
                                payicon.setImageResource(R.mipmap.jd_pay);
                            } else if (appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 5) {
                                payicon.setImageResource(R.mipmap.free_pay_icon);
                            }
                            break;
                        }
                    }
                }
                name.setText("设备编号：" + appointmentEntity.getData().getDeviceCode());

                adss.setText("设备位置：" + appointmentEntity.getData().getPostion());
                StringBuffer stringBuffer1 = new StringBuffer();
                // Only the first checked required program is shown and priced, because of the
                // break. A price of 0 or less is shown as free and adds nothing. Unlike the other
                // lists, getRequiredPrograms() is read without a null check.
                for (int i = 0; i < appointmentEntity.getData().getRequiredPrograms().size(); i++) {
                    if (appointmentEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                        if (appointmentEntity.getData().getRequiredPrograms().get(i).getPrice() > 0) {
                            stringBuffer1.append(appointmentEntity.getData().getRequiredPrograms().get(i).getName() + " ");
                            stringBuffer1.append(appointmentEntity.getData().getRequiredPrograms().get(i).getPrice() + "元");
                            stringBuffer1.append("");
                            String prices = appointmentEntity.getData().getRequiredPrograms().get(i).getPrice() + "";
                            // Summing through BigDecimal from the price's decimal string keeps
                            // totals exact, e.g. 0.1 + 0.2 gives 0.3 rather than
                            // 0.30000000000000004.
                            price = BigDecimal.valueOf(price).add(new BigDecimal(prices.trim())).doubleValue();
                        } else {
                            stringBuffer1.append(appointmentEntity.getData().getRequiredPrograms().get(i).getName() + "  ");
                            stringBuffer1.append("免费");
                            stringBuffer1.append("");
                        }
                        break;
                    }
                }
                // Optional programs follow the same rule: only the first checked entry counts, and
                // it is added on top of the required price, e.g. 3.5 + 1 = 4.5.
                if (appointmentEntity.getData().getOptionalPrograms() != null) {
                    for (int i = 0; i < appointmentEntity.getData().getOptionalPrograms().size(); i++) {
                        if (appointmentEntity.getData().getOptionalPrograms().get(i).isCheck()) {
                            if (appointmentEntity.getData().getOptionalPrograms().get(i).getPrice() > 0) {
                                stringBuffer1.append(appointmentEntity.getData().getOptionalPrograms().get(i).getName() + "  ");
                                stringBuffer1.append(appointmentEntity.getData().getOptionalPrograms().get(i).getPrice() + "元");
                                // The trailing space in this string is removed by trim() before
                                // parsing.
                                String prices = appointmentEntity.getData().getOptionalPrograms().get(i).getPrice() + " ";
                                price = BigDecimal.valueOf(price).add(new BigDecimal(prices.trim())).doubleValue();
                            } else {
                                stringBuffer1.append(appointmentEntity.getData().getOptionalPrograms().get(i).getName() + "  ");
                                stringBuffer1.append("免费");
                            }
                            break;
                        }
                    }
                }
                gongneng.setText(stringBuffer1.toString());
                // Unlike the icon loops, these loops do not break, so the last checked entry wins
                // and Outer overrides Inner. paywayid stays 0 when nothing is checked.
                if (appointmentEntity.getData().getPaymentWaysInner() != null) {
                    for (int i = 0; i < appointmentEntity.getData().getPaymentWaysInner().size(); i++) {
                        if (appointmentEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                            payfangshi.setText(appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                            paywayid = appointmentEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId();
                        }
                    }
                }
                if (appointmentEntity.getData().getPaymentWaysOuter() != null) {
                    for (int i = 0; i < appointmentEntity.getData().getPaymentWaysOuter().size(); i++) {
                        if (appointmentEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            payfangshi.setText(appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayName());
                            paywayid = appointmentEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId();
                        }
                    }
                }

                // Splits the amount at the decimal point to draw it in two sizes. A price of 4.5
                // gives "4.5元" and split 1, so "4" is drawn at 48 px and ".5元" at 32 px, both in
                // color_cd0000. A finite double's string form contains a '.', so split is not -1
                // for such prices.
                String fufeis = price + "元";
                int split = fufeis.indexOf('.');
                yuan.setText(fufeis);
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(yuan.getText());
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.color_cd0000));
                ssb1.setSpan(span1, 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb1.setSpan(new AbsoluteSizeSpan(48), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                yuan.setText(ssb1);

                // Built from the already spanned text, so the first span survives while the second
                // covers the rest of the string.
                SpannableStringBuilder ssb = new SpannableStringBuilder(yuan.getText());
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_cd0000));
                ssb.setSpan(span, split, fufeis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new AbsoluteSizeSpan(32), split, fufeis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                yuan.setText(ssb);
                // The note states the appointment minutes; it is only visible for "YY" orders.
                beizhu.setText("*注：本次支付为预约设备功能使用费用，预约时间为"
                        + maxedyuyuetime + "分钟超出预约时间，费用不做退还，请仔细阅读。");
            }

            // Each accepted press re-arms one payment attempt. isWait marks that payment was
            // requested, and zhifuCount = 1 lets requestPay send one request. The button stays
            // disabled until a failure path re-enables it.
            recharge_confirm.setOnClickListener((view) -> {
                // Debounce through NetworkUtils: a press that comes too soon after the last one is
                // ignored.
                if (!NetworkUtils.isNotFastClick()) {
                    return;
                }
                payisok = true;
                isWait = true;
                zhifuCount = 1;
                recharge_confirm.setEnabled(false);
                // Appointments pay straight away with an empty trigger mode and no Bluetooth step.
                if(type.equals("YY")){
                    showLoadingDialog();
                    requestPay("");
                }else{
                    // Mode 0 has no Bluetooth step and pays with trigger mode "0".
                    if (appointmentEntity.getData().getBluetoothMode()==0){
                        showLoadingDialog();
                        requestPay("0");
                    }else{
                        // Modes 1 and 2 route by connection state. When not connected and idle,
                        // the permission chain starts. A live socket sends the device report
                        // through sendReport. A busy or connected state without a socket only
                        // shows the spinner, and re-runs the permission check when not connected.
                        // Other mode values send nothing.
                        if (appointmentEntity.getData().getBluetoothMode()==1||appointmentEntity.getData().getBluetoothMode()==2) {
                            if (!BleSocketManager.isConnect) {
                                if (!bleBusy) {
                                    checkBluetoothPermission();
                                } else {
                                    if (BleSocketManager.isConnectSocket) {
                                        showLoadingDialog();
                                        BleSocketManager.getInstance(activity, eventPrefix).sendReport(appointmentEntity.getData().getDeviceCode());
                                    } else {
                                        showLoadingDialog();
                                        checkBluetoothPermission();
                                    }
                                }
                            } else {
                                if (BleSocketManager.isConnectSocket) {
                                    showLoadingDialog();
                                    BleSocketManager.getInstance(activity, eventPrefix).sendReport(appointmentEntity.getData().getDeviceCode());
                                } else {
                                    showLoadingDialog();
                                }
                            }
                        }
                    }
                }
            });
        }catch (NumberFormatException | Resources.NotFoundException e){

        }


    }


    /**
     * Gate before scanning: BLE support first, then location services, then the three runtime
     * permissions, whose result continues in onBlePermissionGranted or onBlePermissionDenied.
     * Without BLE support the page closes. With location services off, a dialog offers the
     * location settings; its cancel either closes the page (mode 1) or pays without Bluetooth if
     * the user already pressed pay. Exceptions are swallowed.
     */
    public final void checkBluetoothPermission() {
        try {
            BaseApplication.getInstance().initBle();
            if (!BleAdapter.getInstance().isAdapterReady()) {
                showMessage("当前设备不支持BLE蓝牙");
                finish();
                return;
            }
            LogUtil.log("BLE", "开始请求BLE权限");
            // Location must be on before the permissions are requested; only then does the scan
            // path continue.
            if (isLocationEnabled(activity)) {
                PermissionRequest.with(this)
                        .runtime()
                        .permission(Manifest.permission.BLUETOOTH_ADMIN,
                                Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(permissions -> onBlePermissionGranted(permissions))
                        .onDenied(permissions -> onBlePermissionDenied(permissions))
                        .start();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("使用蓝牙洗浴需要开启手机定位服务，是否前往开启。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Debounce for dialog buttons, separate from the page's click debounce.
                        if (!NetworkUtils.isNotFastClickDialog()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ae) {
                            // If the location settings screen cannot be started, the general
                            // settings screen is tried instead, and a second failure is ignored.
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (!NetworkUtils.isNotFastClickDialog()) {
                            return;
                        }
                        // In mode 1 declining ends the flow: the page closes after a 200 ms pause
                        // on a worker thread, with finish posted back to the UI thread. Other
                        // modes continue without Bluetooth, but only if the user already pressed
                        // pay (isWait).
                        if (appointmentEntity.getData().getBluetoothMode()==1){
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
                                            finish();
                                        }
                                    });

                                }
                            }).start();
                        }else {
                            if (isWait){
                                requestPay("0");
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
     * 判断定位服务是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(Context context) {
        // Returns true when either the GPS or the network location provider is enabled, e.g. GPS
        // off with network on still returns true.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }



    /**
     * With permissions granted and Bluetooth on, the scan starts, and the button is held disabled
     * if a payment is waiting. With Bluetooth off, showBluetoothEnableDialog asks the user to turn
     * it on, and the answer returns through onActivityResult with request code 3002.
     */
    private void onBlePermissionGranted(List list) {
        try {
            LogUtil.log("BLE", "请求BLE权限完成");
            if (BleAdapter.getInstance().isEnabled()) {
                // Global flag on BaseApplication recording that Bluetooth was found switched on.
                BaseApplication.bluetoothEnabled = true;
                LogUtil.log("BLE", "当前BLE处于打开状态");
                if (isWait) {
                    recharge_confirm.setEnabled(false);
                }
                bleBusy = true;
                startBleConnection();
            } else {
                LogUtil.log("BLE", "当前BLE处于关闭状态，开始请求打开");
                showBluetoothEnableDialog("为了保证正常使用，请打开蓝牙设备！");
            }
        } catch (Exception e) {

        }
    }

    /**
     * When permissions are denied, mode 1 shows a tip dialog whose cancel closes the page, and
     * mode 2 shows one whose cancel pays without Bluetooth if pay was pressed. Mode 0 does
     * nothing.
     */
    private void onBlePermissionDenied(List list) {
        LogUtil.log("BLE", "请求BLE权限拒绝，关闭页面");
        if (appointmentEntity.getData().getBluetoothMode()==1){
            showBluetoothTipDialog(true,"为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        }else if(appointmentEntity.getData().getBluetoothMode()==0){

        }else if(appointmentEntity.getData().getBluetoothMode()==2){
            showBluetoothTipDialog(false,"为了更好的洗浴体验，请开启蓝牙和定位权限，请去设置开启");
        }

    }



    /**
     * Confirm opens the app settings screen. The cancel action is chosen by bluetoothMode: mode 1
     * closes the page after 200 ms, and any other mode calls requestPay("0") when isWait is set.
     */
    public void showBluetoothTipDialog(boolean isfinish,String msg) {
        XiYuDialog dialog = new XiYuDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                try {
                    openAppSettings(activity);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
                try {
                    if (appointmentEntity.getData().getBluetoothMode()==1) {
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
                                        finish();
                                    }
                                });
                            }
                        }).start();
                    }else {
                        if (isWait){
                            requestPay("0");
                        }
                    }
                } catch (Exception e) {

                }

            }
        }, msg);
        try {
            // Avoids showing the same dialog twice; failures while showing are ignored.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Static flag set true on each pay press and cleared in onDestroy; being static, it is shared
     * by every instance.
     */
    public static boolean payisok = false;
    /**
     * Set true by a pay press, and set false by the pre-connect in initData and by onDestroy. The
     * dialog cancel paths and the enable-dialog cancel use it to decide whether to fall back to
     * requestPay("0").
     */
    public boolean isWait = false;
    /**
     * Request gate for requestPay. The pay button sets it to 1, the first call raises it to 2, and
     * later calls are ignored until the next press; e.g. a BLEConlse event that arrives after a
     * request already went out sends nothing.
     */
    public int zhifuCount = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
        }
        zhifuCount = 1;
        isWait = false;
        payisok = false;
        bleBusy = false;
        arrayList.clear();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (null != data) {
                if (resultCode == 1024) {
                    String result = data.getStringExtra("jdpay_Result");
                    try {
                        JSONObject object = new JSONObject(result);
                        String msg = object.getString("payStatus");
                        // Success matches the requestPay success paths: post FINISH to other
                        // listeners, show a message and close the page. Only the wording differs
                        // between appointment and direct pay.
                        if (msg.equals("JDP_PAY_SUCCESS")) {
                            if (type.equals("YY")) {
                                BusEventData eventData1 = new BusEventData();
                                eventData1.setType("FINISH");
                                if (BaseApplication.eventBus != null) {
                                    BaseApplication.eventBus.post(eventData1);
                                }
                                showMessage("支付成功");
                                finish();
                            } else {
                                BusEventData eventData1 = new BusEventData();
                                eventData1.setType("FINISH");
                                if (BaseApplication.eventBus != null) {
                                    BaseApplication.eventBus.post(eventData1);
                                }
                                showMessage("成功");
                                finish();
                            }
                        } else if (msg.equals("JDP_PAY_CANCEL")) {
                            showMessage("支付取消");
                        } else if (msg.equals("JDP_PAY_FAIL")) {
                            showMessage("支付失败");
                        } else if (msg.equals("JDP_PAY_NOTHING")) {
                            showMessage("无操作");
                        }
                    } catch (JSONException e) {
                    }
                } else if (requestCode == 3002 && resultCode == RESULT_CANCELED) {
                    checkBluetoothPermission();
                    dismissLoadingDialog();
                } else if (requestCode == 3002 && resultCode == RESULT_OK) {
                    dismissLoadingDialog();
                    checkBluetoothPermission();
                }
            } else if (requestCode == 3002) {
                dismissLoadingDialog();
                checkBluetoothPermission();

            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts the pay call for orderCode with isOpenBluetooth and the given triggerMode, then acts
     * on the response. Because of zhifuCount, it sends at most one request per pay press. The work
     * is wrapped in runOnUiThread so callers on any thread can use it.
     */
    public final void requestPay(String triggerMode) {
        if (zhifuCount <= 1) {
            zhifuCount++;
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            recharge_confirm.setEnabled(false);
                            showLoadingDialog();
                        } catch (Exception e) {
                        }
                        try {
                            int adata = 0;
                            // Tells the server whether Bluetooth is usable right now, e.g. an
                            // adapter that is present but switched off gives isOpenBluetooth=0.
                            if (BleAdapter.getInstance().isAdapterReady() && BleAdapter.getInstance().isEnabled()) {
                                adata = 1;
                            } else {
                                adata = 0;
                            }

                            String url = "https://device-api.example/dcxy/api/washer/order/" + orderCode + "/pay?isOpenBluetooth=" + adata + "&triggerMode=" + triggerMode;
                            JSONObject json = new JSONObject();
                            HttpRequests.post(url).tag(this).headers(AppSessionUtils.buildHeaders())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse<String> response) {
                                            try {
                                                // Session expiry handling runs on the raw body
                                                // before any parsing.
                                                AppSessionUtils.handleSessionExpired(response.getBody(), activity);
                                                // The stored user_id is the key passed to
                                                // CryptoUtils.decrypt for each payStr below.
                                                String rr = SPUtils.getInstance().getString("user_id");
                                                JSONObject xiyuwebinfo = new JSONObject(response.getBody());
                                                // This local code shadows the code field, which is
                                                // left unchanged.
                                                int  code = xiyuwebinfo.optInt("code");
                                                String msg = xiyuwebinfo.getString("msg");
                                                // 1000 is the only accepted result. Any other code
                                                // closes the BLE channel, shows the server msg and
                                                // closes the page without posting BLEXIYIConlse.
                                                if (code == 1000) {
                                                    JSONObject json = new JSONObject(xiyuwebinfo.getString("data"));
                                                    orderCode = json.getString("orderCode");
                                                    // Ids 6, 7 and 8 have no client payment step: the
                                                    // server's acceptance is treated as paid.
                                                    if (paywayid == 6 || paywayid == 7 || paywayid == 8) {
                                                        if (type.equals("YY")) {
                                                            BusEventData eventData1 = new BusEventData();
                                                            eventData1.setType("FINISH");
                                                            if (BaseApplication.eventBus != null) {
                                                                BaseApplication.eventBus.post(eventData1);
                                                            }
                                                            showMessage("支付成功");
                                                            finish();
                                                        } else {
                                                            showMessage("成功");
                                                            BusEventData eventData1 = new BusEventData();
                                                            eventData1.setType("FINISH");
                                                            if (BaseApplication.eventBus != null) {
                                                                BaseApplication.eventBus.post(eventData1);
                                                            }
                                                            finish();
                                                        }
                                                    } else {
                                                        // For WXPay, the decrypted payStr is JSON whose
                                                        // "msg" field is itself JSON carrying appid. That
                                                        // inner string is what doPay receives, after appid
                                                        // is registered with the WXAPI.
                                                        if (paywayid == 2) {
                                                            String jsonmsg = xiyuwebinfo.getString("data");
                                                            JSONObject obj = new JSONObject(jsonmsg);
                                                            String json2222 = obj.getString("payStr");
                                                            json2222 = CryptoUtils.decrypt(json2222, rr);

                                                            JSONObject appidjson = new JSONObject(json2222);
                                                            json2222 = appidjson.getString("msg");
                                                            JSONObject jsonweixin = new JSONObject(json2222);
                                                            String appid = jsonweixin.getString("appid");
                                                            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                                                            msgApi.registerApp(appid);
                                                            WXPay.init(getApplicationContext(), appid);
                                                            WXPay.getInstance().doPay(json2222, new WXPay.WXPayResultCallBack() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    if (type.equals("YY")) {
                                                                        BusEventData eventData1 = new BusEventData();
                                                                        eventData1.setType("FINISH");
                                                                        if (BaseApplication.eventBus != null) {
                                                                            BaseApplication.eventBus.post(eventData1);
                                                                        }
                                                                        showMessage("支付成功");
                                                                        finish();
                                                                    } else {
                                                                        BusEventData eventData1 = new BusEventData();
                                                                        eventData1.setType("FINISH");
                                                                        if (BaseApplication.eventBus != null) {
                                                                            BaseApplication.eventBus.post(eventData1);
                                                                        }
                                                                        showMessage("成功");
                                                                        finish();
                                                                    }

                                                                }

                                                                @Override
                                                                public void onError(int error_code) {
                                                                    // Error codes 1 to 3 get specific messages; other
                                                                    // codes show nothing.
                                                                    switch (error_code) {
                                                                        case 1:
                                                                            showMessage("未安装微信或微信版本过低");
                                                                            break;
                                                                        case 2:
                                                                            showMessage("参数错误");
                                                                            break;
                                                                        case 3:
                                                                            showMessage("支付失败");
                                                                            break;
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancel() {
                                                                    showMessage("支付取消");
                                                                }
                                                            });
                                                        } else if (paywayid == 3) {
                                                            String jsonmsg = xiyuwebinfo.getString("data");
                                                            JSONObject obj = new JSONObject(jsonmsg);
                                                            String json2222 = obj.getString("payStr");
                                                            json2222 = CryptoUtils.decrypt(json2222, rr);
                                                            // Alipay receives the decrypted payStr as its order
                                                            // string; an empty result stops here with a message.
                                                            if (!StringUtils.isEmpty(json2222)) {
                                                                Alipay alipay = new Alipay(activity, json2222, new Alipay.AlipayResultCallBack() {
                                                                    @Override
                                                                    public void onSuccess() {
                                                                        if (type.equals("YY")) {
                                                                            BusEventData eventData1 = new BusEventData();
                                                                            eventData1.setType("FINISH");
                                                                            if (BaseApplication.eventBus != null) {
                                                                                BaseApplication.eventBus.post(eventData1);
                                                                            }
                                                                            showMessage("支付成功");
                                                                            finish();
                                                                        } else {
                                                                            showMessage("成功");
                                                                            BusEventData eventData1 = new BusEventData();
                                                                            eventData1.setType("FINISH");
                                                                            if (BaseApplication.eventBus != null) {
                                                                                BaseApplication.eventBus.post(eventData1);
                                                                            }
                                                                            finish();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onDealing() {
                                                                        showMessage("支付处理中...");
                                                                    }

                                                                    @Override
                                                                    public void onError(int error_code) {
                                                                        switch (error_code) {
                                                                            case 1:
                                                                                showMessage("支付失败:支付结果解析错误");
                                                                                break;
                                                                            case 2:
                                                                                showMessage("支付错误:支付码支付失败");
                                                                                break;
                                                                            case 3:
                                                                                showMessage("支付失败:网络连接错误");
                                                                                break;
                                                                            default:
                                                                                showMessage("支付错误");
                                                                                break;
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                        showMessage("您已取消支付");
                                                                    }
                                                                });
                                                                alipay.doPay();
                                                            } else {
                                                                showMessage("支付参数为空");
                                                            }

                                                        } else if (paywayid == 4) {
                                                            // For JdPay, the decrypted payStr holds merchant,
                                                            // orderId, appId and md5Key. The sign is
                                                            // SignUtils.sign over
                                                            // "merchant=<m>&orderId=<o>&key=<k>" in that order,
                                                            // so reordering the fields changes the signature.
                                                            // The outcome returns through onActivityResult.
                                                            try {
                                                                String jsonmsg = xiyuwebinfo.getString("data");
                                                                JSONObject obj = new JSONObject(jsonmsg);
                                                                jsonmsg = obj.getString("payStr");
                                                                jsonmsg = CryptoUtils.decrypt(jsonmsg, rr);
                                                                JSONObject msggg = new JSONObject(jsonmsg);
                                                                String merchant = msggg.getString("merchant");
                                                                String ordId = msggg.getString("orderId");

                                                                JdPay jdPay = new JdPay();
                                                                String appId = msggg.getString("appId");
                                                                String key = msggg.getString("md5Key");
                                                                StringBuilder str1 = new StringBuilder();
                                                                str1.append("merchant=");
                                                                str1.append(merchant);
                                                                str1.append("&orderId=");
                                                                str1.append(ordId);
                                                                str1.append("&key=");
                                                                str1.append(key);
                                                                String sign = SignUtils.sign(str1.toString());
                                                                String ext = "";

                                                                jdPay.pay(activity, ordId, merchant, appId, sign, ext);

                                                            } catch (JSONException ignored) {
                                                            }

                                                        }
                                                    }
                                                } else {
                                                    // connectState 5 is set before the channel closes;
                                                    // the return skips the event post below.
                                                    BleAdapter.connectState = 5;
                                                    BleSocketManager.getInstance(activity, eventPrefix).closeChannel();
                                                    showMessage(msg);
                                                    finish();
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                // A parse or decrypt failure counts as a failed
                                                // payment; the button comes back unless the
                                                // countdown has ended.
                                                LogUtil.log("LXH", e.toString());
                                                showMessage("支付失败");
                                                if (recharge_confirm != null && !istimeout) {
                                                    recharge_confirm.setEnabled(true);
                                                }
                                                return;
                                            }
                                            try {
                                                // Reached only after a code 1000 response, for any
                                                // payment way; it posts the prefixed BLEXIYIConlse
                                                // event.
                                                BaseApplication.eventBus.post(new BusEventData(eventPrefix+"BLEXIYIConlse"));
                                            } catch (Exception e) {

                                            }

                                        }

                                        @Override
                                        public void onError(HttpResponse<String> response) {
                                            super.onError(response);
                                            AppSessionUtils.showToastOrNetworkError(activity,
                                                    getString(R.string.app_http_error_txt));
                                            recharge_confirm.setEnabled(true);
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
                });
            } catch (Exception e) {
            }

        } else {
            return;
        }
    }

    /**
     * EventBus subscriber for the prefixed events. With no threadMode it runs on the posting
     * thread, which is why some branches wrap view work in runOnUiThread. Failure events free
     * bleBusy and mostly fall back to paying without Bluetooth through requestPay("0"), which
     * zhifuCount limits to one request per press.
     */
    @Subscribe
    public void setContent(BusEventData eventData) {
        try {
            // On connection failure: warn, re-enable the button unless timed out, and pay with
            // trigger mode "0".
            if (eventData.getType().equals(eventPrefix+"BLEConlse")) {
                bleBusy = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showMessage("蓝牙连接失败，请重试");
                            if (recharge_confirm != null&&!istimeout) {
                                recharge_confirm.setEnabled(true);
                            }
                            requestPay("0");
                        } catch (Exception e) {

                        }
                    }
                });
            } else if (eventData.getType().equals(eventPrefix+"ERROR")) {
                bleBusy = false;
                // Only mode 1 reports the failure to the user; every mode then tries
                // requestPay("0").
                if (appointmentEntity.getData().getBluetoothMode()==1){
                    BaseApplication.eventBus.post(new BusEventData(eventPrefix+"BLEMSGDATA", "设备连接失败"));
                    showMessage("设备连接失败");
                    if(recharge_confirm!=null&&!istimeout){
                        recharge_confirm.setEnabled(true);
                    }
                }
                requestPay("0");
            } else if (eventData.getType().equals(eventPrefix+"ERROR2")) {
                bleBusy = false;
                BaseApplication.eventBus.post(new BusEventData(eventPrefix+"BLEMSGDATA", "连接断开"));
                if(recharge_confirm!=null&&!istimeout){
                    recharge_confirm.setEnabled(true);
                }

                dismissLoadingDialog();
            } else if (eventData.getType().equals(eventPrefix+"BLESuccess")) {

            } else if (eventData.getType().equals(eventPrefix+"onNotifySuccess")) {
                BaseApplication.eventBus.post(new BusEventData(eventPrefix+"BLEMSGDATA", "建立连接通道成功"));
            } else if (eventData.getType().equals(eventPrefix+"DataOk")) {
                bleBusy = false;
                BaseApplication.eventBus.post(new BusEventData(eventPrefix+"BLEMSGDATA", "使用完成，断开"));
                if(recharge_confirm!=null){
                    recharge_confirm.setEnabled(true);
                }
            } else if (eventData.getType().equals(eventPrefix+"BLEMSGDATA")) {

            } else if (eventData.getType().equals(eventPrefix+"OPENAPI")) {
                LogUtil.log("LXH_BLE","执行API调用接口");
                // The event's content becomes the trigger mode sent to the server.
                requestPay(eventData.getContent());
            } else if (eventData.getType().equals(eventPrefix+"AddLogData")) {

            } else if (eventData.getType().equals(eventPrefix+"ERRORSocket")||eventData.getType().equals(eventPrefix+"ERRORBLE")) {
                // Socket or BLE errors only clear the spinner and re-enable the button, on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if(recharge_confirm!=null){
                            recharge_confirm.setEnabled(true);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * BleCallback log sink. Each line becomes a new TextView inserted at index 0 of addLog, so the
     * newest line is on top. Posting to the UI thread lets the manager call it from any thread.
     */
    @Override
    public void appendLog(String log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView lo = new TextView(activity);
                lo.setText(log);
                addLog.addView(lo, 0);
            }
        });
    }



    /**
     * Asks the user to switch Bluetooth on. Confirm launches the system enable request with code
     * 3002 and shows a spinner that onActivityResult dismisses. Cancel re-enables the button, then
     * closes the page after 200 ms in mode 1, or pays without Bluetooth in other modes when pay
     * was pressed. After that it clears isConnect and bleBusy.
     */
    public void showBluetoothEnableDialog(String msg) {
        BaseDialog dialog = new XiYuDialog(activity, new DialogCallback() {

            @Override
            public void onConfirm() {
                try {
                    if(recharge_confirm!=null){
                        recharge_confirm.setEnabled(true);
                    }
                    Intent intent1 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent1, 3002);
                    showLoadingDialog();
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {
                if(recharge_confirm!=null){
                    recharge_confirm.setEnabled(true);

                }
                try {
                    if (appointmentEntity.getData().getBluetoothMode()==1){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        finish();
                                    }
                                });

                            }
                        }).start();
                    }else {
                        if (isWait){
                            requestPay("0");
                        }
                    }

                    // A fast repeat click returns here, before the connection flags are reset.
                    if (!NetworkUtils.isNotFastClick()) {
                        return;
                    }
                    BleSocketManager.isConnect = false;
                    bleBusy = false;
                } catch (Exception e) {
                }

            }
        }, msg);
        try{
            dialog.show();
        }catch (Exception e){

        }

    }

    /**
     * Variant that requests enabling Bluetooth with code 3003; its cancel closes the page only in
     * mode 1.
     */
    public void showBluetoothRequiredDialog(String msg) {
        BaseDialog dialog = new XiYuDialog(activity, new DialogCallback() {

            @Override
            public void onConfirm() {
                Intent intent1 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent1, 3003);
            }

            @Override
            public void onCancel() {
                if (appointmentEntity.getData().getBluetoothMode()==1){
                    finish();
                }
            }
        }, msg);

        dialog.show();
    }
}
