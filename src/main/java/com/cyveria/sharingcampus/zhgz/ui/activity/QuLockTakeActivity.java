/*
 * Shows the unlock QR code and storage details for taking items out of a locker cell. initData
 * reads the cell's code from the launching intent under "latticeQrcode", then
 * requestOpenLockQrCode asks the locker API for an open code and fills the bound views from the
 * reply. The request reads shared static role state from ZhgzHomeActivity to choose between a user
 * retrieval and a manager retrieval. Leaving by the back key or the toolbar arrow posts an
 * "UPDATEZHGZLIST" event on the application EventBus before the activity finishes.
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
 * The view fields are assigned by QuLockTakeActivity_ViewBinding, so they are null before binding
 * and again after unbind.
 */
public class QuLockTakeActivity extends BaseActivity {
    @BindView(R.id.erweima)
    public ImageView erweima;
    @BindView(R.id.weizhi)
    public TextView weizhi;
    @BindView(R.id.daxiao)
    public TextView daxiao;
    @BindView(R.id.quhuoren)
    public TextView quhuoren;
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
     * Holds the cell code read in initData before the request is sent; it goes into the URL
     * unchanged as the qrCode query parameter.
     */
    public String latticeQrcode;

    @Override
    public int getLayoutId() {
        return R.layout.qulocktakeactivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the refresh event when the bus exists, finishes, and returns false so
        // the key is reported as not consumed. Unlike the toolbar arrow, this path does not check
        // the network first.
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
        // Any exception here is swallowed and every later step is skipped. For example, if
        // mToolbar is null, neither the arrow listener nor the expiry hint gets set.
        try {
            initToolbar(true, true, "取回物品", "", 0, 0);
            this.latticeQrcode = getIntent().getStringExtra("latticeQrcode");
            // Must run after latticeQrcode is read, because the request URL embeds it.
            requestOpenLockQrCode();
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the arrow does nothing: no event is posted and the screen
                    // stays open.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    EventBus eventBus = BaseApplication.eventBus;
                    if (eventBus != null) {
                        eventBus.post(new BusEventData("UPDATEZHGZLIST", ",", false));
                    }
                    QuLockTakeActivity.this.finish();
                }
            });
            // The hint says the unlock code expires after the given number of minutes and the cell
            // cannot be opened afterwards. The minute count is the static
            // ZhgzHomeActivity.qrCodeInvalidTime as it stands when initData runs.
            datetime.setText("1.解锁码将在" + ZhgzHomeActivity.qrCodeInvalidTime + "分钟后失效，失效将无法打开格子。");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loading dialog and builds the GET URL from the stored campus id, the cell code and
     * the role-based parameters. The reply goes to a callback that fills the views, and onFinish
     * dismisses the dialog. Exceptions thrown while building or sending the request are swallowed.
     */
    public final void requestOpenLockQrCode() {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String tel = SPUtils.getInstance().getString("user_account");
            String accountID = SPUtils.getInstance().getString("user_id");
            int backType = 0;
            String mangerid = "";
            // A current role other than userRole means a manager retrieval: backType takes the
            // static scanType and managerId takes the manager's id. For a normal user the URL ends
            // in "&backType=0&managerId=" with an empty id.
            if (!ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                backType = ZhgzHomeActivity.scanType;
                mangerid = "" + ZhgzHomeActivity.managerInfo.getData().getId();
            } else {
                backType = 0;
            }
            // Headers come from AppSessionUtils.buildHeaders. openType is fixed at 1 for this
            // screen.
            HttpRequests.get("https://api-locker.example/campus/api/locker/app/" + campusId + "/grid/openLatticeQRCode?qrCode=" + this.latticeQrcode + "&openType=1&backType=" + backType + "&managerId=" + mangerid).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        // Gets the raw body before any parsing, so it also sees replies that later
                        // fail to parse.
                        AppSessionUtils.handleSessionExpired(response.getBody(), QuLockTakeActivity.this.activity);
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // optInt yields 0 when "code" is absent, which falls through to the toast
                        // branch. getString throws when "msg" is absent, and then the general
                        // error message is shown.
                        int retCode = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        if (retCode == 1000) {
                            // getString returns the text of "data" whether the server sends it as
                            // a nested object or as a JSON string, and the second parse turns
                            // either form into an object.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            // Each getString and getLong below, including hotTel, throws when its
                            // key is absent. That jumps to the catch before any view changes, so
                            // the screen is updated all at once or not at all.
                            String callbackQRCode = jsonObject2.getString("openQRCode");
                            long storeDatetime = jsonObject2.getLong("storeDatetime");
                            long timeoutDatetime = jsonObject2.getLong("timeoutDatetime");
                            String timeReceiveAddress = jsonObject2.getString("timeoutReceiveAddress");
                            long expiresTime = jsonObject2.getLong("expireDatetime");
                            String serviceTel = jsonObject2.getString("hotTel");
                            String location = jsonObject2.getString("location");
                            // optDouble gives NaN for a missing or non-numeric delayRate, so the
                            // fee then reads "￥NaN元". A rate of 2 shows as "￥2.0元" because a
                            // double is concatenated.
                            double delayFee = jsonObject2.optDouble("delayRate");
                            String spec = jsonObject2.getString("spec");
                            String managerTel = "";
                            // isNull is true both for an absent key and for a JSON null; either
                            // way the empty string stays and the view shows blank.
                            if (!jsonObject2.isNull("serviceHotTel")) {
                                managerTel = jsonObject2.getString("serviceHotTel");
                            }
                            String takeCustomerTel = "";
                            if (!jsonObject2.isNull("takeCustomerTel")) {
                                takeCustomerTel = jsonObject2.getString("takeCustomerTel");
                            }
                            String pauModel = jsonObject2.getString("payModelName");
                            String userName = SPUtils.getInstance().getString("user_name");
                            // The code is drawn as an 800 by 800 bitmap. If encoding returns null,
                            // the image view keeps whatever it showed before.
                            Bitmap bitmap = QrCodeEncoder.encode(callbackQRCode, 800, 800, null);
                            if (bitmap != null) {
                                QuLockTakeActivity.this.erweima.setImageBitmap(bitmap);
                            }
                            QuLockTakeActivity.this.daxiao.setText(spec);
                            QuLockTakeActivity.this.payType.setText(pauModel);
                            QuLockTakeActivity.this.weizhi.setText(location);
                            QuLockTakeActivity.this.quhuoren.setText(takeCustomerTel);
                            QuLockTakeActivity.this.dianhua.setText(managerTel);
                            QuLockTakeActivity.this.feiyong.setText("￥" + delayFee + "元");
                            // Both dates are numeric values from the reply formatted by
                            // NetworkUtils.formatDate; the end date comes from expireDatetime.
                            QuLockTakeActivity.this.createDate.setText(NetworkUtils.formatDate(storeDatetime));
                            QuLockTakeActivity.this.endDate.setText(NetworkUtils.formatDate(expiresTime));
                        } else if (retCode == -2) {
                            AppSessionUtils.logout(QuLockTakeActivity.this.activity);
                        } else {
                            ToastUtils2.showToast(QuLockTakeActivity.this.activity, msg);
                        }
                    } catch (Exception e) {
                        // Reached on a parse failure, on a missing required field, or on any
                        // exception while updating the views.
                        AppSessionUtils.showToastOrNetworkError(QuLockTakeActivity.this.activity, QuLockTakeActivity.this.getString(R.string.app_http_error_txt));
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Request failures show the same generic message as parse failures.
                    AppSessionUtils.showToastOrNetworkError(QuLockTakeActivity.this.activity, QuLockTakeActivity.this.getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Pairs with the showLoadingDialog call at the start of requestOpenLockQrCode.
                    QuLockTakeActivity.this.dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }
}
