/*
 * Shows one washing machine's programs and payment methods, keeps the user's choices in
 * deviceEntity, and submits a wash order. initData either parses the device JSON passed in the
 * intent or fetches it by equipment number, and both paths end in refreshDeviceInfo. That method
 * rebuilds the required-program, optional-program and payment rows, and shows the appointment
 * button only when an appointment config exists. Each row click changes check flags inside
 * deviceEntity and then rebuilds its own section, so the entity, not the views, records what is
 * chosen. The use-now and appointment buttons check that a program and a payment method are
 * chosen, then submitOrder posts the order and opens LaundryPayOrderActivity with the returned
 * order id.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundry.model.RequiredProgramsEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;
import app.session.UserManager;
import http.HttpRequests;
import response.HttpResponse;

/**
 * 洗衣功能界面
 */
public class LaundryFunctionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container for the required-program rows; refreshRequiredPrograms empties and refills it on
     * each rebuild.
     */
    @BindView(R.id.addSheBei)
    public LinearLayout addSheBei;
    /**
     * Use-now button; its clicks go to onClick, which submits with type ZF.
     */
    @BindView(R.id.lijishiyong)
    public TextView lijishiyong;
    /**
     * Shows the device number followed by the device name in parentheses.
     */
    @BindView(R.id.no)
    public TextView tvno;
    @BindView(R.id.dizhi)
    public TextView dizhi;
    /**
     * Title of the optional-program section, hidden together with addItem2 when the device has no
     * optional programs.
     */
    @BindView(R.id.gongnengxuanzhe)
    public TextView gongnengxuanzhe;
    @BindView(R.id.addItem2)
    public LinearLayout addItem2;
    /**
     * Container for the inner payment rows; addPay2 below holds the outer ones, and a choice in
     * one list clears every check in the other.
     */
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.addPay2)
    public LinearLayout addPay2;
    /**
     * Appointment button, shown or hidden together with woyaoyuyueView by
     * refreshAppointmentButton; its clicks submit with type YY.
     */
    @BindView(R.id.woyaoyuyue)
    public TextView woyaoyuyue;
    @BindView(R.id.woyaoyuyueView)
    public View woyaoyuyueView;

    //声明一个变量去存放对象
    public RequiredProgramsEntity deviceEntity;
    /**
     * Equipment number from the intent extra no, used only when the intent carries no device JSON.
     */
    public String equipmentNo;

    /**
     * EventBus handler: an event whose type is FINISH closes this screen, and any other type is
     * ignored.
     */
    @Subscribe
    public void setContent(BusEventData jsonEntity) {
        if (jsonEntity.getType().equals("FINISH")) {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "洗衣功能", "", 0, 0);
            Gson gson = new Gson();

            // Gson returns null for a missing data extra, which sends control to fetchDeviceInfo;
            // otherwise the entity passed in is shown as it is. deviceEntity is shared state:
            // every refresh method reads it, every row click writes check flags into it, and
            // submitOrder later reads those flags.
            deviceEntity = gson.fromJson(getIntent().getStringExtra("data"), RequiredProgramsEntity.class);
            equipmentNo = getIntent().getStringExtra("no");
            if (null != deviceEntity) {
                refreshDeviceInfo();
            } else {
                fetchDeviceInfo(equipmentNo);
            }
            // Listeners are attached even while the device is still being fetched; onClick catches
            // the exception a null deviceEntity causes, so an early press does nothing.
            lijishiyong.setOnClickListener(this);
            woyaoyuyue.setOnClickListener(this);
        } catch (JsonSyntaxException e) {
        }
    }

    public final void refreshDeviceInfo() {
        try {
            // Returning early here lets the four refresh methods below assume getData() is
            // non-null. The catch ends the whole refresh on any exception and leaves the later
            // sections unbuilt.
            if (deviceEntity == null || deviceEntity.getData() == null) {
                return;
            }
            // With number A01 and name West, the label reads 设备编号：A01(West).
            tvno.setText("设备编号：" + deviceEntity.getData().getNo() + "(" + deviceEntity.getData().getEquipmentName() + ")");
            dizhi.setText("设备位置：" + deviceEntity.getData().getLocation());
            // The four sections do not depend on each other; the order only decides which is drawn
            // first.
            refreshRequiredPrograms();
            refreshOptionalPrograms();
            refreshPaymentViews();
            refreshAppointmentButton();
        } catch (Exception e) {
        }
    }

    /**
     * Inflates one row per required program, showing its alias, its running time in minutes, and
     * its price or 免费 when it is free. The rows act as radio buttons: a click clears every
     * required program's flag, sets the clicked one, and calls this method again to redraw the
     * whole list from the flags.
     */
    public final void refreshRequiredPrograms() {
        try {
            ItemViewHolder holder = null;
            if (deviceEntity.getData().getRequiredPrograms() == null) {
                return;
            }

            // Old rows are removed only when there are new ones to add; with an empty list the
            // container keeps whatever it held.
            if (deviceEntity.getData().getRequiredPrograms().size() > 0) {
                addSheBei.removeAllViews();
            }
            for (int i = 0; i < deviceEntity.getData().getRequiredPrograms().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityitem, null);
                holder = new ItemViewHolder(view);
                holder.name.setText(deviceEntity.getData().getRequiredPrograms().get(i).getAlias());
                // With a running time of 45 the text reads 45分钟.
                holder.timeDate.setText(deviceEntity.getData().getRequiredPrograms().get(i).getRunningTime() + "分钟");
                if (!deviceEntity.getData().getRequiredPrograms().get(i).isFree()) {
                    holder.Qian.setText(deviceEntity.getData().getRequiredPrograms().get(i).getPrice() + "元");
                } else {
                    holder.Qian.setText("免费");
                }
                // A checked row gets the checked radio image, the color_fff4ec background and a
                // color_cd0000 price; an unchecked row gets ffffff and black_33.
                if (deviceEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                    holder.isCheck.setImageResource(R.mipmap.radio_check);
                    holder.relat.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                    holder.Qian.setTextColor(getResources().getColor(R.color.color_cd0000));
                } else {
                    holder.relat.setBackgroundColor(getResources().getColor(R.color.ffffff));
                    holder.isCheck.setImageResource(R.mipmap.radio_default);
                    holder.Qian.setTextColor(getResources().getColor(R.color.black_33));
                }
                // finalI copies the loop index because the listener needs an effectively final
                // value, and the listener uses it to index the same list when the click happens.
                final int finalI = i;
                holder.relat.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                        //防止重复点击
                        if (!NetworkUtils.isClickAllowed()) {
                            return;
                        }
                        // Clearing every flag before setting one keeps at most one required
                        // program checked. submitOrder relies on this because it sends a single
                        // required-program object at position 0.
                        for (int s = 0; s < deviceEntity.getData().getRequiredPrograms().size(); s++) {
                            deviceEntity.getData().getRequiredPrograms().get(s).setCheck(false);
                        }
                        deviceEntity.getData().getRequiredPrograms().get(finalI).setCheck(true);
                        // Rebuilding from the flags is what moves the highlight; the clicked view
                        // itself is never restyled directly.
                        refreshRequiredPrograms();
                    }
                });
                addSheBei.addView(view);
            }
        } catch (android.content.res.Resources.NotFoundException e) {
        }
    }

    /**
     * Rebuilds the optional-program rows from a second layout whose views are looked up by id, in
     * the same way as the required rows. A click toggles: clicking the checked row clears all
     * flags, and clicking any other row makes it the only one checked. The title and container are
     * shown only when the list is non-empty.
     */
    public final void refreshOptionalPrograms() {
        try {
            if (deviceEntity.getData() == null || deviceEntity.getData().getOptionalPrograms() == null) {
                return;
            }

            // For an empty list both views are hidden and the loop below does not run.
            if (deviceEntity.getData().getOptionalPrograms().size() > 0) {
                addItem2.setVisibility(View.VISIBLE);
                gongnengxuanzhe.setVisibility(View.VISIBLE);
                addItem2.removeAllViews();
            } else {
                gongnengxuanzhe.setVisibility(View.GONE);
                addItem2.setVisibility(View.GONE);
            }
            for (int i = 0; i < deviceEntity.getData().getOptionalPrograms().size(); i++) {
                View view2 = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityitem2, null);
                RelativeLayout relatCheck = (RelativeLayout) view2.findViewById(R.id.relatCheck);
                TextView name = (TextView) view2.findViewById(R.id.name);
                TextView qian = (TextView) view2.findViewById(R.id.qian);
                ImageView isCheck = (ImageView) view2.findViewById(R.id.ischeck);
                name.setText(deviceEntity.getData().getOptionalPrograms().get(i).getAlias());
                if (!deviceEntity.getData().getOptionalPrograms().get(i).isFree()) {
                    qian.setText(deviceEntity.getData().getOptionalPrograms().get(i).getPrice() + "元");
                } else {
                    qian.setText("免费");
                }
                if (deviceEntity.getData().getOptionalPrograms().get(i).isCheck()) {
                    isCheck.setImageResource(R.mipmap.checkbox_check);
                    relatCheck.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                    qian.setTextColor(getResources().getColor(R.color.color_cd0000));
                } else {
                    relatCheck.setBackgroundColor(getResources().getColor(R.color.ffffff));
                    isCheck.setImageResource(R.mipmap.checkbox_default);
                    qian.setTextColor(getResources().getColor(R.color.black_33));
                }
                final int finalI = i;
                relatCheck.setOnClickListener((View v) ->
                        {
                            //防止重复点击
                            if (!NetworkUtils.isClickAllowed()) {
                                return;
                            }
                            // Example: with B checked, clicking B leaves nothing checked, while
                            // clicking C clears B and checks C. Through the UI, then, zero or one
                            // optional program is checked.
                            if (deviceEntity.getData().getOptionalPrograms().get(finalI).isCheck()) {
                                for (int s = 0; s < deviceEntity.getData().getOptionalPrograms().size(); s++) {
                                    deviceEntity.getData().getOptionalPrograms().get(s).setCheck(false);
                                }
                            } else {
                                for (int s = 0; s < deviceEntity.getData().getOptionalPrograms().size(); s++) {
                                    deviceEntity.getData().getOptionalPrograms().get(s).setCheck(false);
                                }
                                deviceEntity.getData().getOptionalPrograms().get(finalI).setCheck(true);
                            }
                            refreshOptionalPrograms();
                        }
                );
                addItem2.addView(view2);
            }
        } catch (android.content.res.Resources.NotFoundException e) {
        }
    }

    /**
     * Builds two groups of payment rows from the same row layout: inner methods go into addPay and
     * outer methods into addPay2. Each row's icon and click handling depend on its paymentWayId.
     * Selecting a row clears the checks in both lists before setting the clicked one, so at most
     * one method across the two lists is checked. The method then calls itself to redraw both
     * groups.
     */
    public final void refreshPaymentViews() {
        try {
            // A null or empty inner list hides addPay; otherwise addPay is cleared and refilled.
            if (deviceEntity.getData().getPaymentWaysInner() != null) {
                if (deviceEntity.getData().getPaymentWaysInner().size() > 0) {
                    addPay.setVisibility(View.VISIBLE);
                    addPay.removeAllViews();
                    for (int i = 0; i < deviceEntity.getData().getPaymentWaysInner().size(); i++) {
                        View view2 = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                        ImageView iconpay = (ImageView) view2.findViewById(R.id.iconpay);
                        TextView aiminame = (TextView) view2.findViewById(R.id.aiminame);
                        ImageView aimicheck = (ImageView) view2.findViewById(R.id.aimicheck);
                        TextView chongzhi = (TextView) view2.findViewById(R.id.chongzhi);
                        RelativeLayout aimibi = (RelativeLayout) view2.findViewById(R.id.aimibi);
                        // Rows with id 1 get aimi_icon and a visible recharge link that opens
                        // AmyWalletActivity. Rows with id 5 get free_pay_icon and have the link
                        // hidden.
                        if (deviceEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 1) {
                            chongzhi.setVisibility(View.VISIBLE);
                            iconpay.setImageResource(R.mipmap.aimi_icon);
                            aiminame.setText(deviceEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                            if (deviceEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                                aimicheck.setImageResource(R.mipmap.radio_check);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                            } else {
                                aimicheck.setImageResource(R.mipmap.radio_default);
                                aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            }
                            final int finalI = i;
                            aimibi.setOnClickListener((View v) -> {
                                //防止重复点击
                                if (!NetworkUtils.isClickAllowed()) {
                                    return;
                                }
                                for (int s = 0; s < deviceEntity.getData().getPaymentWaysInner().size(); s++) {
                                    deviceEntity.getData().getPaymentWaysInner().get(s).setCheck(false);
                                }
                                deviceEntity.getData().getPaymentWaysInner().get(finalI).setCheck(true);
                                // The outer list may be null here, so it is checked before its
                                // flags are cleared.
                                if (deviceEntity.getData().getPaymentWaysOuter() != null) {
                                    for (int s = 0; s < deviceEntity.getData().getPaymentWaysOuter().size(); s++) {
                                        deviceEntity.getData().getPaymentWaysOuter().get(s).setCheck(false);
                                    }
                                }
                                // The redraw covers both groups, so any highlighted outer row
                                // loses its highlight too.
                                refreshPaymentViews();
                            });
                            chongzhi.setOnClickListener(v -> {
                                //防止重复点击
                                if (!NetworkUtils.isClickAllowed()) {
                                    return;
                                }
                                //充值
                                startActivity2(AmyWalletActivity.class);
                            });
                        } else {
                            if (deviceEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() == 5) {
                                chongzhi.setVisibility(View.GONE);
                                iconpay.setImageResource(R.mipmap.free_pay_icon);
                                aiminame.setText(deviceEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                                if (deviceEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                                    aimicheck.setImageResource(R.mipmap.radio_check);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                                } else {
                                    aimicheck.setImageResource(R.mipmap.radio_default);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                                }
                                final int finalI = i;
                                aimibi.setOnClickListener((View v) -> {
                                    //防止重复点击
                                    if (!NetworkUtils.isClickAllowed()) {
                                        return;
                                    }
                                    for (int s = 0; s < deviceEntity.getData().getPaymentWaysInner().size(); s++) {
                                        deviceEntity.getData().getPaymentWaysInner().get(s).setCheck(false);
                                    }
                                    deviceEntity.getData().getPaymentWaysInner().get(finalI).setCheck(true);
                                    if (deviceEntity.getData().getPaymentWaysOuter() != null) {
                                        for (int s = 0; s < deviceEntity.getData().getPaymentWaysOuter().size(); s++) {
                                            deviceEntity.getData().getPaymentWaysOuter().get(s).setCheck(false);
                                        }
                                    }
                                    refreshPaymentViews();
                                });
                                chongzhi.setOnClickListener(v -> {
                                    //防止重复点击
                                    if (!NetworkUtils.isClickAllowed()) {
                                        return;
                                    }
                                    //充值
                                    startActivity2(AmyWalletActivity.class);
                                });
                            } else {
                                // Rows with any other id are still added, but only with the
                                // recharge link hidden: they get no icon, name or click handler.
                                chongzhi.setVisibility(View.GONE);
                            }
                        }
                        addPay.addView(view2);
                    }
                } else {
                    addPay.setVisibility(View.GONE);
                }
            } else {
                addPay.setVisibility(View.GONE);
            }

            // The outer group is rebuilt only when the list is non-empty; when it is null or
            // empty, addPay2 is neither cleared nor hidden.
            if (deviceEntity.getData().getPaymentWaysOuter() != null && deviceEntity.getData().getPaymentWaysOuter().size() > 0) {
                addPay2.removeAllViews();
                for (int v = 0; v < deviceEntity.getData().getPaymentWaysOuter().size(); v++) {
                    View view3 = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                    ImageView iconpay2 = (ImageView) view3.findViewById(R.id.iconpay);
                    TextView aiminame2 = (TextView) view3.findViewById(R.id.aiminame);
                    ImageView aimicheck2 = (ImageView) view3.findViewById(R.id.aimicheck);
                    TextView chongzhi2 = (TextView) view3.findViewById(R.id.chongzhi);
                    RelativeLayout aimibi2 = (RelativeLayout) view3.findViewById(R.id.aimibi);
                    // Outer rows never offer recharge, so the link is hidden before the id is
                    // examined.
                    chongzhi2.setVisibility(View.GONE);
                    // Ids 2, 3 and 4 each get their own icon and the same select-and-redraw
                    // handler; rows with other ids get no name, icon or handler.
                    if (deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayId() == 2) {
                        iconpay2.setImageResource(R.mipmap.weixin_icon);
                        aiminame2.setText(deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayName());
                        if (deviceEntity.getData().getPaymentWaysOuter().get(v).isCheck()) {
                            aimicheck2.setImageResource(R.mipmap.radio_check);
                            aimibi2.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck2.setImageResource(R.mipmap.radio_default);
                            aimibi2.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        final int finalV = v;
                        aimibi2.setOnClickListener((View y) ->
                        {
                            //防止重复点击
                            if (!NetworkUtils.isClickAllowed()) {
                                return;
                            }
                            for (int s = 0; s < deviceEntity.getData().getPaymentWaysOuter().size(); s++) {
                                deviceEntity.getData().getPaymentWaysOuter().get(s).setCheck(false);
                            }
                            // Clears every inner flag, so the chosen outer method ends up as the
                            // only checked method across both lists.
                            for (int ss = 0; ss < deviceEntity.getData().getPaymentWaysInner().size(); ss++) {
                                deviceEntity.getData().getPaymentWaysInner().get(ss).setCheck(false);
                            }
                            deviceEntity.getData().getPaymentWaysOuter().get(finalV).setCheck(true);
                            refreshPaymentViews();
                        });
                    } else {
                        if (deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayId() == 3) {
                            iconpay2.setImageResource(R.mipmap.zhifubao_icon);
                            aiminame2.setText(deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayName());
                            if (deviceEntity.getData().getPaymentWaysOuter().get(v).isCheck()) {
                                aimicheck2.setImageResource(R.mipmap.radio_check);
                                aimibi2.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                            } else {
                                aimicheck2.setImageResource(R.mipmap.radio_default);
                                aimibi2.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            }
                            final int finalV2 = v;
                            aimibi2.setOnClickListener((View d) ->
                            {
                                //防止重复点击
                                if (!NetworkUtils.isClickAllowed()) {
                                    return;
                                }
                                for (int s = 0; s < deviceEntity.getData().getPaymentWaysOuter().size(); s++) {
                                    deviceEntity.getData().getPaymentWaysOuter().get(s).setCheck(false);
                                }
                                for (int ss = 0; ss < deviceEntity.getData().getPaymentWaysInner().size(); ss++) {
                                    deviceEntity.getData().getPaymentWaysInner().get(ss).setCheck(false);
                                }
                                deviceEntity.getData().getPaymentWaysOuter().get(finalV2).setCheck(true);
                                refreshPaymentViews();
                            });

                        } else {
                            if (deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayId() == 4) {
                                iconpay2.setImageResource(R.mipmap.jd_pay);
                                aiminame2.setText(deviceEntity.getData().getPaymentWaysOuter().get(v).getPaymentWayName());
                                if (deviceEntity.getData().getPaymentWaysOuter().get(v).isCheck()) {
                                    aimicheck2.setImageResource(R.mipmap.radio_check);
                                    aimibi2.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                                } else {
                                    aimicheck2.setImageResource(R.mipmap.radio_default);
                                    aimibi2.setBackgroundColor(getResources().getColor(R.color.ffffff));
                                }
                                final int finalV2 = v;
                                aimibi2.setOnClickListener((View d) ->
                                {
                                    //防止重复点击
                                    if (!NetworkUtils.isClickAllowed()) {
                                        return;
                                    }
                                    for (int s = 0; s < deviceEntity.getData().getPaymentWaysOuter().size(); s++) {
                                        deviceEntity.getData().getPaymentWaysOuter().get(s).setCheck(false);
                                    }
                                    for (int ss = 0; ss < deviceEntity.getData().getPaymentWaysInner().size(); ss++) {
                                        deviceEntity.getData().getPaymentWaysInner().get(ss).setCheck(false);
                                    }
                                    deviceEntity.getData().getPaymentWaysOuter().get(finalV2).setCheck(true);
                                    refreshPaymentViews();
                                });

                            }
                        }
                    }
                    addPay2.addView(view3);
                }
            }
        } catch (android.content.res.Resources.NotFoundException e) {
        }
    }

    /**
     * Loads the device with a GET to apiBaseUrl plus /third/laundry/select/{campus
     * id}/washer/{equipment number}. For example, campus id 7 and number A01 give
     * …/third/laundry/select/7/washer/A01. The loading dialog shown here is dismissed in the
     * callback's onFinish.
     */
    public void fetchDeviceInfo(String equipmentNo) {
        showLoadingDialog();
        String schoolid = SPUtils.getInstance().getString("user_campus_id");
        GetRequest<String> woyaocaozuoxianshi = (GetRequest<String>) ((GetRequest<String>) HttpRequests.get(LaundryHomeFragment.apiBaseUrl + "/third/laundry/select/" + schoolid + "/washer/" + equipmentNo)
                .tag(this))
                .headers(AppSessionUtils.buildHeaders());
        woyaocaozuoxianshi.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                Gson gson = new Gson();
                // The session check receives the raw body before it is parsed into the entity.
                AppSessionUtils.handleSessionExpired(response.body(), activity);
                RequiredProgramsEntity entity = gson.fromJson(response.body(), RequiredProgramsEntity.class);
                if (entity != null) {
                    // Only code 1000 replaces deviceEntity and redraws; any other code leaves the
                    // current data in place.
                    if (entity.getCode() == 1000) {
                        deviceEntity = entity;
                        refreshDeviceInfo();
                    } else if (entity.getCode() == -2) {
                        try {
                            showMessage(entity.getMsg());
                            // Failures while deleting the databases are ignored, so the rest of
                            // the clearing still runs.
                            activity.deleteDatabase("webview.db");
                            activity.deleteDatabase("webviewCache.db");
                        } catch (Exception ignored) {
                        }
                        CacheUtils.clearCache(getApplicationContext());
                        HttpRequests.getInstance().cancelAll();
                        finishAllActivities();
                        SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
                        UserManager.setCurrentUser(null);
                        SPUtils.getInstance().put("success", "");
                        SPUtils.getInstance().put("gz_seller_id", "");
                        startActivity2(SplashActivity.class);
                        finish();
                    } else {
                        // Any other code only shows the server's msg; a null entity shows nothing
                        // at all.
                        ToastUtils2.showToast(activity, entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // Errors go only to the superclass handler and no message is shown here, unlike in
                // submitOrder.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Shows the appointment button and its companion view only when the device data carries an
     * appointment config; the catch covers a null deviceEntity or null data.
     */
    public final void refreshAppointmentButton() {
        try {
            if (deviceEntity.getData().getWasherAppointmentConfig() != null) {
                woyaoyuyueView.setVisibility(View.VISIBLE);
                woyaoyuyue.setVisibility(View.VISIBLE);
            } else {
                woyaoyuyueView.setVisibility(View.GONE);
                woyaoyuyue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.laundryfunctionactivity;
    }

    /**
     * Both buttons run the same checks against deviceEntity's flags: first at least one required
     * program must be checked, then at least one payment method in either list. The first check
     * that fails shows a message and stops. Only then does submitOrder run, with ZF for use now
     * and YY for an appointment.
     */
    @Override
    public void onClick(android.view.View v) {
        //防止重复点击
        if (!NetworkUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.lijishiyong:
                // Any exception during the checks or the submit, for example before the device has
                // loaded, is caught here, so the click simply does nothing.
                try {
                    //判断是否勾选了功能
                    boolean checkCollect = false;
                    // The loop does not stop at the first hit; the flag only records whether any
                    // program is checked.
                    for (int i = 0; i < deviceEntity.getData().getRequiredPrograms().size(); i++) {
                        if (deviceEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                            checkCollect = true;
                        }
                    }

                    if (!checkCollect) {
                        showMessage("请选择洗衣功能");
                        return;
                    }


                    //判断是否选择了支付方式
                    boolean check = false;
                    // Either payment list may be null, so each one is tested before it is scanned;
                    // a checked method in either list passes.
                    if (deviceEntity.getData().getPaymentWaysInner() != null) {
                        for (int k = 0; k < deviceEntity.getData().getPaymentWaysInner().size(); k++) {
                            if (deviceEntity.getData().getPaymentWaysInner().get(k).isCheck()) {
                                check = true;
                            }
                        }
                    }
                    if (deviceEntity.getData().getPaymentWaysOuter() != null) {
                        for (int d = 0; d < deviceEntity.getData().getPaymentWaysOuter().size(); d++) {
                            if (deviceEntity.getData().getPaymentWaysOuter().get(d).isCheck()) {
                                check = true;
                            }
                        }
                    }

                    if (!check) {
                        showMessage("请选择支付方式");
                        return;
                    }

                    submitOrder("ZF");
                } catch (Exception e) {
                }
                break;
            case R.id.woyaoyuyue:
                try {
                    //判断是否勾选了功能
                    boolean checkDa = false;
                    for (int i = 0; i < deviceEntity.getData().getRequiredPrograms().size(); i++) {
                        if (deviceEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                            checkDa = true;
                        }
                    }

                    if (!checkDa) {
                        showMessage("请选择洗衣功能");
                        return;
                    }

                    //判断是否选择了支付方式
                    boolean check = false;
                    if (deviceEntity.getData().getPaymentWaysInner() != null) {
                        for (int k = 0; k < deviceEntity.getData().getPaymentWaysInner().size(); k++) {
                            if (deviceEntity.getData().getPaymentWaysInner().get(k).isCheck()) {
                                check = true;
                            }
                        }
                    }
                    if (deviceEntity.getData().getPaymentWaysOuter() != null) {
                        for (int d = 0; d < deviceEntity.getData().getPaymentWaysOuter().size(); d++) {
                            if (deviceEntity.getData().getPaymentWaysOuter().get(d).isCheck()) {
                                check = true;
                            }
                        }
                    }
                    if (!check) {
                        showMessage("请选择支付方式");
                        return;
                    }
                    // YY differs from ZF only in the immediateUse value submitOrder sends and in
                    // the Type extra passed on to the pay screen.
                    submitOrder("YY");
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a wash order built from stored user ids and the choices in deviceEntity. On code 1000
     * it opens LaundryPayOrderActivity with the entity, the order Type and the order id read from
     * data.id. The loading dialog opened here is closed in onFinish.
     */
    public final void submitOrder(String Type) {
        //用户信息获取
        showLoadingDialog();
        // The campus, school, user id and account values come from SPUtils keys and are sent
        // unchanged as campusId, schoolId, userId and userAccount.
        String shopid = SPUtils.getInstance().getString("user_campus_id");
        String xueyuanid = SPUtils.getInstance().getString("schoolid");
        String userid = SPUtils.getInstance().getString("user_id");
        String account = SPUtils.getInstance().getString("user_account");

        // 构建实际请求地址
        String url = LaundryHomeFragment.apiBaseUrl + "/third/laundry/create/washer/order";
        JSONObject params = new JSONObject();
            try {
                //组装字段
                params.put("campusId", shopid);
                params.put("schoolId", xueyuanid);
                params.put("userId", userid);
                params.put("userAccount", account);
                params.put("equipmentId", deviceEntity.getData().getEquipmentId());
                params.put("no", deviceEntity.getData().getNo());
                params.put("equipmentName", deviceEntity.getData().getEquipmentName());
                params.put("location", deviceEntity.getData().getLocation());

                //加入洗衣功能
                //构建并操作洗衣功能的json数组
                double amount = 0.00;
                // programs holds at most two objects: position 0 for the checked required program
                // and position 1 for the checked optional program.
                JSONArray programsJsonArray = new JSONArray();
                try {
                    // One object is filled in place for each checked program, so if several were
                    // checked the last one's fields would remain; the click handlers allow only
                    // one.
                    JSONObject programsJsonObject = new JSONObject();
                    for (int i = 0; i < deviceEntity.getData().getRequiredPrograms().size(); i++) {
                        if (deviceEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                            programsJsonObject.put("alias", deviceEntity.getData().getRequiredPrograms().get(i).getAlias());
                            programsJsonObject.put("price", deviceEntity.getData().getRequiredPrograms().get(i).getPrice());
                            programsJsonObject.put("free", deviceEntity.getData().getRequiredPrograms().get(i).isFree());
                            programsJsonObject.put("sort", deviceEntity.getData().getRequiredPrograms().get(i).getSort());
                            programsJsonObject.put("actionDevice", deviceEntity.getData().getRequiredPrograms().get(i).getActionDevice());
                            programsJsonObject.put("id", deviceEntity.getData().getRequiredPrograms().get(i).getProgramId());
                            // amount adds the price of each checked program that is not free,
                            // converted through its string form. For example, a required program
                            // at 4.5 and an optional one at 1 give 5.5, while a free required
                            // program with no optional one leaves 0.0.
                            if (!deviceEntity.getData().getRequiredPrograms().get(i).isFree()) {
                                //如果加入的不是免费的就计算价格
                                amount = amount + Double.parseDouble(deviceEntity.getData().getRequiredPrograms().get(i).getPrice() + "");
                            }
                        }
                    }
                    // Position 0 is set even when nothing was checked, which leaves an empty
                    // object there.
                    programsJsonArray.put(0, programsJsonObject);
                } catch (Exception e) {
                }

                try {
                    JSONObject otherProgramsJsonObject = new JSONObject();
                    //这里面加入optionalPrograms的选择情况
                    if (null != deviceEntity.getData().getOptionalPrograms()) {

                        for (int i = 0; i < deviceEntity.getData().getOptionalPrograms().size(); i++) {
                            if (deviceEntity.getData().getOptionalPrograms().get(i).isCheck()) {
                                otherProgramsJsonObject.put("alias", deviceEntity.getData().getOptionalPrograms().get(i).getAlias());
                                otherProgramsJsonObject.put("price", deviceEntity.getData().getOptionalPrograms().get(i).getPrice());
                                otherProgramsJsonObject.put("free", deviceEntity.getData().getOptionalPrograms().get(i).isFree());
                                otherProgramsJsonObject.put("sort", deviceEntity.getData().getOptionalPrograms().get(i).getSort());
                                otherProgramsJsonObject.put("id", deviceEntity.getData().getOptionalPrograms().get(i).getProgramId());
                                otherProgramsJsonObject.put("actionDevice", deviceEntity.getData().getOptionalPrograms().get(i).getActionDevice());
                                if (!deviceEntity.getData().getOptionalPrograms().get(i).isFree()) {
                                    amount = amount + Double.parseDouble(deviceEntity.getData().getOptionalPrograms().get(i).getPrice() + "");
                                }
                                // Position 1 is written only when an optional program is checked,
                                // so with none checked the array has a single element.
                                programsJsonArray.put(1, otherProgramsJsonObject);
                            }
                        }
                    }
                } catch (Exception e) {
                }


                // payType gets the id of the last checked method, scanning the inner list and then
                // the outer one. Because a selection clears all other flags, one id is found; if
                // none were checked, the key would be left out.
                if (null != deviceEntity.getData().getPaymentWaysInner()) {
                    for (int i = 0; i < deviceEntity.getData().getPaymentWaysInner().size(); i++) {
                        if (deviceEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                            //有选择
                            params.put("payType", deviceEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId());
                        }
                    }
                }
                if (null != deviceEntity.getData().getPaymentWaysOuter()) {
                    for (int i = 0; i < deviceEntity.getData().getPaymentWaysOuter().size(); i++) {
                        if (deviceEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            //有选择
                            params.put("payType", deviceEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId());
                        }
                    }
                }
                params.put("amount", amount);
                //ZF 是立即使用的支付
                //YY 是预约洗衣
                if (Type.equals("YY")) {
                    // Only YY sends immediateUse false; ZF and any other value send true.
                    params.put("immediateUse", false);
                } else {
                    params.put("immediateUse", true);
                }

                params.put("programs", programsJsonArray);
            } catch (Exception e) {
            }
            // The same JSON text is sent both as the request body and again as the data parameter.
            PostRequest<String> post2 = (PostRequest<String>) ((PostRequest<String>) HttpRequests.post(url)
                    .tag(this))
                    .upRequestBody(RequestBody.create(MediaType.parse("data"), params.toString()));
            PostRequest<String> woyaocaozuoxianshi = post2.params("data", params.toString());
            woyaocaozuoxianshi.headers(AppSessionUtils.buildHeaders());
            woyaocaozuoxianshi.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        // The reply is parsed for code and msg; getString throws when msg is
                        // missing, and the catch below logs that.
                        JSONObject json = new JSONObject(response.body());
                        int code = json.optInt("code");
                        String msg = json.getString("msg");
                        if (code == 1000) {
                            //跳转到支付订单页面
                            String data = json.getString("data");
                            // data is read as text and parsed again to get the order id.
                            JSONObject mObject = new JSONObject(data);
                            String id = mObject.getString("id");
                            Intent mIntent = new Intent(activity, LaundryPayOrderActivity.class);
                            // Intent extras accept only Serializable or Parcelable objects here,
                            // so RequiredProgramsEntity is one of them; the pay screen receives
                            // the entity with its current check flags.
                            mIntent.putExtra("entity", deviceEntity);
                            mIntent.putExtra("Type", Type);
                            mIntent.putExtra("id", id);
                            startActivity(mIntent);
                        } else if (code == -2) {
                            // Same session-clearing sequence as in fetchDeviceInfo, except that
                            // the message is shown first here.
                            showMessage(msg);
                            try {
                                activity.deleteDatabase("webview.db");
                                activity.deleteDatabase("webviewCache.db");
                            } catch (Exception e) {
                            }
                            CacheUtils.clearCache(getApplicationContext());
                            HttpRequests.getInstance().cancelAll();
                            finishAllActivities();
                            SharedPrefsUtils.removePreference(activity, "mianzhexieyi", "mianzhexieyikey");
                            UserManager.setCurrentUser(null);
                            SPUtils.getInstance().put("success", "");
                            SPUtils.getInstance().put("gz_seller_id", "");
                            startActivity2(SplashActivity.class);
                            finish();
                        } else {
                            ToastUtils2.showToast(activity, msg);
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged under the ZYX tag, and the user sees
                        // nothing.
                        LogUtil.error("ZYX", e.toString());
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Unlike fetchDeviceInfo, a failed request here shows the app_http_error_txt
                    // text through AppSessionUtils.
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
     * Holds the views of one required-program row. ButterKnife.bind fills the public fields
     * through the LaundryFunctionActivity$ItemViewHolder_ViewBinding class, and the Unbinder it
     * returns is not kept.
     */
    public static
    class ItemViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.timeDate)
        public TextView timeDate;
        @BindView(R.id.Qian)
        public TextView Qian;
        @BindView(R.id.isCheck)
        public ImageView isCheck;
        @BindView(R.id.relat)
        public RelativeLayout relat;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
