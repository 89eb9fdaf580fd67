/*
 * Shows the details of one locker grid from a JSON string passed in the launching intent, and lets
 * the user either go on to the unlock screen or leave. initData reads the "latticeQrcode" and
 * "data" extras, parses "data" in two steps into the String and long fields, then copies those
 * fields into the bound text views. Leaving through the back key or the toolbar arrow first calls
 * releaseLattice, a GET whose response is ignored, and then finishes. The close_notice button
 * instead passes qrCode on to ErrorAdminOpenLockTakeActivity and finishes without releasing the
 * grid.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;

import callback.StringCallback;

import http.HttpRequests;

import app.session.AppSessionUtils;

import response.HttpResponse;

import org.json.JSONObject;

public class ErrorAdminActivity extends BaseActivity {

    @BindView(R.id.close_notice) public AppCompatButton close_notice;
    @BindView(R.id.weizhi) public TextView weizhi;
    @BindView(R.id.daxiao) public TextView daxiao;
    @BindView(R.id.name) public TextView name;
    @BindView(R.id.dianhua) public TextView dianhua;
    @BindView(R.id.dizhi) public TextView dizhi;
    @BindView(R.id.startDate) public TextView startDate;
    @BindView(R.id.endDate) public TextView endDate;
    @BindView(R.id.payType) public TextView payType;


    /**
     * Set from the "latticeQrcode" extra in initData; used as the query value in releaseLattice
     * and forwarded to the unlock screen.
     */
    public String qrCode;
    public String type;
    /**
     * These defaults remain whenever parsing stops early: keys read before a missing or bad key
     * keep their parsed values, and later ones stay at 0 or "". For example, if "spec" is absent,
     * spec, takeCustomerTel and payModelName all stay "".
     */
    public long storeDatetime = 0;
    public String timeoutTakeAddress = "";
    public long expireDatetime = 0;
    public String managerTel = "";
    public String location = "";
    public String id = "";
    public String managerName = "";
    public String serviceHotTel = "";
    public String spec = "";
    public String takeCustomerTel = "";
    public String payModelName = "";

    @Override
    public int getLayoutId() {
        return R.layout.erroradminactivity;
    }

    /**
     * 跳转到异常解锁页面
     *
     * @param v 对象
     */
    private void onCloseNoticeClick(View v) {
        // Ignores the tap when NetworkUtils.isClickAllowed returns false.
        if (!NetworkUtils.isClickAllowed())
            return;
        final Intent intent = new Intent(this, ErrorAdminOpenLockTakeActivity.class);
        intent.putExtra("latticeQrcode", qrCode);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, and releaseLattice is not called
        // on this path.
        finish();
    }

    /**
     * 释放格子的网络请求
     */
    public final void releaseLattice() {
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://locker-api.example/dcxy/api/locker/app/grid/releaseLattices?qrCode=")
                    .append(qrCode);
            // The callbacks do nothing beyond the superclass calls, so the grid release never
            // changes the UI or shows an error.
            HttpRequests.get(url.toString()).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(final HttpResponse<String> response) {
                }

                @Override
                public void onError(final HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (final Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true keeps the default back handling from running, so the
        // release request is always sent before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //调用返回事件
            releaseLattice();

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "异常处理", "", 0, 0);

            qrCode = getIntent().getStringExtra("latticeQrcode");

            close_notice.setOnClickListener(this::onCloseNoticeClick);

            // Mirrors the back-key path, but the tap is also subject to the same isClickAllowed
            // throttle as the button.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!NetworkUtils.isClickAllowed())
                        return;
                    releaseLattice();

                    finish();
                }
            });


            String data = getIntent().getStringExtra("data");
            //获取数据
            JSONObject jsonObject;
            try {
                // Two-level parse: the extra looks like {"data":"{\"location\":...}"}, so
                // getString returns the inner JSON text, which is parsed again. A null or
                // malformed extra throws here, and the catch below leaves the fields at their
                // defaults.
                jsonObject = new JSONObject(data);
                String temp = jsonObject.getString("data");
                jsonObject = new JSONObject(temp);
                storeDatetime = jsonObject.getLong("storeDatetime");
                timeoutTakeAddress = jsonObject.getString("timeoutTakeAddress");
                expireDatetime = jsonObject.getLong("expireDatetime");
                managerTel = jsonObject.getString("managerTel");
                location = jsonObject.getString("location");
                id = jsonObject.getString("id");
                managerName = jsonObject.getString("managerName");
                serviceHotTel = jsonObject.getString("serviceHotTel");
                spec = jsonObject.getString("spec");
                takeCustomerTel = jsonObject.getString("takeCustomerTel");
                payModelName = jsonObject.getString("payModelName");
            } catch (final Exception ignored) {
            }

            type = getIntent().getStringExtra("Type");


            // This check runs after parsing, so a null or empty extra ends the screen with a
            // message before any view is filled.
            if (StringUtils2.isEmpty(data)) {
                showMessage("获取信息失败，请重新扫一扫");
                finish();
                return;
            }

            // A missing timestamp reaches formatDateTime as 0.
            startDate.setText(NetworkUtils.formatDateTime(storeDatetime));
            endDate.setText(NetworkUtils.formatDateTime(expireDatetime));
            weizhi.setText(location);
            daxiao.setText(spec);
            name.setText(takeCustomerTel);
            dianhua.setText(serviceHotTel);
            dizhi.setText(timeoutTakeAddress);
            payType.setText(payModelName);

        } catch (final Exception e) {
        }
    }

}
