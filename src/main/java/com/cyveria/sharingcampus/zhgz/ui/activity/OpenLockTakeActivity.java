/*
 * Shows the details and unlock QR image for one locker grid, and sends the user back to the list
 * screen when closed. initData reads the "latticeQrcode" extra and calls loadOpenLockInfo. That
 * method builds a GET request from the campus id in SPUtils and the role values held in
 * ZhgzHomeActivity statics. The callback fills the bound views. The back key and the toolbar arrow
 * both post an "UPDATEZHGZLIST" BusEventData on BaseApplication.eventBus before finishing.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.google.gson.Gson;

import http.HttpRequests;

import callback.StringCallback;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import response.HttpResponse;

import app.session.AppSessionUtils;

import qrcode.QrCodeEncoder;

/**
 * 描述：开锁存放界面
 */
public class OpenLockTakeActivity extends BaseActivity {
    /**
     * Assigned by OpenLockTakeActivity_ViewBinding and set to null by its unbind. erweima receives
     * the encoded bitmap and the TextViews receive server fields in onSuccess.
     */
    @BindView(R.id.erweima)
    public ImageView erweima;
    @BindView(R.id.weizhi)
    public TextView weizhi;
    @BindView(R.id.quhuoren)
    public TextView quhuoren;
    @BindView(R.id.daxiao)
    public TextView daxiao;
    @BindView(R.id.dianhua)
    public TextView dianhua;
    @BindView(R.id.feiyong)
    public TextView feiyong;
    @BindView(R.id.createDate)
    public TextView createDate;
    @BindView(R.id.endDate)
    public TextView endDate;
    @BindView(R.id.payType)
    public TextView payType;
    @BindView(R.id.datetime)
    public TextView datetime;
    /**
     * Grid code taken from the launching Intent; it is sent as the qrCode query parameter.
     */
    public String latticeQrcode;

    @Override
    public int getLayoutId() {
        return R.layout.openlocktakeactivity;
    }

