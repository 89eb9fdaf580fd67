/*
 * Shows a laundry order summary and runs its payment. initData reads the order type, request id
 * and a RequiredProgramsEntity from the launching Intent. bindPaymentInfo then renders the device,
 * the chosen programs, the total and the payment way, and fills the totalAmount and paymentWayId
 * fields. The confirm button calls createPayOrder, which posts the order and then, from the
 * returned data and paymentWayId, either completes at once or hands a decrypted payload to the
 * WXPay, Alipay or JdPay SDK. After a successful payment, a YY order posts a FINISH bus event and
 * closes; any other order calls useWasher to start the device. bindPaymentInfo must run before the
 * button is tapped, since the fields it fills feed the request.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundry.model.RequiredProgramsEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import jdpay.JdPay;

import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import response.HttpResponse;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class LaundryPayOrderActivity extends BaseActivity {

    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.adss)
    TextView adss;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.payicon)
    ImageView payicon;

    @BindView(R.id.gongneng)
    TextView gongneng;
    @BindView(R.id.payfangshi)
    TextView payfangshi;
    @BindView(R.id.yuan)
    TextView yuan;
    /**
     * "YY" marks a reservation order; any other value is treated as pay-and-use-now. It is
     * compared with equals in initData and in every success path, so a missing Type extra stops
     * those paths at the first comparison.
     */
    private String orderType;
    /**
     * Sent unchanged as the "id" field of the create-order body.
     */
    private String requestId;
    /**
     * Set from the create-order response; useWasher later passes this field as its orderId query
     * parameter once an external payment succeeds.
     */
    private String orderId;
    /**
     * Stays 0 when no payment way is checked; createPayOrder then matches none of its branches for
     * 1 to 5, so nothing follows the order creation.
     */
    private int paymentWayId=0;//支付方式
    private String payMethodName;//支付方式名称
    /**
     * Built by bindPaymentInfo starting from 0 and never reset, so a second call would add the
     * same prices again.
     */
    private double totalAmount=0;
    /**
     * Deserialized from the "entity" Intent extra; bindPaymentInfo and the success paths read the
     * device id, programs and payment ways from its data.
     */
    private RequiredProgramsEntity requiredProgramsEntity;
    @BindView(R.id.recharge_confirm)
    AppCompatButton recharge_confirm;
    @BindView(R.id.fuhao)
    TextView fuhao;

    /**
     * Renders the order from requiredProgramsEntity and computes totalAmount and paymentWayId,
     * which createPayOrder sends and branches on. A NumberFormatException from a price or a
     * missing resource ends the method early and is swallowed, and the confirm listener at the end
     * is then never attached.
     */
    private void bindPaymentInfo(){
        try {
        // With a null entity nothing is rendered, but the confirm listener is still attached
        // below.
        if (requiredProgramsEntity!=null){

            // Picks the icon from the first checked inner payment way; ids 1 to 5 each map to one
            // mipmap.
            if (requiredProgramsEntity.getData().getPaymentWaysInner()!=null){
                for (int i = 0; i <requiredProgramsEntity.getData().getPaymentWaysInner().size() ; i++) {
                    if (requiredProgramsEntity.getData().getPaymentWaysInner().get(i).isCheck()){
                        if(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()==1){
                            payicon.setImageResource(R.mipmap.aimi_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()==2){
                            payicon.setImageResource(R.mipmap.weixin_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()==3){
                            payicon.setImageResource(R.mipmap.zhifubao_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()==4){
                            payicon.setImageResource(R.mipmap.jd_pay);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()==5){
                            payicon.setImageResource(R.mipmap.free_pay_icon);
                            break;
                        }
                        // Ends the scan at the first checked entry even when its id has no icon,
                        // so later checked entries are never looked at.
                        break;
                    }
                }
            }
            // Runs after the inner list, so a checked outer way replaces any icon set above.
            if (requiredProgramsEntity.getData().getPaymentWaysOuter()!=null){
                for (int i = 0; i <requiredProgramsEntity.getData().getPaymentWaysOuter().size() ; i++) {
                    if (requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).isCheck()){
                        if(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId()==1){
                            payicon.setImageResource(R.mipmap.aimi_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId()==2){
                            payicon.setImageResource(R.mipmap.weixin_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId()==3){
                            payicon.setImageResource(R.mipmap.zhifubao_icon);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId()==4){
                            payicon.setImageResource(R.mipmap.jd_pay);
                            break;
                        }else if(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId()==5){
                            payicon.setImageResource(R.mipmap.free_pay_icon);
                            break;
                        }
                        break;
                    }

                }
            }

            name.setText("设备编号："+requiredProgramsEntity.getData().getNo());
            adss.setText("设备位置："+requiredProgramsEntity.getData().getLocation());

            // Collects one "alias  price元" or "alias  免费" segment per list, spaced with six
            // blanks, for the gongneng line.
            StringBuffer stringBuffer=new StringBuffer();
            // This list is read without a null check; only the first checked required program is
            // shown and priced.
            for (int i = 0; i < requiredProgramsEntity.getData().getRequiredPrograms().size(); i++) {
                if (requiredProgramsEntity.getData().getRequiredPrograms().get(i).isCheck()){
                    if (!requiredProgramsEntity.getData().getRequiredPrograms().get(i).isFree()){
                        stringBuffer.append(requiredProgramsEntity.getData().getRequiredPrograms().get(i).getAlias()+"  ");
                        stringBuffer.append(requiredProgramsEntity.getData().getRequiredPrograms().get(i).getPrice()+"元");
                        stringBuffer.append("      ");
                        // Prices are added as BigDecimal, so 0.1 + 0.2 gives 0.3 rather than the
                        // 0.30000000000000004 of plain double addition. The price is turned into a
                        // String first, so any type whose text parses as a double works.
                        totalAmount=BigDecimal.valueOf(totalAmount).add(BigDecimal.valueOf(Double.parseDouble(""+requiredProgramsEntity.getData().getRequiredPrograms().get(i).getPrice()))).doubleValue();
                    }else {
                        stringBuffer.append(requiredProgramsEntity.getData().getRequiredPrograms().get(i).getAlias()+"  ");
                        stringBuffer.append("免费");
                        stringBuffer.append("      ");
                    }
                    break;
                }
            }

            // The optional list may be null; as with the required list, only its first checked
            // entry counts.
            if (requiredProgramsEntity.getData().getOptionalPrograms()!=null){
                for (int i = 0; i < requiredProgramsEntity.getData().getOptionalPrograms().size(); i++) {
                    if (requiredProgramsEntity.getData().getOptionalPrograms().get(i).isCheck()){
                        if (!requiredProgramsEntity.getData().getOptionalPrograms().get(i).isFree()){
                            stringBuffer.append(requiredProgramsEntity.getData().getOptionalPrograms().get(i).getAlias()+"  ");
                            stringBuffer.append(requiredProgramsEntity.getData().getOptionalPrograms().get(i).getPrice()+"元");
                            totalAmount=BigDecimal.valueOf(totalAmount).add(BigDecimal.valueOf(Double.parseDouble(""+requiredProgramsEntity.getData().getOptionalPrograms().get(i).getPrice()))).doubleValue();
                        }else {
                            stringBuffer.append(requiredProgramsEntity.getData().getOptionalPrograms().get(i).getAlias()+"  ");
                            stringBuffer.append("免费");
                        }
                        break;
                    }
                }
            }


            gongneng.setText(stringBuffer.toString());
            // Unlike the icon loops, these loops do not break, so the last checked entry wins and
            // an outer way overrides an inner one. The name shown and the id used for payment
            // therefore come from the same entry.
            if (requiredProgramsEntity.getData().getPaymentWaysInner()!=null){
                for (int i = 0; i < requiredProgramsEntity.getData().getPaymentWaysInner().size(); i++) {
                    if (requiredProgramsEntity.getData().getPaymentWaysInner().get(i).isCheck()){
                        payfangshi.setText(requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                        paymentWayId=requiredProgramsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId();
                    }
                }
            }

            if (requiredProgramsEntity.getData().getPaymentWaysOuter()!=null){
                for (int i = 0; i < requiredProgramsEntity.getData().getPaymentWaysOuter().size(); i++) {
                    if (requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).isCheck()){
                        payfangshi.setText(requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayName());
                        paymentWayId=requiredProgramsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId();
                    }
                }
            }

            // Double text always has a '.', so split marks the integer part. For example, 4.5
            // gives "4.5元" and split 1.
            String yuanStr=totalAmount+"元";
            int split=yuanStr.indexOf('.');

            yuan.setText(yuanStr);

            // The integer digits get the larger size and the fraction plus "元" the smaller. Each
            // pass wraps the current text of yuan, so the second builder keeps the spans from the
            // first.
            SpannableStringBuilder ssb=new SpannableStringBuilder(yuan.getText());
            ssb.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_cd0000)),
                    0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // AbsoluteSizeSpan with one argument is in pixels: 48px for the integer part and 32px
            // for the rest.
            ssb.setSpan(new AbsoluteSizeSpan(24*2),0,split,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yuan.setText(ssb);

            SpannableStringBuilder ssb2=new SpannableStringBuilder(yuan.getText());
            ssb2.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.color_cd0000)),
                    split, yuanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb2.setSpan(new AbsoluteSizeSpan(16*2),split,yuanStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yuan.setText(ssb2);

            // The note is filled only when an appointment config exists; initData hides beizhu for
            // non-YY orders anyway.
            if (requiredProgramsEntity.getData().getWasherAppointmentConfig()!=null){
                beizhu.setText("*注：本次支付为预约设备功能使用费用，预约时间为"+ requiredProgramsEntity.getData().getWasherAppointmentConfig().getAppointmentTimeout()+"分钟超出预约时间，费用不做退还，请仔细阅读。");
            }
        }


        recharge_confirm.setOnClickListener(this::onConfirmClick);

        } catch (NumberFormatException e) {
        } catch (Resources.NotFoundException e) {
        }

    }

    /**
     * 确认点击
     * @param view
     */
    private void onConfirmClick(View view){
        // Without a network the tap is ignored, with no message and no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        createPayOrder();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Any failure here, such as a missing Type extra, is swallowed before bindPaymentInfo
            // runs, which leaves the screen empty and the button without a listener.
            orderType=getIntent().getStringExtra("Type");
            requiredProgramsEntity= (RequiredProgramsEntity) getIntent().getSerializableExtra("entity");
            requestId=getIntent().getStringExtra("id");

            String title="";
            // The title and the note visibility depend only on whether the order is a reservation.
            if (orderType.equals("YY")){
                title="预约订单";
                beizhu.setVisibility(View.VISIBLE);
            }else {
                title="支付订单";
                beizhu.setVisibility(View.GONE);
            }

            // initToolbar must run before bindPaymentInfo only for the title; bindPaymentInfo uses
            // just the bound views and the entity.
            initToolbar(true, true, title, "", 0, 0);
            bindPaymentInfo();
        } catch (Exception e) {
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.laundrypayorderactivity;
    }

    /**
     * Tells the server to start the given device for the paid order, after an immediate-use
     * payment completes. Code 1000 closes the screen and code -2 logs the user out; any other code
     * only shows the server message.
     */
    private void useWasher(String number,String orderId){
        try {
            showLoadingDialog();
            // Campus and user ids come from SPUtils and become path segments; the device number
            // and order id complete the URL.
            String userCampusId = SPUtils.getInstance().getString("user_campus_id");
            String userId = SPUtils.getInstance().getString("user_id");
            HttpRequests.get(LaundryHomeFragment.apiBaseUrl + "/third/laundry/use/" + userCampusId + "/" + userId + "/washer/" + number + "?orderId="+orderId)
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // The session-expiry check runs on the raw body before it is
                                // parsed, so it applies even when parsing then fails.
                                AppSessionUtils.handleSessionExpired(response.getBody(), activity);
                                JSONObject jsonObject = new JSONObject(response.getBody());
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                // The FINISH event is posted only if the application's event bus
                                // exists, so listeners elsewhere close along with this screen.
                                if (code == 1000) {
                                    BusEventData busEventData=new BusEventData();
                                    busEventData.setType("FINISH");
                                    if (BaseApplication.eventBus!=null){
                                        BaseApplication.eventBus.post(busEventData);
                                    }

                                    ToastUtils2.show(msg);
                                    finish();
                                } else if (code == -2) {
                                    // 清除本地数据并回到启动页
                                    try {
                                        // Database deletion failures are ignored so that the rest
                                        // of the logout still runs.
                                        showMessage(msg);
                                        activity.deleteDatabase("webview.db");
                                        activity.deleteDatabase("webviewCache.db");
                                    } catch (Exception e) {
                                    }
                                    // Clears caches, cancels pending requests, closes every
                                    // activity and wipes the stored user and flags. It then opens
                                    // SplashActivity so the user starts again signed out.
                                    CacheUtils.clearCache(getApplicationContext());
                                    HttpRequests.getInstance().cancelAll();
                                    finishAllActivities();
                                    SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
                                    UserManager.clearUser(null);
                                    SPUtils.getInstance().put("success", "");
                                    SPUtils.getInstance().put("gz_seller_id", "");
                                    startActivity2(SplashActivity.class);
                                    finish();
                                } else {
                                    ToastUtils2.show(msg);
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
                            // Runs after both success and error, so the loading dialog opened at
                            // the start is always dismissed.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Posts the order with the amount computed by bindPaymentInfo and reads the orderId back. It
     * then branches on paymentWayId: 1 and 5 complete without an external SDK, while 2, 3 and 4
     * pass the response data to WXPay, Alipay and JdPay.
     */
    private void createPayOrder(){
        try {
            showLoadingDialog();
            String url=LaundryHomeFragment.apiBaseUrl+"/third/laundry/create/washer/orderPay";
            JSONObject jsonObject=new JSONObject();
            String userCampusId = SPUtils.getInstance().getString("user_campus_id");
            String schoolId = SPUtils.getInstance().getString("schoolid");
            String userId = SPUtils.getInstance().getString("user_id");
            // Build errors are ignored, so a missing field just leaves it out of the posted JSON.
            try {
                jsonObject.put("id",requestId);
                jsonObject.put("campusId",userCampusId);
                jsonObject.put("schoolId",schoolId);
                jsonObject.put("userId",userId);
                jsonObject.put("equipmentId",requiredProgramsEntity.getData().getEquipmentId());
                jsonObject.put("amount",totalAmount);
                // immediateUse is true for every non-YY order; those orders go on to useWasher
                // once paid.
                jsonObject.put("immediateUse",!orderType.equals("YY"));
            } catch (Exception ignored) {

            }

            // The same JSON is sent both as the raw request body and as the "data" form parameter.
            HttpRequests.post(url)
                    .tag(this)
                    .upRequestBody(RequestBody.create(MediaType.parse("data"), jsonObject.toString()))
                    .params("data", jsonObject.toString())
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // user_id is read again here because each pay method uses it as
                                // the key that decrypts payStr.
                                AppSessionUtils.handleSessionExpired(response.getBody(), activity);
                                String user_id = SPUtils.getInstance().getString("user_id");
                                JSONObject jsonObject = new JSONObject(response.getBody());
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 1000) {
                                    JSONObject object = new JSONObject(jsonObject.getString("data"));
                                    // Stored in the field so that the SDK callbacks and useWasher
                                    // can use it after this response is gone.
                                    orderId=object.getString("orderId");
                                    // For ways 1 and 5 the order counts as paid right after
                                    // creation: a reservation closes at once, and an immediate
                                    // order starts the device.
                                    if (paymentWayId==1||paymentWayId==5){
                                        if (orderType.equals("YY")){
                                            BusEventData busEventData=new BusEventData();
                                            busEventData.setType("FINISH");
                                            if (BaseApplication.eventBus!=null){
                                                BaseApplication.eventBus.post(busEventData);
                                            }

                                            showMessage("支付成功");
                                            finish();
                                        }else {
                                            useWasher(""+requiredProgramsEntity.getData().getEquipmentId(),orderId);
                                        }

                                    }else if (paymentWayId==2){
                                        //微信支付
                                        gotoWXPay(jsonObject.getString("data"),user_id);

                                    }else if (paymentWayId==3){
                                        //支付宝支付
                                        gotoAlipay(jsonObject.getString("data"),user_id);

                                    }else if (paymentWayId==4){
                                        //京东支付
                                        try {
                                            gotoJdPay(jsonObject.getString("data"), user_id);
                                        } catch (JSONException ignored) {

                                        }
                                    }
                                } else {
                                    ToastUtils2.show(activity, msg);
                                }
                            } catch (Exception e) {

                                // Parse or callback errors are only logged; the user sees no
                                // message.
                                LogUtil.error("DEV",e.toString());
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
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * The data object holds payStr, which is decrypted with user_id into JSON whose msg is itself
     * a JSON string. That inner object carries the appid and is also the order payload passed to
     * doPay.
     */
    private void gotoWXPay(String wxPay,String user_id) throws JSONException {
        JSONObject jsonObject = new JSONObject(wxPay);
        String payStr = jsonObject.getString("payStr");
        //解密
        String decrypt = CryptoUtils.decrypt(payStr, user_id);
        JSONObject jsonObject1 = new JSONObject(decrypt);
        String msg = jsonObject1.getString("msg");

        JSONObject je = new JSONObject(msg);
        String appId=je.getString("appid");

        //向微信注册appId
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
        // The app id is registered with the WeChat API before WXPay is initialised with the same
        // id, so doPay can use it.
        wxApi.registerApp(appId);

        WXPay.init(getApplicationContext(), appId);
        WXPay.getInstance().doPay(msg, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {

                // Success follows the same rule as the direct branch: close a reservation, or
                // start the device with the stored orderId.
                if (orderType.equals("YY")){
                    BusEventData busEventData=new BusEventData();
                    busEventData.setType("FINISH");
                    if (BaseApplication.eventBus!=null){
                        BaseApplication.eventBus.post(busEventData);
                    }

                    showMessage("支付成功");
                    finish();
                }else {
                    useWasher(""+requiredProgramsEntity.getData().getEquipmentId(),orderId);
                }
            }

            @Override
            public void onCancel() {
                showMessage("支付取消");
            }

            @Override
            public void onError(int code) {
                // Only codes 1, 2 and 3 have a message; any other code ends the payment with no
                // feedback.
                switch (code) {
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
        });
    }

    /**
     * Decrypts payStr with user_id and passes the whole decrypted string to Alipay as its order
     * payload; unlike the WXPay path, it does not parse the result.
     */
    private void gotoAlipay(String alipay,String user_id) throws JSONException {
        JSONObject jsonObject = new JSONObject(alipay);
        String payStr = jsonObject.getString("payStr");
        //解密
        String decrypt = CryptoUtils.decrypt(payStr,user_id);
        // An empty decrypt result stops here with a message, before Alipay is created.
        if (StringUtils.isEmpty(decrypt)) {
            showMessage("支付参数为空");
            return;
        }

        new Alipay(activity, decrypt, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                if (orderType.equals("YY")){
                    BusEventData busEventData=new BusEventData();
                    busEventData.setType("FINISH");
                    if (BaseApplication.eventBus!=null){
                        BaseApplication.eventBus.post(busEventData);
                    }

                    showMessage("支付成功");
                    finish();
                }else {
                    useWasher(""+requiredProgramsEntity.getData().getEquipmentId(),orderId);
                }
            }

            @Override
            public void onDealing() {
                // onDealing leaves the screen open, and none of the success steps run.
                showMessage("支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        showMessage("支付失败:支付结果解析错误");
                        break;

                    case 3:
                        showMessage("支付失败:网络连接错误");
                        break;

                    case 2:
                        showMessage("支付错误:支付码支付失败");
                        break;

                    // Codes other than 1, 2 and 3 get the generic error message.
                    default:
                        showMessage("支付错误");
                        break;
                }
            }

            @Override
            public void onCancel() {
                showMessage("您已取消支付");
            }
        }).doPay();
    }

    /**
     * onActivityResult handles a JdPay result only when resultCode equals this value and data is
     * present.
     */
    private static final int JDPAY_REQUEST_CODE = 1024;

    /**
     * Decrypts payStr into JSON with merchant, orderId, appId and md5Key, signs them and starts
     * JdPay. The outcome arrives later in onActivityResult.
     */
    private void gotoJdPay(String payParams,String user_id) throws JSONException {
        JSONObject jsonObject = new JSONObject(payParams);
        String payStr = jsonObject.getString("payStr");
        String deStr = CryptoUtils.decrypt(payStr,user_id);
        JSONObject jsonObject1 = new JSONObject(deStr);
        String merchant = jsonObject1.getString("merchant");
        // This local orderId from the decrypted payload goes to the SDK; the orderId field set by
        // createPayOrder stays as it was for useWasher.
        String orderId = jsonObject1.getString("orderId");
        JdPay jdPay = new JdPay();

        String appId = jsonObject1.getString("appId");
        // The string signed has the form merchant=M&orderId=O&key=K, built from the decrypted
        // values in that order.
        String md5keys = SignUtils.sign("merchant=" + merchant + "&orderId=" + orderId + "&key=" + jsonObject1.getString("md5Key"));
        jdPay.pay(activity, orderId, merchant, appId, md5keys, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any exception, including a missing jdpay_Result extra, is swallowed and the screen
            // stays open.
            if (data != null && JDPAY_REQUEST_CODE == resultCode) {
                String resultStr = data.getStringExtra("jdpay_Result");
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String payStatus = jsonObject.getString("payStatus");
                    // Each status is compared separately; only JDP_PAY_SUCCESS runs the success
                    // path, while the three other known statuses just show a message and unknown
                    // statuses do nothing.
                    if (payStatus.equals("JDP_PAY_SUCCESS")) {
                        if (orderType.equals("YY")){
                            BusEventData busEventData=new BusEventData();
                            busEventData.setType("FINISH");
                            if (BaseApplication.eventBus!=null){
                                BaseApplication.eventBus.post(busEventData);
                            }

                            showMessage("支付成功");
                            finish();
                        }else {
                            useWasher(""+requiredProgramsEntity.getData().getEquipmentId(),orderId);
                        }
                    }
                    if (payStatus.equals("JDP_PAY_CANCEL")) {
                        showMessage("支付取消");
                    }
                    if (payStatus.equals("JDP_PAY_FAIL")) {
                        showMessage("支付失败");
                    }
                    if (payStatus.equals("JDP_PAY_NOTHING")) {
                        showMessage("无操作");
                    }

                } catch (JSONException e) {

                }
            }
        } catch (Exception ignored) {
        }
    }
}
