/*
 * Shows an order that must be paid before pickup, lets the user pick one payment way, and posts
 * that choice to the server, then hands any returned payment data to the matching SDK. initData
 * reads the order JSON, order id and qrCode from the launching Intent, fills the labels, builds
 * the payment rows with refreshPayList and wires the pay button through submitPayment. Each row's
 * click handler clears the enabled flag on every entry of both the items and specs lists, sets it
 * on the tapped entry and rebuilds the rows, so orderData doubles as the selection state. The
 * server response branches on paymentWayId: ways 1 and 5 finish at once, while 2, 3 and 4 go
 * through WXPay, Alipay or JdPay, and the JdPay result comes back later through onActivityResult.
 * Leaving by the back key or the toolbar arrow first sends a release request for the grid cell
 * named by qrCode.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.zhgz.entity.ChaoShiDingDanEntity;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import app.session.AppSessionUtils;

import jdpay.JdPay;

import http.HttpRequests;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import response.HttpResponse;

public class PayZhgzActivity extends BaseActivity {
    /**
     * Holds one row per entry of the order's items list, the ways with quantity 1 or 5; addPay2
     * below holds the rows for the specs list, quantities 2, 3 and 4.
     */
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.addPay2)
    public LinearLayout addPay2;
    /**
     * Used as the pay button: submitPayment attaches the click handler that validates the
     * selection and sends the request.
     */
    @BindView(R.id.close_notice)
    public AppCompatButton close_notice;
    /**
     * initData fills weizhi with the order id, daxiao with the address, name with the contact name
     * and dianhua with the order number, so the ids do not match what each label shows.
     */
    @BindView(R.id.weizhi)
    public TextView weizhi;
    @BindView(R.id.daxiao)
    public TextView daxiao;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.dianhua)
    public TextView dianhua;
    @BindView(R.id.qian)
    public TextView qian;
    /**
     * Shows the order's status text from the server, not the payment way the user picks.
     */
    @BindView(R.id.payType)
    public TextView payType;
    @BindView(R.id.startDate)
    public TextView startDate;
    @BindView(R.id.endDate)
    public TextView endDate;
    //参数类型
    public String type = "";
    //支付方式id
    public int paymentWayId = 0;
    /**
     * Identifies the grid cell: it is sent with the pay request, used by releaseLattice, and
     * forwarded to PayTrueActivity by openPayResult.
     */
    public String qrCode = "";
    /**
     * Sent both as a query parameter and inside the JSON body; the JdPay branch declares its own
     * local orderId, which hides this field inside that block.
     */
    public String orderId = "";
    //返回的订单
    public ChaoShiDingDanEntity orderData = null;

    @Override
    public int getLayoutId() {
        return R.layout.payzhgzactivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the cell before closing; returning true consumes the event so the default back
        // handling does not run a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseLattice();
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception during setup is swallowed without a message, so a failing parse or missing
        // view simply leaves the page partly filled.
        try {
            initToolbar(true, true, "付费取件", "", 0, 0);
            // The data extra carries the whole order as JSON; when it is empty the method returns
            // here, so neither the toolbar listener nor the pay button handler is ever attached.
            final String pay = getIntent().getStringExtra("data");
            orderId = getIntent().getStringExtra("orderId");
            type = getIntent().getStringExtra("Type");
            qrCode = getIntent().getStringExtra("latticeQrcode");
            Gson gson = new Gson();
            if (StringUtils2.isEmpty(pay)) {
                showMessage("获取失败请重新获取");
                return;
            }
            // Unlike the back key, the toolbar arrow does nothing while offline, so the cell is
            // not released and the page stays open.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable() == false) {
                        return;
                    }
                    releaseLattice();
                    PayZhgzActivity.this.finish();
                }
            });
            // Gson maps the JSON onto ChaoShiDingDanEntity; if the result or its data is null,
            // labels and rows stay empty but submitPayment still wires the button.
            orderData = gson.fromJson(pay, ChaoShiDingDanEntity.class);
            if (orderData != null && orderData.getData() != null) {
                weizhi.setText(orderData.getData().getOrderId());
                daxiao.setText(orderData.getData().getAddress());
                name.setText(orderData.getData().getContactName());
                dianhua.setText(orderData.getData().getOrderNo());
                // The amount is printed as returned between the currency sign and the unit, so an
                // amount of 2 reads as ￥2元.
                qian.setText("￥" + orderData.getData().getAmount() + "元");
                payType.setText(orderData.getData().getStatus());
                startDate.setText(NetworkUtils.formatTime(orderData.getData().getEndTime()));
                endDate.setText(NetworkUtils.formatTime(orderData.getData().getStartTime()));
                // Built only when order data exists, since every row reads from
                // orderData.getData().
                refreshPayList();
            }
            //提交支付的数据
            submitPayment();
        } catch (Exception ex) {
        }
    }

    /**
     * 支付数据刷新
     */
    public final void refreshPayList() {
        // Rebuilds both row containers from scratch on every call, at setup and after each
        // selection; any exception, such as a null getData(), is swallowed and the previous rows
        // remain.
        try {
            // A null or empty items list hides addPay entirely instead of showing an empty box.
            if (orderData.getData().getItems() != null) {
                if (orderData.getData().getItems().size() > 0) {
                    addPay.setVisibility(LinearLayout.VISIBLE);
                    // Clearing before re-adding keeps repeated calls from stacking duplicate rows.
                    addPay.removeAllViews();
                    for (int i = 0; i < orderData.getData().getItems().size(); i++) {
                        // Inflating with a null parent drops the row root's layout_ attributes;
                        // addView then gives the row the container's default layout params.
                        View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                        ImageView iconpay = view.findViewById(R.id.iconpay);
                        TextView aiminame = view.findViewById(R.id.aiminame);
                        ImageView aimicheck = view.findViewById(R.id.aimicheck);
                        TextView chongzhi = view.findViewById(R.id.chongzhi);
                        RelativeLayout aimibi = view.findViewById(R.id.aimibi);
                        // A final copy of the loop index is needed because the lambdas cannot
                        // capture the changing i.
                        final int index = i;
                        // Quantity 1 rows show the recharge link, use code2 as the label and route
                        // taps to selectAimiPay with this row's index in the items list.
                        if (orderData.getData().getItems().get(i).getQuantity() == 1) {
                            chongzhi.setVisibility(LinearLayout.VISIBLE);
                            iconpay.setImageResource(R.mipmap.aimi_icon);
                            aiminame.setText(orderData.getData().getItems().get(i).getCode2());
                            // The enabled flag alone decides the look: a checked radio icon and
                            // tinted background when set, the default icon and white background
                            // otherwise.
                            if (orderData.getData().getItems().get(i).isEnabled()) {
                                aimicheck.setImageResource(R.mipmap.radio_check);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                            } else {
                                aimicheck.setImageResource(R.mipmap.radio_default);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            }
                            aimibi.setOnClickListener(v->{                                                                           /*支付方式的点击事件*/
                                selectAimiPay(index, v);
                            });
                            chongzhi.setOnClickListener(v->{
                                openAimiRecharge(v);
                            });
                        } else if (orderData.getData().getItems().get(i).getQuantity() == 5) {
                            chongzhi.setVisibility(LinearLayout.GONE);
                            iconpay.setImageResource(R.mipmap.free_pay_icon);
                            aiminame.setText(orderData.getData().getItems().get(i).getCode2());
                            if (orderData.getData().getItems().get(i).isEnabled()) {
                                aimicheck.setImageResource(R.mipmap.radio_check);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                            } else {
                                aimicheck.setImageResource(R.mipmap.radio_default);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            }
                            aimibi.setOnClickListener(v->{                                                                /*支付方式的点击事件*/
                                selectFreePay(index, v);
                            });
                            chongzhi.setOnClickListener(v->{
                                openFreeRecharge(v);
                            });
                        } else {
                            chongzhi.setVisibility(LinearLayout.GONE);
                        }
                        addPay.addView(view);
                    }
                } else {
                    addPay.setVisibility(LinearLayout.GONE);
                }
            } else {
                addPay.setVisibility(LinearLayout.GONE);
            }
            // When specs is null or empty this block is skipped, so addPay2 keeps whatever
            // children and visibility it already had.
            if (orderData.getData().getSpecs() != null && orderData.getData().getSpecs().size() > 0) {
                addPay2.removeAllViews();
                for (int i = 0; i < orderData.getData().getSpecs().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                    ImageView iconpay = view.findViewById(R.id.iconpay);
                    TextView aiminame = view.findViewById(R.id.aiminame);
                    ImageView aimicheck = view.findViewById(R.id.aimicheck);
                    TextView chongzhi = view.findViewById(R.id.chongzhi);
                    RelativeLayout aimibi = view.findViewById(R.id.aimibi);
                    // Rows from the specs list never offer a recharge link.
                    chongzhi.setVisibility(LinearLayout.GONE);
                    final int index = i;
                    if (orderData.getData().getSpecs().get(i).getQuantity() == 2) {                                                                //微信支付
                        iconpay.setImageResource(R.mipmap.weixin_icon);
                        // Specs rows take their label from code3, whereas items rows use code2.
                        aiminame.setText(orderData.getData().getSpecs().get(i).getCode3());
                        if (orderData.getData().getSpecs().get(i).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener(v->{
                            selectWeixinPay(index, v);
                        });
                    } else if (orderData.getData().getSpecs().get(i).getQuantity() == 3) {                                                          //阿里支付
                        iconpay.setImageResource(R.mipmap.zhifubao_icon);
                        aiminame.setText(orderData.getData().getSpecs().get(i).getCode3());
                        if (orderData.getData().getSpecs().get(i).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener(v->{
                            selectAlipay(index, v);
                        });
                    } else if (orderData.getData().getSpecs().get(i).getQuantity() == 4) {                                                  //京东支付
                        iconpay.setImageResource(R.mipmap.jd_pay);
                        aiminame.setText(orderData.getData().getSpecs().get(i).getCode3());
                        if (orderData.getData().getSpecs().get(i).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener(v->{
                            selectJdPay(index, v);
                        });
                    }
                    // A spec whose quantity is not 2, 3 or 4 is added with default content and
                    // cannot be selected.
                    addPay2.addView(view);
                }
            }
        } catch (Exception e) {
        }
    }
//选择支付宝
    private void selectAlipay(int i, View v) {
        // Offline taps are ignored, leaving the current selection unchanged.
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Clearing every entry in both lists keeps at most one payment way enabled across the
        // whole order, which submitPayment relies on when it reads the selection.
        for (int j = 0; j < orderData.getData().getSpecs().size(); j++) {
            orderData.getData().getSpecs().get(j).setEnabled(false);
        }
        for (int j = 0; j < orderData.getData().getItems().size(); j++) {
            orderData.getData().getItems().get(j).setEnabled(false);
        }
        // i is the index in the specs list, captured when the row was built.
        orderData.getData().getSpecs().get(i).setEnabled(true);
        // Rebuilding is what repaints the radio icons, since the rows only read the flags while
        // being created.
        refreshPayList();
    }
//选择京东支付
    private void selectJdPay(int i, View v) {
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Same clearing of both lists as for the other specs ways, so choosing this way drops any
        // earlier item or spec choice.
        for (int j = 0; j < orderData.getData().getSpecs().size(); j++) {
            orderData.getData().getSpecs().get(j).setEnabled(false);
        }
        for (int j = 0; j < orderData.getData().getItems().size(); j++) {
            orderData.getData().getItems().get(j).setEnabled(false);
        }
        // Marks the tapped spec, then the rebuild shows it as the only checked row.
        orderData.getData().getSpecs().get(i).setEnabled(true);
        refreshPayList();
    }
//选择爱米支付
    private void selectAimiPay(int i, View v) {                                                           //支付方式的点击事件
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Items are cleared first and the tapped one enabled; specs are then cleared only when
        // that list exists.
        for (int j = 0; j < orderData.getData().getItems().size(); j++) {
            orderData.getData().getItems().get(j).setEnabled(false);
        }
        // i indexes the items list here, not the specs list.
        orderData.getData().getItems().get(i).setEnabled(true);   
        if (orderData.getData().getSpecs() != null) {
            for (int j = 0; j < orderData.getData().getSpecs().size(); j++) {
                orderData.getData().getSpecs().get(j).setEnabled(false);
            }
        }
        refreshPayList();
    }
//爱米充值
    private void openAimiRecharge(View v) {                                                               //爱米支付充值跳转
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Opens the wallet screen through the BaseActivity helper; the current selection and this
        // page stay as they are.
        startActivity2(AmyWalletActivity.class);
    }
//选择免费支付
    private void selectFreePay(int i, View v) {                                                   //免费时长支付
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Same selection steps as selectAimiPay: clear items, enable the tapped one, then clear
        // specs when present.
        for (int j = 0; j < orderData.getData().getItems().size(); j++) {
            orderData.getData().getItems().get(j).setEnabled(false);
        }
        orderData.getData().getItems().get(i).setEnabled(true);
        if (orderData.getData().getSpecs() != null) {
            for (int j = 0; j < orderData.getData().getSpecs().size(); j++) {
                orderData.getData().getSpecs().get(j).setEnabled(false);
            }
        }
        refreshPayList();
    }
//打开免费充值
    private void openFreeRecharge(View v) {                                                          //免费时长支付跳转
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Opens the same wallet screen as the quantity 1 row's recharge link.
        startActivity2(AmyWalletActivity.class);
    }
//选择微信支付
    private void selectWeixinPay(int i, View v) {                                                         //微信支付
        if (NetworkUtils.isNetworkAvailable() == false)
            return;
        // Clears both lists before enabling the tapped spec, matching selectAlipay and
        // selectJdPay.
        for (int j = 0; j < orderData.getData().getSpecs().size(); j++) {
            orderData.getData().getSpecs().get(j).setEnabled(false);
        }
        for (int j = 0; j < orderData.getData().getItems().size(); j++) {
            orderData.getData().getItems().get(j).setEnabled(false);
        }
        // i is the spec index, so the enabled entry's quantity, 2 here, later becomes the
        // paymentWayId sent to the server.
        orderData.getData().getSpecs().get(i).setEnabled(true);
        refreshPayList();
    }
//提交支付
    public final void submitPayment() {
        // Only attaches the pay button handler; nothing is sent until the user taps it.
        try {
            close_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the tap is dropped without any message.
                    if (NetworkUtils.isNetworkAvailable() == false)
                        return;
                    try {
                        JSONObject params = new JSONObject();
                        //支付方式是否选择
                        boolean isChecked = false;
                        if (orderData.getData().getItems() != null) {
                            for (int i = 0; i < orderData.getData().getItems().size(); i++) {
                                if (orderData.getData().getItems().get(i).isEnabled()) {
                                    isChecked = true;
                                }
                            }
                        }
                        if (orderData.getData().getSpecs() != null) {
                            for (int i = 0; i < orderData.getData().getSpecs().size(); i++) {
                                if (orderData.getData().getSpecs().get(i).isEnabled()) {
                                    isChecked = true;
                                }
                            }
                        }
                        if (isChecked == false) {
                            showMessage("请选择支付方式");
                            return;
                        }
                        // The null check sits inside the loop condition, so a missing items list
                        // just skips the loop.
                        for (int i = 0; orderData.getData().getItems() != null && i < orderData.getData().getItems().size(); i++) {
                            if (orderData.getData().getItems().get(i).isEnabled()) {
                                // The entry's quantity doubles as the payment way id sent to the
                                // server; the name comes from code2 for items and code3 for specs.
                                params.put("paymentWayId", orderData.getData().getItems().get(i).getQuantity());
                                params.put("paymentWayName", orderData.getData().getItems().get(i).getCode2());
                                paymentWayId = orderData.getData().getItems().get(i).getQuantity();
                            }
                        }
                        // The specs loop runs after the items loop, so a spec would overwrite an
                        // item if both were enabled; the selection handlers keep only one set.
                        // Example: with the quantity 3 spec enabled, paymentWayId becomes 3 and
                        // the name is that spec's code3.
                        for (int i = 0; orderData.getData().getSpecs() != null && i < orderData.getData().getSpecs().size(); i++) {
                            if (orderData.getData().getSpecs().get(i).isEnabled()) {
                                params.put("paymentWayId", orderData.getData().getSpecs().get(i).getQuantity());
                                params.put("paymentWayName", orderData.getData().getSpecs().get(i).getCode3());
                                // Stored in the field because onSuccess runs later and branches on
                                // it to choose the SDK.
                                paymentWayId = orderData.getData().getSpecs().get(i).getQuantity();
                            }
                        }
                        params.put("qrCode", qrCode);
                        params.put("orderId", orderId);
                        // The query string repeats the JSON values; getString turns the stored int
                        // into its decimal text, so way 2 is sent as "2".
                        String url = "https://locker-api.example/dcxy/api/locker/app/create/grid/orderUserTimeout?qrCode=" + qrCode + "&orderId=" + orderId + "&paymentWayId=" + params.getString("paymentWayId") + "&paymentWayName=" + params.getString("paymentWayName");
                        // Closed again in onFinish, which runs after either onSuccess or onError.
                        showLoadingDialog();
                        // The same JSON text is supplied both as the request body and as a "data"
                        // parameter, with headers from AppSessionUtils.
                        HttpRequests.post(url).tag(this)
                                .upRequestBody(RequestBody.create(MediaType.parse("data"), params.toString()))
                                .params("data", params.toString())
                                .headers(AppSessionUtils.buildHeaders())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(HttpResponse<String> response) {
                                        try {
                                            // The stored user_id is passed as the key to
                                            // CryptoUtils.decrypt for ways 2, 3 and 4.
                                            String collectNo1 = SPUtils.getInstance().getString("user_id");
                                            JSONObject jsonObject = new JSONObject(response.getBody());
                                            // optInt yields 0 when code is absent, which takes the
                                            // else branch; getString on a missing msg throws,
                                            // which the catch below only logs.
                                            int code = jsonObject.optInt("code");
                                            String msg = jsonObject.getString("msg");
                                            // Code 1000 marks an accepted order; any other code
                                            // shows the server's msg as a toast and keeps the page
                                            // open.
                                            if (code == 1000) {
                                                // Ways 1 and 5 need no external SDK, so success is
                                                // shown at once.
                                                if (paymentWayId == 1 || paymentWayId == 5) {
                                                    // The result screen is started before finish so it
                                                    // opens from this page while this one closes.
                                                    openPayResult();
                                                    showMessage("支付成功");
                                                    finish();
                                                } else if (paymentWayId == 2) {
                                                    // The payment data is wrapped twice: data is JSON
                                                    // text whose payStr is JSON text whose own payStr
                                                    // holds the encrypted string.
                                                    String data2 = jsonObject.getString("data");
                                                    JSONObject data3;
                                                    data3 = new JSONObject(data2);
                                                    String payStr = data3.getString("payStr");
                                                    JSONObject payStr2;
                                                    payStr2 = new JSONObject(payStr);
                                                    String payStr3 = payStr2.getString("payStr");
                                                    String decrypt = CryptoUtils.decrypt(payStr3, collectNo1);
                                                    JSONObject data4;
                                                    // The decrypted JSON's msg is itself JSON text; it
                                                    // supplies appid and is passed whole to WXPay.doPay
                                                    // as the order parameters.
                                                    data4 = new JSONObject(decrypt);
                                                    String msg2 = data4.getString("msg");
                                                    JSONObject json = new JSONObject(msg2);
                                                    String appid = json.getString("appid");
                                                    // The API is registered and WXPay initialised with
                                                    // the appid taken from the response before the
                                                    // payment starts.
                                                    IWXAPI api = WXAPIFactory.createWXAPI(PayZhgzActivity.this.activity, null);
                                                    api.registerApp(appid);
                                                    WXPay.init(getApplicationContext(), appid);
                                                    WXPay.getInstance().doPay(msg2, new WXPay.WXPayResultCallBack() {
                                                        @Override
                                                        public void onSuccess() {
                                                            openPayResult();
                                                            showMessage("支付成功");
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onError(int error_code) {
                                                            // Error codes 1 to 3 each show their own message and
                                                            // call clearPayState; any other code shows nothing.
                                                            switch (error_code) {
                                                                case 1:
                                                                    showMessage("未安装微信或微信版本过低");
                                                                    clearPayState();
                                                                    break;
                                                                case 2:
                                                                    showMessage("参数错误");
                                                                    clearPayState();
                                                                    break;
                                                                case 3:
                                                                    showMessage("支付失败");
                                                                    clearPayState();
                                                                    break;
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            showMessage("支付取消");
                                                            clearPayState();
                                                        }
                                                    });
                                                } else if (paymentWayId == 3) {
                                                    // Same two-level unwrapping and decryption as way 2,
                                                    // but here the decrypted text is handed to Alipay
                                                    // unchanged.
                                                    String data2 = jsonObject.getString("data");
                                                    JSONObject data3;
                                                    data3 = new JSONObject(data2);
                                                    String payStr = data3.getString("payStr");
                                                    JSONObject payStr2;
                                                    payStr2 = new JSONObject(payStr);
                                                    String payStr3 = payStr2.getString("payStr");
                                                    String decrypt = CryptoUtils.decrypt(payStr3, collectNo1);
                                                    // An empty decrypted string stops here with a
                                                    // message instead of starting Alipay.
                                                    if (StringUtils.isEmpty(decrypt)) {
                                                        showMessage("支付参数为空");
                                                        clearPayState();
                                                    } else {
                                                        new Alipay(PayZhgzActivity.this.activity, decrypt, new Alipay.AlipayResultCallBack() {
                                                            @Override
                                                            public void onSuccess() {
                                                                openPayResult();
                                                                showMessage("支付成功");
                                                                finish();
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
                                                                        clearPayState();
                                                                        break;
                                                                    case 2:
                                                                        showMessage("支付错误:支付码支付失败");
                                                                        clearPayState();
                                                                        break;
                                                                    case 3:
                                                                        showMessage("支付失败:网络连接错误");
                                                                        clearPayState();
                                                                        break;
                                                                    // Codes other than 1 to 3 fall back to a generic
                                                                    // error message.
                                                                    default:
                                                                        showMessage("支付错误");
                                                                        clearPayState();
                                                                        break;
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancel() {
                                                                showMessage("您已取消支付");
                                                                clearPayState();
                                                            }
                                                        }).doPay();
                                                    }
                                                } else if (paymentWayId == 4) {
                                                    //支付
                                                    try {
                                                        // Same unwrapping as the other SDK ways; the
                                                        // decrypted JSON must provide merchant, orderId,
                                                        // appId and md5Key, and a missing key throws
                                                        // JSONException.
                                                        JSONObject jsonObjectTemp = new JSONObject(jsonObject.getString("data"));
                                                        JSONObject payStrObject = new JSONObject(jsonObjectTemp.getString("payStr"));
                                                        //解密
                                                        String payStr = CryptoUtils.decrypt(payStrObject.getString("payStr"), collectNo1);
                                                        JSONObject jsonObjectPayStr = new JSONObject(payStr);
                                                        //商户号storeNo
                                                        String merchant = jsonObjectPayStr.getString("merchant");
                                                        //商户订单号
                                                        String orderId = jsonObjectPayStr.getString("orderId");
                                                        JdPay jdPay = new JdPay();
                                                        //应用Id
                                                        String appId = jsonObjectPayStr.getString("appId");
                                                        //组装参数，并生成签名
                                                        String params = "merchant=" + merchant + "&orderId=" + orderId;
                                                        String key = jsonObjectPayStr.getString("md5Key");
                                                        params = params + "&key=" + key;
                                                        String base64Sign = SignUtils.sign(params);
                                                        // JdPay reports its outcome later through
                                                        // onActivityResult, not through a callback here.
                                                        jdPay.pay(PayZhgzActivity.this.activity, orderId, merchant, appId, base64Sign, "");
                                                    } catch (JSONException e) {
                                                        showMessage("支付失败");
                                                        clearPayState();
                                                    }
                                                }
                                            } else {
                                                // The server's msg is shown as a toast; the
                                                // selection and loading state are not reset here.
                                                ToastUtils2.show(activity, msg);
                                            }
                                        } catch (Exception ex) {
                                            // A parsing or SDK failure after a 1000 response is
                                            // only logged, so the user sees no message.
                                            LogUtil.error("PAY", ex.toString());
                                        }
                                    }

                                    @Override
                                    public void onError(HttpResponse<String> response) {
                                        super.onError(response);
                                        // A failed request shows the app's generic HTTP error
                                        // text.
                                        AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Closes the dialog opened before the request, whatever
                                        // the outcome.
                                        dismissLoadingDialog();
                                    }
                                });
                    } catch (Exception ex) {
                        // Errors while building the request, such as a JSONException, are logged
                        // and no request is sent.
                        LogUtil.error("PAY", ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
        }
    }
//打开支付结果
    public final void openPayResult() {
        // Opens PayTrueActivity with the cell's qrCode and the string "true" as type; exceptions
        // are swallowed.
        try {
            Intent target = new Intent(this, PayTrueActivity.class);
            target.putExtra("latticeQrcode", qrCode);
            target.putExtra("type", "true");
            startActivity(target);
        } catch (Exception ex) {
        }
    }
//释放格口
    public final void releaseLattice() {
        try {
            // Fire-and-forget GET: callers finish right after calling this and do not wait for the
            // reply.
            HttpRequests.get("https://locker-api.example/dcxy/api/locker/app/grid/releaseLattices?qrCode=" + qrCode)
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            // The reply is ignored apart from an empty log entry, so a failed
                            // release is not reported to the user.
                            LogUtil.log("");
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
        } catch (Exception ex) {
        }
    }

    /**
     * Called after each failed or cancelled SDK payment and each failed JdPay result.
     */
    public final void clearPayState() {
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A result without an Intent is ignored.
        if (data == null)
            return;
        /*如果是京东支付，接受支付回调*/
        if (1024 == resultCode) {
            try {
                // 返回支付结果
                String result = data.getStringExtra("jdpay_Result");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing payStatus throws JSONException, which the catch below swallows
                    // without a message.
                    String payStatus = jsonObject.getString("payStatus");

                    // Success mirrors the other ways: open the result page, show success and close
                    // this page.
                    if (payStatus.equals("JDP_PAY_SUCCESS")) {
                        //支付成功 执行业务
                        openPayResult();
                        showMessage("支付成功");
                        finish();
                    } else if (payStatus.equals("JDP_PAY_CANCEL")) {
                        showMessage("支付失败");
                        clearPayState();
                    } else if (payStatus.equals("JDP_PAY_FAIL")) {
                        showMessage("支付失败");
                        clearPayState();
                    } else if (payStatus.equals("JDP_PAY_NOTHING")) {
                        showMessage("支付失败");
                        clearPayState();
                    }

                } catch (JSONException e) {
                }
            } catch (Exception ex) {
            }
        }
    }
}