    /**
     * The back key posts the refresh event, finishes, and returns false itself. Every other key
     * goes to the default handling. Unlike the toolbar arrow, this path does not check the network
     * first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            try {
                // The bus can be null, so the post is guarded. An exception from posting is caught
                // so that finish() still runs.
                EventBus eventBus = BaseApplication.eventBus;
                if (eventBus != null)
                    eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));

            }catch (Exception ex){

            }
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void initData(Bundle bundle) {
        try {
            // The toolbar is set up before the request starts, so the navigation listener below
            // can use mToolbar.
            initToolbar(true, true, "开锁存放", "", 0, 0);

            latticeQrcode = getIntent().getStringExtra("latticeQrcode");

            // The request is asynchronous, so this returns before any view is filled and the
            // listener is attached right away.
            loadOpenLockInfo();

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While offline the arrow does nothing and the screen stays open. Once
                    // connected, it does what the back key does.
                    if (!NetworkUtils.isConnected()) return;

                    EventBus eventBus = BaseApplication.eventBus;
                    if (eventBus != null)
                        eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));

                    finish();
                }
            });

            // The minute count comes from the static ZhgzHomeActivity.qrCodeInvalidTime at the
            // moment this line runs. It is not taken from the server response.
            datetime.setText("1.解锁码将在"+ZhgzHomeActivity.qrCodeInvalidTime+"分钟后失效，失效将无法打开格子。");
        } catch (Exception e) {

        }

    }

    /**
     * 描述：开锁存放
     */
    public final void loadOpenLockInfo() {
        try {
            // Shows the loading dialog; onFinish below dismisses it.
            showLoadingDialog();

            //获取校园id
            String campusid = SPUtils.getInstance().getString("user_campus_id");
            //登录用户账号
            String userid = SPUtils.getInstance().getString("user_account");
            //登录用户姓名
            String username = SPUtils.getInstance().getString("user_name");

            // These defaults send backType=0 and an empty managerId, which is what the user role
            // sends.
            int backType = 0;
            String managerId = "";
            //非用户角色时需要上传backType和managerId
            if(!(ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole))){
                // For any role other than userRole, the scan type and the manager id come from
                // ZhgzHomeActivity statics. The id is joined to "" to form text, so 42 becomes
                // "42".
                backType = ZhgzHomeActivity.scanType;
                managerId = ZhgzHomeActivity.managerInfo.getData().getId()+"";

            }

            // The campus id goes in the path, and openType is always 0. tag(this) links the
            // request to this activity, and the headers come from AppSessionUtils.
            HttpRequests.<String>get("https://api-locker.example/campus/api/locker/app/" + campusid+"/grid/openLatticeQRCode"
                    + "?qrCode="+latticeQrcode+"&openType=0&backType="+backType+"&managerId="+managerId)
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders())

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            Gson gson = new Gson();
                            try {
                                // 检查用户的session状态
                                AppSessionUtils.handleSessionExpired(response.getBody(), activity);

                                // Any body that is not valid JSON throws here and reaches the
                                // general error toast.
                                JSONObject jsonObject = new JSONObject(response.getBody());

                                // optInt yields 0 when "code" is absent, so such a body falls into
                                // the toast branch. getString("msg") throws if "msg" is missing,
                                // and then the general error message is shown.
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.getString("msg");
                                // 1000 is the only code that fills the screen.
                                if (code == 1000) {
                                    // "data" is read as a string and parsed again as a nested
                                    // object. A missing key read with getString or getLong throws
                                    // and leads to the general error.
                                    String data= jsonObject.getString("data");
                                    JSONObject jsonObject2 = new JSONObject(data);
                                    String openQRCode= jsonObject2.getString("openQRCode");
                                    long storeDatetime= jsonObject2.getLong("storeDatetime");
                                    long timeoutDatetime= jsonObject2.getLong("timeoutDatetime");
                                    String timeoutReceiveAddress= jsonObject2.getString("timeoutReceiveAddress");
                                    long expireDatetime= jsonObject2.getLong("expireDatetime");
                                    String hotTel= jsonObject2.getString("hotTel");
                                    String location= jsonObject2.getString("location");
                                    // optDouble gives NaN when the key is absent, so the fee would
                                    // read "￥NaN元".
                                    double delayRate= jsonObject2.optDouble("delayRate");
                                    String payModelName= jsonObject2.getString("payModelName");
                                    String spec= jsonObject2.getString("spec");
                                    String serviceHotTel = "";
                                    // isNull is true for both an absent key and a JSON null, so in
                                    // either case the field stays an empty string.
                                    if (!(jsonObject2.isNull("serviceHotTel"))) {
                                        serviceHotTel= jsonObject2.getString("serviceHotTel");
                                    }
                                    String takeCustomerTel = "";
                                    if (!(jsonObject2.isNull("takeCustomerTel"))) {
                                        takeCustomerTel= jsonObject2.getString("takeCustomerTel");
                                    }

                                    Bitmap bitmap = null;
                                    // Encodes an 800x800 image. A null result leaves the ImageView
                                    // unchanged.
                                    bitmap = QrCodeEncoder.encode(openQRCode, 800, 800, null);
                                    if (bitmap != null) {
                                        erweima.setImageBitmap(bitmap);
                                    }

                                    daxiao.setText(spec);
                                    payType.setText(payModelName);
                                    weizhi.setText(location);
                                    quhuoren.setText(takeCustomerTel);
                                    dianhua.setText(serviceHotTel);
                                    // The double is joined as it is, so 2 shows as "￥2.0元" and 0.5
                                    // shows as "￥0.5元".
                                    feiyong.setText("￥"+delayRate+"元");
                                    // The raw long timestamps from the server are passed straight
                                    // to NetworkUtils.formatDateTime.
                                    createDate.setText(NetworkUtils.formatDateTime(storeDatetime));
                                    endDate.setText(NetworkUtils.formatDateTime(expireDatetime));


                                }else if (code == -2) {
                                    // Code -2 logs the user out through AppSessionUtils.
                                    AppSessionUtils.logout(activity);

                                }else {

                                    // Any other code shows the server's msg text.
                                    ToastUtils2.showToast(activity, msg);
                                }

                            } catch (Exception e) {
                                // Covers JSON and view errors that happen anywhere in the success
                                // path.
                                AppSessionUtils.showToastOrNetworkError(activity,
                                        getString(R.string.app_http_error_txt));
                            }

                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            // A failed transport shows the same general error text as a parse
                            // failure.
                            AppSessionUtils.showToastOrNetworkError(activity,
                                    getString(R.string.app_http_error_txt));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the dialog opened at the start of loadOpenLockInfo.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
        }
    }


}
