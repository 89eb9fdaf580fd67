/*
 * Shows the unlock QR code and storage details for taking items out of a locker cell, using the
 * same request and parameters as QuLockTakeActivity. initData takes the cell code from the intent
 * extra "latticeQrcode" and requestOpenLockQrCode fills the bound views from the API reply. Role
 * state shared through static fields of ZhgzHomeActivity decides between a user retrieval and a
 * manager retrieval. Unlike QuLockTakeActivity, the reply need not carry hotTel, and a parse
 * failure is reported with a plain toast. Both exits post "UPDATEZHGZLIST" on the application
 * EventBus.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import callback.StringCallback;
import app.session.AppSessionUtils;
import http.HttpRequests;
import response.HttpResponse;
import qrcode.QrCodeEncoder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;

import org.json.JSONObject;

/**
 * The fields are filled by QuOpenLockTakeActivity_ViewBinding and are null outside the bound
 * period.
 */
public class QuOpenLockTakeActivity extends BaseActivity {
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
     * Holds the cell code from the intent; it is sent unchanged as the qrCode query parameter.
     */
    public String latticeQrcode;

    @Override
    public int getLayoutId() {
        return R.layout.quopenlocktakeactivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the refresh event if the bus exists, finishes, and returns false so the key
        // is not marked consumed. There is no network check on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus eventBus = BaseApplication.eventBus;
            if (eventBus != null) {
                eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An exception in any step is swallowed, and the steps after it do not run.
        try {
            initToolbar(true, true, "取回物品", "", 0, 0);
            this.latticeQrcode = getIntent().getStringExtra("latticeQrcode");
            // Must follow the read of latticeQrcode, because the URL is built from it.
            requestOpenLockQrCode();
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, tapping the arrow leaves the screen open and posts nothing.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    EventBus eventBus = BaseApplication.eventBus;
                    if (eventBus != null) {
                        eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));
                    }
                    QuOpenLockTakeActivity.this.finish();
                }
            });
            // The expiry hint uses the current value of the static
            // ZhgzHomeActivity.qrCodeInvalidTime as its minute count.
            datetime.setText("1.解锁码将在" + ZhgzHomeActivity.qrCodeInvalidTime + "分钟后失效，失效将无法打开格子。");
        } catch (Exception e) {
        }
    }

    /**
     * Opens the loading dialog, builds the GET URL from the stored campus id, the cell code and
     * the role-based values, and handles the reply in the callback. Failures while building or
     * sending the request are swallowed.
     */
    public final void requestOpenLockQrCode() {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String tel = SPUtils.getInstance().getString("user_account");
            String userName = SPUtils.getInstance().getString("user_name");
            int backType = 0;
            String mangerid = "";
            // When the current role differs from userRole, backType is the static scanType and
            // managerId is the manager's id. Otherwise the URL carries backType=0 and an empty
            // managerId.
            if (!ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                backType = ZhgzHomeActivity.scanType;
                mangerid = "" + ZhgzHomeActivity.managerInfo.getData().getId();
            } else {
                backType = 0;
            }
            HttpRequests.get("https://api-locker.example/campus/api/locker/app/" + campusId + "/grid/openLatticeQRCode?qrCode=" + this.latticeQrcode + "&openType=1&backType=" + backType + "&managerId=" + mangerid).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        // Receives the unparsed body, so it runs even for replies that fail to
                        // parse below.
                        AppSessionUtils.handleSessionExpired(response.getBody(), QuOpenLockTakeActivity.this.activity);
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // A missing "code" gives 0 and ends in the toast branch. A missing "msg"
                        // throws and ends in the error toast.
                        int retCode = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        if (retCode == 1000) {
                            // Works whether "data" is a nested object or a string holding JSON,
                            // because getString returns the text in both cases.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            // All the getString and getLong calls on this object throw for an
                            // absent key. The catch then runs before any view is touched, so no
                            // partial update is shown.
                            String callbackQRCode = jsonObject2.getString("openQRCode");
                            long storeDatetime = jsonObject2.getLong("storeDatetime");
                            long timeoutDatetime = jsonObject2.getLong("timeoutDatetime");
                            String timeReceiveAddress = jsonObject2.getString("timeoutReceiveAddress");
                            long expiresTime = jsonObject2.getLong("expireDatetime");
                            String location = jsonObject2.getString("location");
                            // A missing delayRate becomes NaN, which shows as "￥NaN元"; a rate of
                            // 1.5 shows as "￥1.5元".
                            double delayFee = jsonObject2.optDouble("delayRate");
                            String spec = jsonObject2.getString("spec");
                            String managerTel = "";
                            // An absent key and a JSON null both leave the empty string, so the
                            // view is cleared.
                            if (!jsonObject2.isNull("serviceHotTel")) {
                                managerTel = jsonObject2.getString("serviceHotTel");
                            }
                            String takeCustomerTel = "";
                            if (!jsonObject2.isNull("takeCustomerTel")) {
                                takeCustomerTel = jsonObject2.getString("takeCustomerTel");
                            }
                            String pauModel = jsonObject2.getString("payModelName");
                            // A null bitmap leaves the previous image in place.
                            Bitmap bitmap = QrCodeEncoder.encode(callbackQRCode, 800, 800, null);
                            if (bitmap != null) {
                                QuOpenLockTakeActivity.this.erweima.setImageBitmap(bitmap);
                            }
                            QuOpenLockTakeActivity.this.daxiao.setText(spec);
                            QuOpenLockTakeActivity.this.payType.setText(pauModel);
                            QuOpenLockTakeActivity.this.weizhi.setText(location);
                            QuOpenLockTakeActivity.this.quhuoren.setText(takeCustomerTel);
                            QuOpenLockTakeActivity.this.dianhua.setText(managerTel);
                            QuOpenLockTakeActivity.this.feiyong.setText("￥" + delayFee + "元");
                            // storeDatetime and expireDatetime are formatted by
                            // NetworkUtils.formatDate for the start and end dates.
                            QuOpenLockTakeActivity.this.createDate.setText(NetworkUtils.formatDate(storeDatetime));
                            QuOpenLockTakeActivity.this.endDate.setText(NetworkUtils.formatDate(expiresTime));
                        } else if (retCode == -2) {
                            AppSessionUtils.logout(QuOpenLockTakeActivity.this.activity);
                        } else {
                            ToastUtils2.showToast(QuOpenLockTakeActivity.this.activity, msg);
                        }
                    } catch (Exception e) {
                        // The same generic message as onError, shown directly as a toast.
                        ToastUtils2.showToast(QuOpenLockTakeActivity.this.activity, QuOpenLockTakeActivity.this.getString(R.string.app_http_error_txt));
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(QuOpenLockTakeActivity.this.activity, QuOpenLockTakeActivity.this.getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the dialog opened at the start of requestOpenLockQrCode.
                    QuOpenLockTakeActivity.this.dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }
}
