/*
 * Shows the unlock QR code and details for one locker grid, identified by the "latticeQrcode"
 * extra. initData sets up the toolbar, starts loadOpenLockCode, and fills the expiry hint from
 * ZhgzHomeActivity.qrCodeInvalidTime. loadOpenLockCode builds a GET from the campus id stored in
 * SPUtils and from the static role state on ZhgzHomeActivity. On response code 1000 it draws the
 * QR bitmap and fills the views, on -2 it logs out, and on any other code it shows the server
 * message. Leaving through the back key or the toolbar posts an "UPDATEZHGZLIST" event on the
 * application EventBus before finishing.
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

import callback.StringCallback;

import http.HttpRequests;

import app.session.AppSessionUtils;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

import response.HttpResponse;

import qrcode.QrCodeEncoder;

public class ErrorAdminOpenLockTakeActivity extends BaseActivity {

    @BindView(R.id.erweima) public ImageView erweima;
    @BindView(R.id.weizhi) public TextView weizhi;
    @BindView(R.id.quhuoren) public TextView quhuoren;
    @BindView(R.id.daxiao) public TextView daxiao;
    @BindView(R.id.dianhua) public TextView dianhua;
    @BindView(R.id.feiyong) public TextView feiyong;
    @BindView(R.id.createDate) public TextView createDate;
    @BindView(R.id.endDate) public TextView endDate;
    @BindView(R.id.chaoshilingqu) public TextView chaoshilingqu;
    @BindView(R.id.adminName) public TextView adminName;
    @BindView(R.id.payType) public TextView payType;
    @BindView(R.id.datetime) public TextView datetime;

    /**
     * Read from the intent in initData before loadOpenLockCode runs; the request needs it.
     */
    public String qrCode;

    @Override
    public int getLayoutId() {
        return R.layout.erroradminopenlocktakeactivity;
    }

    /**
     * 加载开锁码
     */
    public final void loadOpenLockCode() {
        try {
            // The dialog opened here is closed in onFinish, and also in onError.
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            // The account read here, not a value from the response, is what the pick-up field
            // shows.
            String account = SPUtils.getInstance().getString("user_account");
            String userName = SPUtils.getInstance().getString("user_name");
            String backType = "";
            String managerId = "";
            // In the user role the request sends an empty managerId and
            // backType "0". Otherwise it sends managerInfo's id and scanType, so managerInfo must
            // be loaded on that path.
            if (ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                managerId = "";
                backType = "0";
            } else {
                managerId = "" + ZhgzHomeActivity.managerInfo.getData().getId();
                backType = ZhgzHomeActivity.scanType + "";
            }
            // For example, campusId "12", qrCode "Q1" and the user role give
            // .../app/12/grid/openLatticeQRCode?qrCode=Q1&openType=1&backType=0&managerId= with
            // nothing after managerId.
            String url = "https://locker-api.example/dcxy/api/locker/app/" + campusId + "/grid/openLatticeQRCode?"
                    + "qrCode=" + qrCode
                    + "&openType=1"
                    + "&backType=" + backType
                    + "&managerId=" + managerId;

            HttpRequests.get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {

                @Override
                public void onSuccess(final HttpResponse<String> response) {
                    final Gson gson = new Gson();
                    try {
                        // The expired-session check runs on the raw body before any code is
                        // inspected.
                        AppSessionUtils.handleSessionExpired(response.body(), ErrorAdminOpenLockTakeActivity.this.activity);
                        final JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when "code" is absent, which falls to the toast branch.
                        // getString("msg") throws when "msg" is absent, so even a 1000 response
                        // without it ends in the generic error toast.
                        final int code = jsonObject.optInt("code");
                        final String message = jsonObject.getString("msg");
                        if (code == 1000) {
                            // getString coerces the value to text, so "data" works whether the
                            // server sends a JSON string or a nested object; it is then parsed
                            // again.
                            final String temp = jsonObject.getString("data");
                            final JSONObject lockInfo = new JSONObject(temp);
                            final String openQRCode = lockInfo.getString("openQRCode");
                            final long storeDatetime = lockInfo.getLong("storeDatetime");
                            final long timeoutDatetime = lockInfo.getLong("timeoutDatetime");
                            final String timeoutReceiveAddress = lockInfo.getString("timeoutReceiveAddress");
                            final long expireDatetime = lockInfo.getLong("expireDatetime");
                            final String hotTel = lockInfo.getString("hotTel");
                            final String location = lockInfo.getString("location");
                            // optDouble yields NaN when "delayRate" is missing, so the fee reads
                            // "￥NaN元"; a rate of 2 is concatenated as a double and reads "￥2.0元".
                            final double delayRate = lockInfo.optDouble("delayRate");
                            final String spec = lockInfo.getString("spec");
                            final String payModelName = lockInfo.getString("payModelName");
                            //生成开锁二维码
                            final Bitmap qrCode = QrCodeEncoder.encode(openQRCode, 800, 800, null);
                            if (qrCode != null) {
                                erweima.setImageBitmap(qrCode);
                            }
                            daxiao.setText(spec);
                            payType.setText(payModelName);
                            weizhi.setText(location);
                            quhuoren.setText(account);
                            dianhua.setText(hotTel);
                            feiyong.setText("￥" + delayRate + "元");
                            createDate.setText(NetworkUtils.formatDateTime(storeDatetime));
                            endDate.setText(NetworkUtils.formatDateTime(expireDatetime));
                            chaoshilingqu.setText(timeoutReceiveAddress);
                            // The admin name comes from ZhgzHomeActivity.managerInfo, not from
                            // this response.
                            adminName.setText(ZhgzHomeActivity.managerInfo.getData().getName());

                        } else if (code == -2) {
                            AppSessionUtils.logout(ErrorAdminOpenLockTakeActivity.this.activity);
                        } else {
                            ToastUtils2.showToast(ErrorAdminOpenLockTakeActivity.this.activity, message);
                        }
                    } catch (final Exception e) {
                        // Any missing key or parse error anywhere in the success path ends here
                        // with the generic HTTP error text.
                        AppSessionUtils.showToastOrNetworkError(ErrorAdminOpenLockTakeActivity.this.activity, getString(R.string.app_http_error_txt));
                    }
                }

                @Override
                public void onError(final HttpResponse<String> response) {
                    super.onError(response);
                    dismissLoadingDialog();
                    AppSessionUtils.showToastOrNetworkError(ErrorAdminOpenLockTakeActivity.this.activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (final Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back posts the list-refresh event and finishes; returning false afterwards reports
            // the key as not handled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //调用返回事件
                EventBus eventBus = BaseApplication.eventBus;
                if (eventBus != null) {
                    // Subscribers on the application bus receive a BusEventData tagged
                    // "UPDATEZHGZLIST"; no event is posted while the bus is null.
                    eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));
                }
                finish();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        } catch (final Exception e) {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "异常解锁", "", 0, 0);
            qrCode = getIntent().getStringExtra("latticeQrcode");

            // The request is asynchronous, so the listener and hint below are set before the
            // callback fills the views.
            loadOpenLockCode();
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!NetworkUtils.isClickAllowed())
                        return;
                    EventBus eventBus = BaseApplication.eventBus;
                    if (eventBus != null) {
                        eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));
                    }
                    finish();
                }
            });
            // For example, a qrCodeInvalidTime of 5 puts 5 as the minute count in this hint.
            datetime.setText("1.解锁码将在" + ZhgzHomeActivity.qrCodeInvalidTime + "分钟后失效，失效将无法打开格子。");
        } catch (final Exception e) {
        }
    }

}
