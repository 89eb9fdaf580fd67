/*
 * Drives the account settings screen. On start it reads stored flags and the user id from SPUtils,
 * queries the backend for the device-login, balance-payment and push states, and seeds three
 * switches from the replies before their listeners may act. When the user turns balance payment
 * on, a chain of requests runs: a balance check, then an unpaid-order check, then a confirmation
 * before setBalanceEnabled; turning it off checks unpaid orders and asks for confirmation. The
 * shared flags balanceSwitchPending and pushSwitchPending decide whether a checked-state change
 * counts as a user action or is ignored as a programmatic update. Click handlers cover cache
 * clearing, the password screens, WeChat unbinding, logout and account cancellation, which wipes
 * local data and restarts at the splash screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SnackbarUtils;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import anim.DialogAnimation;
import callback.StringCallback;
import app.session.AppSessionUtils;
import app.session.ServerUrls;
import app.session.UserManager;
import app.dialog.TimedConfirmToastDialog;
import http.HttpRequests;
import response.HttpResponse;
import storage.FileSizeUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.clear_cache)
    public LinearLayout mClearCache;
    @BindView(R.id.cache_size)
    public TextView mCacheSize;
    @BindView(R.id.login_exit)
    public LinearLayout mExit;
    @BindView(R.id.device_password)
    public LinearLayout mDevicePassword;
    /**
     * Mirrors the device login state, where 1 from the server means checked. initData attaches its
     * listener only after applying the first server value, so that initial setChecked sends no
     * change request.
     */
    @BindView(R.id.device_password_btn)
    public SwitchButton mDevicePasswordBtn;
    @BindView(R.id.device_pwd)
    public LinearLayout mChangeDevicePwd;
    @BindView(R.id.password_safe)
    public LinearLayout mPasswordSafe;
    @BindView(R.id.wxUnbind)
    public LinearLayout wxUnbind;
    @BindView(R.id.device_passwordyue)
    public LinearLayout device_passwordyue;
    @BindView(R.id.device_push)
    public LinearLayout device_push;
    /**
     * Balance-payment switch, guarded by balanceSwitchPending; it is wired only when setingqian is
     * "1".
     */
    @BindView(R.id.device_password_btnyue)
    public SwitchButton device_password_btnyue;
    /**
     * Push switch, guarded by pushSwitchPending and seeded from the jpush isOpen query.
     */
    @BindView(R.id.device_password_push)
    public SwitchButton device_password_push;
    @BindView(R.id.v)
    public View v;
    /**
     * Info icon that loadJpushInfo shows only when the push-info reply has text to display.
     */
    @BindView(R.id.ispushView)
    public ImageView ispushView;
    @BindView(R.id.AdLinearListData)
    public LinearLayout AdLinearListData;
    @BindView(R.id.individuation_switch)
    public SwitchButton individuation_switch;
    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // For a stored device_version of "1.0" or "1", the three device-password views are
            // hidden and no login-state request is sent. Any other value queries the server for
            // the current state.
            if (SPUtils.getInstance().getString("device_version").equals("1.0")||SPUtils.getInstance().getString("device_version").equals("1")){
                mChangeDevicePwd.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
                mDevicePassword.setVisibility(View.GONE);
            }else{
                // Tagged with the activity so OkGo can cancel it by that tag. The customerId is
                // the stored user_id.
                GetRequest getRequest = HttpRequests.get("https://api.service.example/campus/hardware/info/forcustomer/loginState?customerId=" + SPUtils.getInstance().getString("user_id"));
                getRequest.tag(activity);
                getRequest.headers(AppSessionUtils.buildHeaders());
                getRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(@NonNull HttpResponse<String> response) {
                        try {
                            // Lets the shared session handler react to an expired-session reply
                            // before the body is parsed, as most callbacks in this class do.
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 1000) {
                                // data is an integer flag: 1 checks the switch and any other value
                                // unchecks it.
                                int loginState = object.getInt("data");
                                mDevicePasswordBtn.setChecked(loginState == 1);
                                // The listener is attached after setChecked so that seeding the
                                // switch does not call changeDeviceLoginState. Each later toggle
                                // sends "1" for on and "0" for off.
                                mDevicePasswordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Re-applies the state just reported by the switch, so the
                                        // switch keeps its position.
                                        mDevicePasswordBtn.setChecked(isChecked);
                                        changeDeviceLoginState(isChecked ? "1" : "0");
                                    }
                                });
                            } else if (code != -2){
                                // Code -2 is passed over silently. Any other non-1000 code shows
                                // the server message and hides the device-password row.
                                showMessage(object.getString("msg"));
                                mDevicePassword.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(@NonNull HttpResponse<String> response) {
                        super.onError(response);
                        // A transport failure only shows the generic HTTP error text, and the
                        // switch keeps its layout default.
                        AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

            }
        }catch (Exception e){

        }

        // 初始化推送开关
        setupPushSwitch();


        // setingqian controls the balance-payment row: only "1" shows it and wires the balance
        // switch, while an empty or any other value hides it. The push row is made visible in
        // every branch, and setupPushSwitch has already run once just above.
        String Transfer= SPUtils.getInstance().getString("setingqian","");
        if(!StringUtils2.isEmpty(Transfer)) {
            if (Transfer.equals("1")) {
                device_passwordyue.setVisibility(View.VISIBLE);
                device_push.setVisibility(View.VISIBLE);
                setupBalanceSwitch();
                // setupPushSwitch runs a second time here, replacing its listener and sending
                // another state query.
                setupPushSwitch();
            } else {
                device_passwordyue.setVisibility(View.GONE);
                device_push.setVisibility(View.VISIBLE);
            }
        }else{
            device_passwordyue.setVisibility(View.GONE);
            device_push.setVisibility(View.VISIBLE);
        }

        // Loads the optional push info text that controls the info icon.
        loadJpushInfo();
        // Shows a toolbar with the user-settings title; the remaining arguments are passed as null
        // and zeros.
        initToolbar(true, true, getStringById(R.string.user_setting), null, 0, 0);
        try {
            // Any exception while measuring the cache leaves the size text at its layout default.
            mCacheSize.setText(CacheUtils.getTotalCacheSize(SettingActivity.this));
        }catch (Exception e){

        }
        // The unbind row appears only for a user whose saved record says they logged in through
        // WeChat.
        if (UserManager.getUser().isWXAuthLogin()) {
            wxUnbind.setVisibility(View.VISIBLE);
        }else {
            wxUnbind.setVisibility(View.GONE);
        }
    }
    // 设置余扣费开关监听
    public boolean balanceSwitchPending = false;
    /**
     * A single confirmation dialog shared by all balance-switch flows. A new one is created and
     * shown only when none is on screen, and each button dismisses it through this field.
     */
    public AlertDialog balanceDialog;
    /**
     * Attaches the balance listener before loading the current state. balanceSwitchPending gates
     * that listener: while false, the next change is swallowed and sets it to true. Code that
     * flips the switch back by itself clears the flag first, so its own setChecked is not taken
     * for a user toggle. Example: the user turns it on and cancels → flag false, setChecked(false)
     * fires the listener → skipped, flag true again. onFinish below sets the flag whatever the
     * outcome.
     */
    public final void setupBalanceSwitch() {
        device_password_btnyue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (balanceSwitchPending) {  // 直接用类成员变量
                        // The loading dialog opened here is closed by the callbacks of whichever
                        // check runs next.
                        showLoadingDialog();
                        if (!isChecked) {
                            // 关闭时：直接检查是否有未支付订单
                            checkUnpaidOrderForSwitchOff(isChecked);
                        } else {
                            // 开启时：检查余额
                            checkBalanceAndSwitch(isChecked);
                        }
                    } else {
                        // A change arriving while the flag is false, such as the seeding
                        // setChecked below, does nothing else.
                        balanceSwitchPending = true;  // 第一次触发跳过
                    }
                } catch (Exception e) {
                }
            }
        });
        try {
            showLoadingDialog();
            // The customerId travels as a query parameter through HttpParams on this GET.
            String url="https://api.service.example/app/customer/balance/state";
            HttpParams params = new HttpParams();
            try {
                params.put("customerId",SPUtils.getInstance().getString("user_id"));
            } catch (Exception ex) {

            }

            GetRequest getRequest = HttpRequests.get(url);
            getRequest.tag(this);

            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        if (code == 1000) {
                            // data 0 means balance payment is off. Any other integer means on and
                            // also reveals the push row.
                            int state = object.getInt("data");
                            if (state == 0) {
                                // With balance off, the push row is shown only when setingqian is
                                // "1".
                                String SettingBefore= SPUtils.getInstance().getString("setingqian","");
                                if(!StringUtils2.isEmpty(SettingBefore)){
                                    if(SettingBefore.equals("1")){
                                        device_push.setVisibility(View.VISIBLE);
                                    }
                                }
                                // If this changes the switch state, the listener is notified while
                                // the flag is still false. That call is swallowed and sets the
                                // flag, and onFinish sets it again.
                                device_password_btnyue.setChecked(false);
                            } else {
                                device_push.setVisibility(View.VISIBLE);
                                device_password_btnyue.setChecked(true);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    LogUtil.debug("Setting");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                    // 无论成功失败，都允许下次切换生效
                    balanceSwitchPending = true;
                }
            });
        } catch (Exception e) {

        }

    }
    // 关闭时检查未支付订单
    public final void checkUnpaidOrderForSwitchOff(boolean isChecked) {
        // Runs after the user turns the balance switch off. It asks for an unpaid order with
        // source=0 and, on code 1000, shows one of two confirmation dialogs. Only the confirm
        // button of the no-order dialog calls setBalanceEnabled(false).
        try {
            String orderUrl = "https://api.service.example/consumeOrder/getUnpaidOrder" +
                    "?customerId=" + SPUtils.getInstance().getString("user_id") +
                    "&source=0";

            GetRequest getRequest1 = HttpRequests.get(orderUrl);
            getRequest1.tag(this);
            getRequest1.headers(AppSessionUtils.buildHeaders());

            getRequest1.execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        String msg = object.getString("msg");

                        if (code == 1000) {
                            String orderId = "";
                            String title = "";

                            // orderId and title are read from the top level of the reply, not from
                            // data. A JSON null leaves them empty.
                            if (!object.isNull("orderId")) {
                                orderId = object.getString("orderId");
                            }
                            if (!object.isNull("title")) {
                                title = object.getString("title");
                            }

                            // 存在未支付订单：提示并调转支付页面
                            if (!StringUtils2.isEmpty(orderId) && !orderId.equals("null")) {
                                // An order id that is neither empty nor the literal text "null"
                                // counts as unpaid and is recorded in the application-wide flag.
                                BaseApplication.hasUnpaidOrder = true;

                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("你当前存在未支付订单，请先支付后再开启。");

                                // Copied into a final local so the anonymous click listener can
                                // capture it.
                                String finalOrderId = orderId;
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // isChecked is false on this path, so !isChecked turns the
                                        // switch back on. Clearing the flag first makes the
                                        // listener skip that programmatic change.
                                        balanceSwitchPending=false;
                                        device_password_btnyue.setChecked(!isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton("支付", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 调转支付页面
                                        android.content.Intent intent = new android.content.Intent(
                                                activity,
                                                OrderPayActivity.class
                                        );
                                        intent.putExtra("orderId", finalOrderId);
                                        // Opens the payment screen with the order id and, like the
                                        // cancel button, restores the switch to on.
                                        startActivity(intent);
                                        balanceSwitchPending=false;
                                        device_password_btnyue.setChecked(!isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });

                                // If a balance dialog is already on screen, this builder is
                                // dropped and nothing new appears; onFinish still closes the
                                // loading dialog.
                                if (balanceDialog == null || !balanceDialog.isShowing()) {
                                    balanceDialog = dialog.create();
                                    // The dialog is not cancelable, so the user must press a
                                    // button, and the buttons are what reset the switch and the
                                    // flag.
                                    balanceDialog.setCanceledOnTouchOutside(false);
                                    balanceDialog.setCancelable(false);
                                    dismissLoadingDialog();
                                    balanceDialog.show();
                                }


                            } else {
                                // 不存在未支付订单：正常切换
                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("关闭后，将切换至订单支付模式。");
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        balanceSwitchPending = false;
                                        device_password_btnyue.setChecked(!isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming sends the off state to the server. The switch
                                        // and flag stay as they are until that reply.
                                        setBalanceEnabled(isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });
                                if (balanceDialog == null || !balanceDialog.isShowing()) {
                                    balanceDialog = dialog.create();
                                    balanceDialog.setCanceledOnTouchOutside(false);
                                    balanceDialog.setCancelable(false);
                                    dismissLoadingDialog();
                                    balanceDialog.show();
                                }


                            }

                        } else {
                            // On a non-1000 code the message is shown and the switch is kept off,
                            // which matches its current position.
                            showMessage(msg);
                            device_password_btnyue.setChecked(false);
                        }
                    } catch (Exception ex) {
                        // A reply that cannot be parsed also keeps the switch off.
                        device_password_btnyue.setChecked(false);
                    }
                }

                @Override
                public void onError(@NonNull HttpResponse<String> response) {
                    super.onError(response);
                    // A transport error only shows a toast; the switch stays where the user put
                    // it.
                    showMessage("开启失败");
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

    // 开启时检查未支付订单
    public final void checkUnpaidOrderForSwitchOn(boolean isChecked) {
        // Second step of turning balance payment on, reached from checkBalanceAndSwitch once the
        // balance check passes. It sends the same unpaid-order query as the switch-off path, but
        // any unpaid order forces the switch back off. Only the 开启 button of the no-order dialog
        // calls setBalanceEnabled(true).
        try {
            String orderUrl = "https://api.service.example/consumeOrder/getUnpaidOrder" +
                    "?customerId=" + SPUtils.getInstance().getString("user_id") +
                    "&source=0";

            GetRequest getRequest1 = HttpRequests.get(orderUrl);
            getRequest1.tag(this);
            getRequest1.headers(AppSessionUtils.buildHeaders());
            getRequest1.execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        String msg = object.getString("msg");

                        if (code == 1000) {
                            String orderId = "";
                            String title = "";

                            if (!object.isNull("orderId")) {
                                orderId = object.getString("orderId");
                            }
                            if (!object.isNull("title")) {
                                title = object.getString("title");
                            }

                            // 存在未支付订单：提示并调转支付页面
                            if (!StringUtils2.isEmpty(orderId) && !orderId.equals("null")) {
                                BaseApplication.hasUnpaidOrder = true;

                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("你当前存在未支付订单，请先支付后再开启。");

                                String finalOrderId = orderId;
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        balanceSwitchPending=false;
                                        // The switch was just turned on, so it is forced to false,
                                        // with the flag cleared so the listener ignores the
                                        // change.
                                        device_password_btnyue.setChecked(false);
                                        balanceDialog.dismiss();
                                    }
                                });

                                dialog.setPositiveButton("支付", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 调转支付页面
                                        android.content.Intent intent = new android.content.Intent(
                                                activity,
                                                OrderPayActivity.class
                                        );
                                        intent.putExtra("orderId", finalOrderId);
                                        startActivity(intent);
                                        balanceSwitchPending=false;
                                        device_password_btnyue.setChecked(false);
                                        balanceDialog.dismiss();
                                    }
                                });

                                if (balanceDialog == null || !balanceDialog.isShowing()) {
                                    balanceDialog = dialog.create();
                                    balanceDialog.setCanceledOnTouchOutside(false);
                                    balanceDialog.setCancelable(false);
                                    dismissLoadingDialog();
                                    balanceDialog.show();
                                }


                            } else {
                                // 不存在未支付订单：正常切换
                                AlertDialog.Builder dialog =
                                        new AlertDialog.Builder(activity);
                                dialog.setTitle("提示");
                                dialog.setMessage("您将切换成快捷使用模式，消费时请保证账号有余额。");

                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        balanceSwitchPending = false;
                                        // !isChecked is false on this path, so cancelling returns
                                        // the switch to off.
                                        device_password_btnyue.setChecked(!isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });

                                dialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setBalanceEnabled(isChecked);
                                        balanceDialog.dismiss();
                                    }
                                });

                                if (balanceDialog == null || !balanceDialog.isShowing()) {
                                    balanceDialog = dialog.create();
                                    balanceDialog.setCanceledOnTouchOutside(false);
                                    balanceDialog.setCancelable(false);
                                    dismissLoadingDialog();
                                    balanceDialog.show();
                                }


                            }

                        } else {
                            showMessage(msg);
                            balanceSwitchPending = false;
                            // isChecked == false ? true : false is just !isChecked, so a server
                            // error code turns the switch back off with the flag cleared.
                            device_password_btnyue.setChecked(isChecked == false ? true : false);
                        }
                    } catch (Exception ex) {
                        // 异常时也恢复开关状态
                        balanceSwitchPending = false;
                        device_password_btnyue.setChecked(!isChecked);
                    }
                }

                @Override
                public void onError(@NonNull HttpResponse<String> response) {
                    super.onError(response);
                    // A transport error only shows a toast; the switch keeps the on position.
                    showMessage("开启失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (Exception ex) {
        }
    }
    // 设置消息推送开关监听
    public boolean pushSwitchPending = false;
    /**
     * Attaches the push listener, then loads the push state. pushSwitchPending gates the listener:
     * changes act only while it is true, and unlike the balance flag, a change seen while it is
     * false is ignored without setting it. Only onFinish of the state query sets it, so any toggle
     * after that point sends a PUT and then checks whether system notifications are allowed.
     */
    public final void setupPushSwitch() {
        device_password_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (pushSwitchPending) {  // 直接用类成员变量
                        showLoadingDialog();
                        // The PUT carries only customerId, in both the query string and these
                        // params; it sends no on/off value.
                        HttpParams params = new HttpParams();
                        try {
                            params.put("customerId", SPUtils.getInstance().getString("user_id"));
                        } catch (Exception ex) {

                        }

                        PutRequest getRequest = HttpRequests.put("https://api.service.example/campus/customerInfo/jpush/isOpen/?customerId=" + SPUtils.getInstance().getString("user_id"));
                        // Inside the anonymous listener, this is the listener object, so the
                        // request is tagged with it rather than with the activity.
                        getRequest.tag(this);
                        getRequest.headers(AppSessionUtils.buildHeaders());
                        getRequest.params(params).execute(new StringCallback() {
                            @Override
                            public void onSuccess(@NonNull HttpResponse<String> response) {
                                try {
                                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                                    JSONObject object = new JSONObject(response.body());
                                    int code = object.getInt("code");
                                    if (code == 1000) {
                                        // 检测是否开启的系统通知
                                        int skdint = Build.VERSION.SDK_INT;
                                        // API 24 and above ask NotificationManagerCompat; API 19
                                        // to 23 use NetworkUtils.isNotificationEnabled; below 19
                                        // no check runs. Either failing check shows the dialog
                                        // that links to system settings.
                                        boolean isOpenNotification = false;
                                        if (skdint >= 24) {
                                            isOpenNotification = NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled();
                                            if (!isOpenNotification) {
                                                showNotificationDisabledDialog();
                                            }
                                        } else if (skdint >= 19) {
                                            if (!NetworkUtils.isNotificationEnabled(activity)) {
                                                showNotificationDisabledDialog();
                                            }
                                        }
                                        // Re-applies the position the user chose, which the switch
                                        // already has.
                                        device_password_push.setChecked(isChecked);
                                    }else{
                                        // On a non-1000 code only the message is shown, and the
                                        // switch keeps the user's new position.
                                        showMessage(object.getString("msg"));
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoadingDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        try {
            showLoadingDialog();
            HttpParams params = new HttpParams();
            try {
                params.put("customerId",SPUtils.getInstance().getString("user_id"));
            } catch (Exception ex) {

            }

            GetRequest getRequest = HttpRequests.get("https://api.service.example/campus/customerInfo/jpush/isOpen");
            getRequest.tag(this);

            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        if (code == 1000) {
                            int state = object.getInt("data");
                            // Any non-zero data counts as on.
                            device_password_push.setChecked(state == 0 ? false:true);
                        }
                    } catch (Exception ex) {

                    }
                    LogUtil.debug("Setting");
                }

                @Override
                public void onError(@NonNull HttpResponse<String> response) {
                    super.onError(response);
                    // A failed state query shows the switch as on.
                    device_password_push.setChecked(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                    // 无论成功失败，都允许下次切换生效
                    pushSwitchPending = true;
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Offers a shortcut to the app's notification settings; 取消 has no listener and only closes the
     * dialog. The loading dialog is closed first because this dialog is shown from inside the push
     * request callback while the loading dialog is still up.
     */
    public final void showNotificationDisabledDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前APP未开启消息推送，请在设置中打开");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                NetworkUtils.openNotificationSettings(activity);
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dismissLoadingDialog();
        dialog.show();
    }
    // 开启时检查余额，余额充足再检查未支付订单
    public final void checkBalanceAndSwitch(boolean isChecked) {
        // First step of turning balance payment on. It reads the stored campus id, user id and
        // phone, fetches the current accounts, and takes the money of the entry whose serviceId is
        // "0". If that amount is not negative it continues to checkUnpaidOrderForSwitchOn;
        // otherwise it offers the wallet screen and turns the switch back off.
        try {
            // 1. 获取必要参数
            String customerId = SPUtils.getInstance().getString("user_id");
            String areaId = SPUtils.getInstance().getString("user_campus_id");
            String phone = SPUtils.getInstance().getString("user_account");

            // 2. 构造请求对象
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("areaId",  Integer.parseInt(areaId));
                requestBody.put("customerPhone",phone);
                requestBody.put("id",  Integer.parseInt(customerId));
            } catch (Exception ex) {

            }

            // 3. 发起请求
            String url="https://api.service.example/account/current?areaId="+ Integer.parseInt(areaId)+
            "&customerPhone="+phone+"&id="+ Integer.parseInt(customerId);
            // The URL parses areaId and customerId with Integer.parseInt. A non-numeric or empty
            // stored value throws before this line, and the outer catch closes the loading dialog
            // and turns the switch off with the flag cleared.
            GetRequest getRequest = HttpRequests.get(url);
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(),activity);
                        JSONObject object=new JSONObject(response.body());
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        if (code==1000){
                            String str = object.getString("data");
                            // data arrives as a string that holds a JSON array of account entries.
                            JSONArray jsonArray = new JSONArray(str);
                            ArrayList<String> label=new ArrayList<>();
                            double money = 0.0;
                            int a = 0;
                            // The loop stops at the first entry whose serviceId is "0", leaving
                            // money set from that entry. Example: for
                            // [{serviceId:"2",money:8},{serviceId:"0",money:-1.5}] it breaks at a
                            // = 1 with money -1.5, so the insufficient-balance dialog appears.
                            for (; a < jsonArray.length(); a++) {
                                JSONObject data = jsonArray.getJSONObject(a);
                                // optDouble yields NaN when money is missing or not numeric, and
                                // NaN fails the money >= 0 test below.
                                money = data.optDouble("money");
                                String serviceId = data.getString("serviceId");
                                if (serviceId.equals("0")) {
                                    // Found item with money value, break the loop
                                    break;
                                }
                            }
                            // When no entry matched, a equals the array length and money is reset
                            // to 0, so the test passes. An empty array also ends here with a = 0.
                            if (a >= jsonArray.length()) {
                                money = 0.0;
                            }

                            // money holds the value of the item with serviceId = 0, or 0 if there is none
                            if(money>=0){
                                // 第2步: 获取未支付订单列表
                                checkUnpaidOrderForSwitchOn(isChecked);
                            }else{
                                // The insufficient-balance dialog lets the user either cancel or
                                // buy; both buttons force the switch off with the flag cleared.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("提示");
                                builder.setMessage("当前余额不足，请先购买艾米余额后进行切换");
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        balanceSwitchPending = false;  // 重置标志
                                        device_password_btnyue.setChecked(false);
                                        balanceDialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        balanceSwitchPending = false;  // 重置标志
                                        // Opens the wallet screen, then turns the switch off, with
                                        // the flag already cleared.
                                        startActivity2(AmyWalletActivity.class);
                                        device_password_btnyue.setChecked(false);
                                        balanceDialog.dismiss();
                                    }
                                });
                                if (balanceDialog == null || !balanceDialog.isShowing()) {
                                    balanceDialog = builder.create();
                                    balanceDialog.setCanceledOnTouchOutside(false);
                                    balanceDialog.setCancelable(false);
                                    dismissLoadingDialog();
                                    balanceDialog.show();
                                }
                            }
                        } else {
                            // A non-1000 code shows the message, closes the loading dialog and
                            // turns the switch off with the flag cleared.
                            showMessage(msg);
                            dismissLoadingDialog();
                            balanceSwitchPending = false;
                            device_password_btnyue.setChecked(false);
                        }
                    }catch (Exception ex){
                        dismissLoadingDialog();
                        balanceSwitchPending = false;
                        device_password_btnyue.setChecked(false);
                    }
                }

                @Override
                public void onError(@NonNull HttpResponse<String> response) {
                    // On a transport error only the loading dialog closes; the switch keeps the on
                    // position the user set.
                    super.onError(response);
                    dismissLoadingDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ex) {
            dismissLoadingDialog();
            balanceSwitchPending = false;
            device_password_btnyue.setChecked(false);
        }
    }

    /**
     * Sends the unbind request for the stored user. On code 1000 it clears the WeChat login flag
     * on the saved user and closes this screen; otherwise it shows the server message.
     */
    public final void unbindWechat() {
        showLoadingDialog();
        GetRequest getRequest = HttpRequests.get("https://api.service.example/campus/wechat/authlogin/" +
                "unbind?customerId=" + SPUtils.getInstance().getString("user_id"));
        getRequest.headers(AppSessionUtils.buildHeaders());
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(@NonNull HttpResponse<String> response) {
                try {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    JSONObject object = new JSONObject(response.body());
                    int code = object.getInt("code");
                    if (code == 1000) {
                        showMessage("解绑成功");
                        UserInfoModel userInfo = UserManager.getUser();
                        userInfo.setWXAuthLogin(false);
                        UserManager.saveUser(userInfo);
                        // The saved user is updated before finish(), so the next opening of this
                        // screen hides the unbind row.
                        finish();
                    } else {
                        showMessage(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(@NonNull HttpResponse<String> response) {
                super.onError(response);
                AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Hides the info icon, then shows it only when the reply carries a des text that is neither
     * empty nor "null". Tapping the icon shows that text in a TimedConfirmToastDialog.
     */
    public final void  loadJpushInfo(){
        ispushView.setVisibility(View.GONE);

        GetRequest getRequest = HttpRequests.get("https://api.service.example/campus/customerInfo/jpush/info/"+"?customerId="+SPUtils.getInstance().getString("user_id"));
        getRequest.tag(this);

        getRequest.headers( AppSessionUtils.buildHeaders());
        getRequest.execute(new StringCallback() {
            private void showInfoDialog(final String msg, View v) {
                TimedConfirmToastDialog topToastDialog = new TimedConfirmToastDialog(activity, msg);
                topToastDialog.show();
            }
            @Override
            public void onSuccess(@NonNull HttpResponse<String> response) {
                try {
                    AppSessionUtils.handleSessionExpired(response.body(), activity);
                    JSONObject object= new JSONObject(response.body());

                    int code = object.getInt("code");

                    if (code == 1000) {
                        String str = object.getString("des");
                        if (!StringUtils2.isEmpty(str) && !str.equals("null")) {
                            ispushView.setVisibility(View.VISIBLE);
                            ispushView.setOnClickListener(v -> showInfoDialog(str,v));
                        }else{
                            ispushView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(@NonNull HttpResponse<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish(){
                super.onFinish();
                // onFinish also closes the shared loading dialog, which may be the one opened by
                // setupPushSwitch or setupBalanceSwitch.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * One handler serves seven rows: ButterKnife wires each listed id to it, and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.login_exit,R.id.change_phone,R.id.clear_cache,R.id.password_safe,R.id.device_pwd,R.id.wxUnbind,R.id.login_off})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_phone:
                try {
                    startActivity2(ChangePhoneActivity.class);
                } catch (Exception e) {
                }
                break;
            case R.id.clear_cache:
                try {
                    // clearAllCache runs first. The size shown afterwards is measured from the
                    // external cache directory only.
                    CacheUtils.clearAllCache(getApplicationContext());
                    //显示保存
                    mCacheSize.setText(FileSizeUtils.getDirSize(getApplicationContext().getExternalCacheDir()));
                    SnackbarUtils.with(mCacheSize)
                            .setMessage(getString(R.string.clear_cache_success))
                            .show();
                } catch (Exception e) {
                }
                break;
            case R.id.login_exit:
                try {
                    logout();
                } catch (Exception e) {
                }
                break;
            case R.id.device_pwd:
                try {
                    Bundle bundle = new Bundle();
                    // Type 3 is sent from the device_pwd row and type 2 from password_safe, both
                    // to ChangePasswordActivity.
                    bundle.putInt("change_password_type",3);
                    startActivityWithBundle(bundle,ChangePasswordActivity.class);
                } catch (Exception e) {
                }
                break;
            case R.id.password_safe:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("change_password_type",2);
                    startActivityWithBundle(bundle,ChangePasswordActivity.class);
                } catch (Exception e) {
                }
                break;
            case R.id.wxUnbind:
                unbindWechat();
                break;
            case R.id.login_off:
                // showLogoutConfirm only builds the dialog and stores it in logoutDialog, so it
                // must run before the show call that follows.
                showLogoutConfirm("注销账号将清除您的所有数据，此操作不可逆，请谨慎操作。");
                logoutDialog.show();
                break;
        }
    }
    /**
     * Runs after the server accepts account cancellation. It deletes the two WebView databases,
     * shared preferences and caches, cancels every pending request, finishes all activities,
     * clears the saved user and opens the splash screen. Each step runs in the order written.
     */
    public final void clearLocalDataAndLogout() {
        try {
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }

        clearSharedPrefs(activity);
        CacheUtils.clearAllCache(this.getApplicationContext());
        HttpRequests.getInstance().cancelAll();
        // The startActivity2 call below is made after finishAllActivities, and this activity's own
        // finish() is called last.
        BaseActivity.finishAllActivities();
        UserManager.saveUser(null);
        // gz_seller_id is set to an empty string rather than removed.
        com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils.getInstance().put("gz_seller_id", "");
        startActivity2(SplashActivity.class);
        SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
        finish();
    }
    /**
     * Holds the dialog built by showLogoutConfirm. onCancel sets it back to null, and every
     * cancel-account click builds a fresh one.
     */
    public TwoBtnWithTxtDialog logoutDialog;

    /**
     * Builds the cancel-account confirmation but does not show it; the caller does that through
     * logoutDialog.
     */
    public final void showLogoutConfirm(String msg) {
        TwoBtnWithTxtDialog dialog = new TwoBtnWithTxtDialog(activity, msg, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                PostRequest request = HttpRequests.post(ServerUrls.customerAppUrl + "app/customer/log/off").tag(this);
                request.headers(AppSessionUtils.buildHeaders());
                request.execute(new StringCallback() {

                    @Override
                    public void onSuccess(@NonNull HttpResponse<String> response) {
                        // code starts at 0, so if parsing fails the else branch runs and shows msg
                        // as far as it was read, possibly empty.
                        int code = 0;
                        String msg = "";
                        try {
                            JSONObject object = new JSONObject(response.body());
                            code = object.getInt("code");
                            msg = object.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code 1000 wipes local data; the server message is toasted first
                        // when it is not empty.
                        if (code == 1000) {
                            if (!msg.equals("")) {
                                ToastUtils2.show(activity, msg);
                            }
                            clearLocalDataAndLogout();
                        } else {
                            ToastUtils2.show(activity, msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull HttpResponse<String> response) {
                        super.onError(response);
                        LogUtil.error("Setting", "退出出错" + response.toString());
                    }
                });
                // The dialog closes as soon as the request is sent, before any reply arrives.
                logoutDialog.dismiss();

            }

            @Override
            public void onCancel() {
                // Dismisses only when the dialog is showing, and clears the field so the next
                // click builds a new dialog.
                if (logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
            }
        });
        // setCancelable(true) lets the back key close it.
        dialog.setCancelable(true);
        dialog.showAnim(new DialogAnimation());
        logoutDialog = dialog;
    }

    /**
     * Sends the balance-payment choice to the server: flag 1 for on and 0 for off, placed in the
     * URL path and repeated in params. On success it updates the push row and, when turning off,
     * re-reads the push state. On a parse or transport failure it clears the flag and flips the
     * switch back.
     */
    public final void setBalanceEnabled(boolean isChecked) {
        //调用接口设置余额支付开关
        try {
            showLoadingDialog();
            int flag = 0;
            if (isChecked == true) {
                flag = 1;
            } else {
                flag = 0;
            }
            String url="https://api.service.example/app/customer/swich/balance/"+SPUtils.getInstance().getString("user_id")+"/"+flag;
            HttpParams params = new HttpParams();
            try {
                params.put("customerId",SPUtils.getInstance().getString("user_id"));
                params.put("isEnabled",flag);
            } catch (Exception ex) {

            }
            PutRequest getRequest = HttpRequests.put(url);
            getRequest.tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders());
            getRequest.params(params).execute(new StringCallback() {

                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        if (code == 1000) {
                            // Turning on always reveals the push row.
                            if (isChecked) {
                                device_push.setVisibility(View.VISIBLE);
                            } else {
                                // Turning off shows the push row only when setingqian is "1";
                                // otherwise its visibility stays as it was.
                                String SettingBefore= SPUtils.getInstance().getString("setingqian","");
                                if(!StringUtils2.isEmpty(SettingBefore)){
                                    if(SettingBefore.equals("1")){
                                        device_push.setVisibility(View.VISIBLE);
                                    }
                                }
                                HttpParams params = new HttpParams();
                                try {
                                    params.put("customerId",SPUtils.getInstance().getString("user_id"));
                                } catch (Exception ex) {

                                }

                                // Re-queries the push state after balance payment is turned off.
                                GetRequest getRequest = HttpRequests.get("https://api.service.example/campus/customerInfo/jpush/isOpen");
                                getRequest.tag(this);

                                getRequest.headers(AppSessionUtils.buildHeaders());
                                getRequest.params(params).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(@NonNull HttpResponse<String> response) {
                                        try {
                                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                                            JSONObject object = new JSONObject(response.body());
                                            int code = object.getInt("code");
                                            if (code == 1000) {
                                                int state = object.getInt("data");
                                                // Here only data 1 counts as on, while the first
                                                // query in setupPushSwitch treats any non-zero value
                                                // as on.
                                                device_password_push.setChecked(state==1?true:false);
                                            }
                                        } catch (Exception ex) {

                                        }
                                        LogUtil.debug("Setting");
                                    }

                                    @Override
                                    public void onError(@NonNull HttpResponse<String> response) {
                                        super.onError(response);
                                        device_password_push.setChecked(true);
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                            }
                            // Matches the position the user already chose, so it normally causes
                            // no state change and no listener call.
                            device_password_btnyue.setChecked(isChecked);
                        } else {
                            // A non-1000 code only shows the server message.
                            showMessage(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        balanceSwitchPending = false;
                        // An unreadable reply reverts the switch to !isChecked, with the flag
                        // cleared so the listener skips the change.
                        device_password_btnyue.setChecked(isChecked == false ? true : false);
                    }
                }

                @Override
                public void onError(@NonNull HttpResponse<String> response) {
                    super.onError(response);
                    // A transport error reverts the switch the same way.
                    balanceSwitchPending = false;
                    device_password_btnyue.setChecked(isChecked == false ? true : false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });

        }catch (Exception ex){

        }
    }

    /**
     * Sends device login state "1" or "0" for the stored user, both in the query string and as a
     * JSON body. On code 1000 it reads loginState from the data string, sets the device-password
     * switch to match, and shows the update-success text.
     */
    public final void changeDeviceLoginState(final String loginState) {

        try {
            String customerId=SPUtils.getInstance().getString("user_id");
            JSONObject paramsv = new JSONObject();
            paramsv.put("customerId", customerId);
            paramsv.put("loginState", loginState);

            String URL = "https://api.service.example/campus/hardware/change/state?customerId=" +customerId
                    + "&loginState=" + loginState;
            PostRequest request = HttpRequests.post(URL).tag(activity)
                    .upRequestBody(RequestBody.create(MediaType.parse("Parameters"), paramsv.toString()));
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(@NonNull HttpResponse<String> response) {

                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject object = new JSONObject(response.body());
                        int code = object.getInt("code");
                        // Any other code shows the server message and leaves the switch at the
                        // user's choice.
                        if (code != 1000) {
                            showMessage(object.getString("msg"));
                            return;
                        }
                        // data is itself a JSON string, parsed a second time to get loginState.
                        String dataStr = object.getString("data");
                        int loginState = new JSONObject(dataStr).getInt("loginState");
                        // The switch follows the value the server stored. If that differs from its
                        // current position, the listener attached in initData fires again and
                        // sends another change request.
                        mDevicePasswordBtn.setChecked(loginState == 1);
                        showMessage(getString(R.string.update_success));
                    } catch (Exception e) {

                    }
                }
            });

        }catch (Exception ex){

        }
    }
}
