/*
 * Shows a single order fetched by id. initData sets up the toolbar, reads the "orderId" extra and
 * calls loadOrderDetails, which GETs the detail with session headers while a loading dialog is
 * shown. Gson parses the reply into NewOrderDetailsModel. Code 1000 goes to bindOrderDetails; any
 * other code toasts the server's message. bindOrderDetails puts the title into payableMoney, then
 * fills addView1 from baseData and addView2 from consumeData, inflating one name/value row per
 * entry.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.NewOrderDetailsModel;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

/**
 * <pre>
 *     desc   : 订单详情
 * </pre>
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.payableMoney)
    public TextView payableMoney;

    @BindView(R.id.addView1)
    public LinearLayout addView1;

    @BindView(R.id.addView2)
    public LinearLayout addView2;

    @Override
    public int getLayoutId() {
        return R.layout.neworderdetailsactivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call. Anything that touches payableMoney
        // or the containers must run after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "订单详情", "", 0, 0);
            // If the extra is missing, orderId is null and the request sends the text "null" as
            // the id.
            orderId = getIntent().getStringExtra("orderId");
            loadOrderDetails();
        } catch (Exception e) {
            /* no-op */
        }
    }

    public String orderId;

    public final void loadOrderDetails() {
        try {
            showLoadingDialog();
            GetRequest getRequest = HttpRequests.get("https://api.example/consumeOrder/getDetailNew?id=" + orderId).tag(this);
            getRequest.headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The raw body goes to the session-expiry handler before parsing, whatever
                        // code it carries.
                        AppSessionUtils.handleSessionExpired(response.getBody(), activity);
                        // Gson returns null for an empty body, and the null check below then
                        // ignores it silently. Parse errors, and exceptions thrown while binding,
                        // land in the catch and show the generic network error text.
                        NewOrderDetailsModel data = new Gson().fromJson(response.getBody(), NewOrderDetailsModel.class);
                        if (data != null) {
                            if (data.getCode() == 1000) {
                                // ++填充数据
                                bindOrderDetails(data);
                            } else {
                                ToastUtils2.showToast(activity, data.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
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
            /* no-op */
        }
    }

    public final void bindOrderDetails(NewOrderDetailsModel data) {
        if (data != null) {
            payableMoney.setText(data.getTitle());

            // ++清空所有
            addView1.removeAllViews();
            addView2.removeAllViews();
            // ++一层
            for (int i = 0; i < data.getBaseData().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.neworderdetailsactivityitem, null);
                TextView name = view.findViewById(R.id.name);
                TextView value = view.findViewById(R.id.value);
                name.setText(data.getBaseData().get(i).getName());
                value.setText(data.getBaseData().get(i).getValue());
                // Each row takes its colour from its entry, so "#FF0000" colours both name and
                // value red; a blank colour falls back to #333333. Color.parseColor throws on text
                // it cannot parse, which stops binding for all remaining rows.
                if (!StringUtils2.isBlank(data.getBaseData().get(i).getColor())) {
                    value.setTextColor(Color.parseColor(data.getBaseData().get(i).getColor()));
                    name.setTextColor(Color.parseColor(data.getBaseData().get(i).getColor()));
                } else {
                    value.setTextColor(Color.parseColor("#333333"));
                    name.setTextColor(Color.parseColor("#333333"));
                }
                addView1.addView(view);
            }
            // ++二层
            for (int i = 0; i < data.getConsumeData().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.neworderdetailsactivityitem, null);
                TextView name = view.findViewById(R.id.name);
                TextView value = view.findViewById(R.id.value);
                name.setText(data.getConsumeData().get(i).getName());
                value.setText(data.getConsumeData().get(i).getValue());
                if (!StringUtils2.isBlank(data.getConsumeData().get(i).getColor())) {
                    value.setTextColor(Color.parseColor(data.getConsumeData().get(i).getColor()));
                    name.setTextColor(Color.parseColor(data.getConsumeData().get(i).getColor()));
                } else {
                    value.setTextColor(Color.parseColor("#333333"));
                    name.setTextColor(Color.parseColor("#333333"));
                }
                addView2.addView(view);
            }
        }
    }

}
