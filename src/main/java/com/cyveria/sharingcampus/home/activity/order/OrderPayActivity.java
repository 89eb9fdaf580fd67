/*
 * Shows an order awaiting payment, lets the user pick one of the payment rows, and forwards that
 * choice to the next screen. initData starts two requests. loadOrderDetail fetches the order,
 * copies account balances into payment entries and hands the model to bindOrderModel, which fills
 * the header, builds the rows through renderPayItems, configures the coupon view and wires a
 * collapsible section. loadGivenInfos fetches lines for a banner. The row builders and click
 * listeners write the shared fields payType, activeId and payTypeData, and onClick reads them
 * together with payOrderModel and the coupon view when nextSubmit is pressed.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.bean.Deduction;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.PayOrderModel;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.google.gson.Gson;

import app.session.AppSessionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import response.HttpResponse;
import http.HttpRequests;

/**
 * 文件描述：支付详情
 */

public class OrderPayActivity extends BaseActivity {
    /**
     * These header views stay empty until bindOrderModel receives an order whose getOrderInfo() is
     * non-null.
     */
    @BindView(R.id.createAt)
    public TextView createAt;
    @BindView(R.id.orderNumber)
    public TextView orderNumber;
    @BindView(R.id.serviceName)
    public TextView serviceName;
    @BindView(R.id.equipmentNum)
    public TextView equipmentNum;
    @BindView(R.id.equipmentPosition)
    public TextView equipmentPosition;
    @BindView(R.id.payableMoney)
    public TextView payableMoney;
    @BindView(R.id.areaName)
    public TextView areaName;
    /**
     * Holds the one inflated payment-options layout. renderPayItems empties it before rebuilding,
     * so the screen never shows two copies.
     */
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.nextSubmit)
    public AppCompatButton nextSubmit;
    /**
     * Collapsible content that is hidden by a negative top padding equal to its own measured
     * height, not by changing its visibility.
     */
    @BindView(R.id.showHideen)
    public LinearLayout showHideen;
    @BindView(R.id.showhidenImg)
    public ImageView showhidenImg;
    @BindView(R.id.showhidenRelat)
    public RelativeLayout showhidenRelat;
    @BindView(R.id.linearDataList)
    public LinearLayout linearDataList;
    /**
     * At submit time onClick reads getCouponId() and isUseCredit() from this view, so whatever
     * state it holds then is what gets sent.
     */
    @BindView(R.id.sv_coupon)
    public SelectCouponAndCreditView svCoupon;//优惠券和信用分
    @BindView(R.id.shanchu)
    public LinearLayout shanchu;
    /**
     * Together these three views form the banner fed by loadGivenInfos. itemview is used for two
     * or more lines, dantiaolunbo for exactly one, and lunxun is the outer container that is shown
     * or hidden.
     */
    @BindView(R.id.itemview)
    public CarouselView itemview;
    @BindView(R.id.dantiaolunbo)
    public TextView dantiaolunbo;
    @BindView(R.id.lunxun)
    public RelativeLayout lunxun;

    @Override
    public int getLayoutId() {
        return R.layout.orderpayactivity;
    }

    /**
     * Read from the "orderId" intent extra. If the extra is absent the value is null, and the
     * request URL then ends in the text "null".
     */
    public String orderId;
    /**
     * Set by bindOrderModel and serialized whole into the submit bundle. It is null until a
     * successful response arrives.
     */
    public PayOrderModel payOrderModel;
    public boolean isHeden = false;
    // 开关控制
    public int hiddenHeight = 0;// 开关布局初始高度
    //是否需要展开
    public boolean hiddenExpanded = false;

    /**
     * 0 means no row has been chosen, and onClick refuses to continue while it is 0. Otherwise it
     * holds the numeric form of the chosen entry's type code.
     */
    public int payType = 0;//支付方式
    /**
     * Set only when a row of type 5, 2, 3 or 4 is chosen. It is "" when that entry's active
     * comment is empty or the text "null", and the entry's getActiveId() otherwise.
     */
    public String activeId = "";//活动id
    /**
     * Points at the chosen element inside payOrderModel's payment list rather than at a separate
     * copy. onClick serializes it on its own in addition to the whole model.
     */
    public PayOrderModel.PayInfosBean.PaymentAndActiveInfosBean payTypeData;//支付方式对象信息


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests are started back to back without waiting for each other. Whichever
        // finishes first reaches dismissLoadingDialog in its onFinish.
        try {
            initToolbar(true, true, "订单支付", "", 0, 0);
            orderId = getIntent().getStringExtra("orderId");
            loadOrderDetail();
            // The detail list stays hidden until bindOrderModel makes it visible, even when the
            // order request fails.
            linearDataList.setVisibility(View.GONE);
            //查询轮询信息
            loadGivenInfos();

        } catch (Exception de) {

        }
    }

    /**
     * Both handled event types finish the activity. A null getType() throws inside the try, the
     * exception is swallowed, and the screen stays open.
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            if (busEventData != null) {
                if (busEventData.getType().equals("Successfulpayment")) {
                    finish();
                }
                if (busEventData.getType().equals("CloseAndRefresh")) {
                    finish();
                }
            }

        } catch (Exception de) {

        }
    }

    /**
     * 订单详情
     */
    public final void loadOrderDetail() {
        // The loading dialog shown here is dismissed in onFinish, which runs after both onSuccess
        // and onError.
        try {
            showLoadingDialog();
            SPUtils.getInstance().getString("user_id");
            // The order id is appended to the URL without encoding. The request carries the
            // session headers and is tagged with this activity.
            String url = "https://api.example/consumeOrder/getOrderDetailAndPay/v4?id=" + orderId;
            HttpRequests.get(url).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The body is handed to the session-expiry check before it is parsed.
                        // Parsing still follows, whatever that check does.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        PayOrderModel model = new Gson().fromJson(response.body(), PayOrderModel.class);
                        if (model != null) {

                            // Only code 1000 leads to rendering. Any other code shows the server's
                            // msg as a toast, and a null model does nothing at all.
                            if (model.getCode() == 1000) {

                                //按支付方式把对应账户的余额写入支付方式
                                for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                                    // Each entry of type "6", "7" or "8" has its amount
                                    // overwritten by an account's money, matched by serviceId.
                                    // Every matching account overwrites the previous one, so the
                                    // last match wins; amounts are not summed. For example, with
                                    // type "7" and accounts {serviceId "2", money 3} then
                                    // {serviceId "4", money 8}, the amount becomes 8. Entries of
                                    // any other type keep the amount the server sent.
                                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                                        for (int j = 0; j < model.getAccountsBeans().size(); j++) {
                                            if (model.getAccountsBeans().get(j).getServiceId().equals("0")) {
                                                model.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(model.getAccountsBeans().get(j).getMoney());
                                            }
                                        }
                                    } else if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                                        for (int j = 0; j < model.getAccountsBeans().size(); j++) {
                                            // Any one of four serviceIds counts as a match for
                                            // type "7", and the last of them in account order
                                            // decides the amount.
                                            if (model.getAccountsBeans().get(j).getServiceId().equals("2")
                                                    || model.getAccountsBeans().get(j).getServiceId().equals("3")
                                                    || model.getAccountsBeans().get(j).getServiceId().equals("4")
                                                    || model.getAccountsBeans().get(j).getServiceId().equals("5")
                                                    ) {
                                                model.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(model.getAccountsBeans().get(j).getMoney());
                                            }
                                        }
                                    } else if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                                        for (int j = 0; j < model.getAccountsBeans().size(); j++) {
                                            if (model.getAccountsBeans().get(j).getServiceId().equals("1")) {
                                                model.getPayInfos().getPaymentAndActiveInfos().get(i).setAmount(model.getAccountsBeans().get(j).getMoney());
                                            }
                                        }
                                    }
                                }

                                // Called only after the balances have been written, so
                                // renderPayItems compares the payable sum against the account
                                // balances.
                                bindOrderModel(model);
                            } else {
                                // The toast uses the server's message text for codes other than
                                // 1000.
                                ToastUtils2.show(activity, model.getMsg());
                            }
                        }
                    } catch (Exception de) {

                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    // On a failed request the detail list stays hidden and only an error message
                    // is shown.
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The dialog is closed here for both the success path and the error path.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception de) {
        }
    }

    /**
     * Stores the model first, so onClick can serialize it even if a later step throws. Any
     * exception ends the method silently, and the steps after the failing one do not run.
     */
    public final void bindOrderModel(PayOrderModel model) {
        try {
            this.payOrderModel = model;

            if (model.getOrderInfo() != null) {
                createAt.setText(AppUtils.DateFormat(model.getOrderInfo().getCreateAt()));
                // Concatenating with "" always hands setText a String, whatever type the getter
                // returns.
                orderNumber.setText(model.getOrderInfo().getOrderNumber() + "");
                serviceName.setText(model.getOrderInfo().getServiceName());
                equipmentNum.setText(model.getOrderInfo().getEquipmentNum() + "");
                equipmentPosition.setText(model.getOrderInfo().getEquipmentPosition());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // The "0.00" pattern always shows two decimals, and the result is prefixed with a
                // minus sign. For example, a payable sum of 12.5 is displayed as "-12.50".
                payableMoney.setText("-" + decimalFormat.format(model.getOrderInfo().getPayableMoney()));
                areaName.setText(model.getOrderInfo().getAreaName());
                //显示支付方式
                renderPayItems(model);

                Deduction deductionData = model.deductionData;
                // The coupon view receives the order id; its coupon list is asked for by it.
                svCoupon.setApiDataForOrder(model.getOrderInfo().getOrderId() + "");
                // The coupon view receives the server's deduction data. renderPayItems reads that
                // same data separately to compute the deduction used when greying out rows.
                svCoupon.setData(true, true, deductionData);
            }
            // Becomes visible even when getOrderInfo() is null. In that case only the header and
            // payment rows are left unfilled.
            linearDataList.setVisibility(View.VISIBLE);

            //隐藏部分开关
            showHideen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the measure-and-collapse step runs once per
                    // registration. Without this, every later layout would collapse the section
                    // again.
                    showHideen.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // The height comes from the expanded state, and the padding is then set to its
                    // negative. For example, a measured height of 240 gives a top padding of -240,
                    // which pushes the whole section out of view.
                    hiddenHeight = showHideen.getHeight();
                    System.out.println("得到的高度：" + hiddenHeight);
                    showHideen.setPadding(0, -hiddenHeight, 0, 0);
                }
            });

            //隐藏部分开关
            showhidenRelat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    ValueAnimator valueAnimator = new ValueAnimator();
                    // If the section is open (hiddenExpanded is true), the padding animates from 0
                    // to -240 with a height of 240, closing it. Otherwise it animates from -240 to
                    // 0, opening it.
                    if (hiddenExpanded) {
                        valueAnimator.setIntValues(0, -hiddenHeight);


                    } else {
                        valueAnimator.setIntValues(-hiddenHeight, 0);

                    }
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (Integer) animation.getAnimatedValue();
                            showHideen.setPadding(0, animatedValue, 0, 0);
                        }
                    });
                    // Making the row non-clickable during the animation stops a second tap from
                    // starting an overlapping animation and leaving hiddenExpanded out of step
                    // with the padding.
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            //动画开始时禁止点击
                            showhidenRelat.setClickable(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //动画结束时候打开点击按钮
                            showhidenRelat.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                    // The flag flips right after the animation starts. This ordering is safe only
                    // because the row cannot be clicked again until onAnimationEnd.
                    hiddenExpanded = !hiddenExpanded;
                    //箭头活动
                    ViewCompat.animate(showhidenImg).rotationBy(180).setDuration(500).start();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the banner lines for the campus id stored in SPUtils. The banner stays hidden unless
     * the response carries at least one line, and the request does not send the session headers.
     */
    public final void loadGivenInfos() {
        // The close control hides the banner for the rest of this screen's life, but only when the
        // network is available at the time of the tap.
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                lunxun.setVisibility(View.GONE);
            }
        });


        lunxun.setVisibility(View.GONE);
        //轮询数据查询
        HttpRequests.get("https://api.example/consumeOrder/getGivenInfos?areaId=" + SPUtils.getInstance().getString("user_campus_id")).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {

                    // Any malformed JSON, or a missing "givenInfos" key, throws inside the try.
                    // The exception is swallowed and the banner stays hidden.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    if (code == 1000) {
                        String givenInfos = jsonObject.getString("givenInfos");
                        // With org.json, getString on a JSON null yields the text "null", which is
                        // why that text is treated the same as an empty value.
                        if (StringUtils2.isEmpty(givenInfos) || givenInfos.equals("null")) {

                        } else {
                            JSONArray jsonArray = new JSONArray(givenInfos);
                            if (jsonArray.length() > 0) {
                                //轮询信息
                                ArrayList<String> itemArray = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String data = jsonArray.getString(i);
                                    itemArray.add(data);
                                }
                                if (itemArray.size() > 0) {
                                    lunxun.setVisibility(View.VISIBLE);
                                    // Exactly one line goes into the static text view. Two or more
                                    // lines go into the carousel, which is cleared, given the item
                                    // layout and started; the 3000 is passed to CarouselView as
                                    // its interval argument.
                                    if (itemArray.size() == 1) {
                                        dantiaolunbo.setVisibility(View.VISIBLE);
                                        itemview.setVisibility(View.GONE);
                                        dantiaolunbo.setText(itemArray.get(0).toString());

                                    } else {
                                        dantiaolunbo.setVisibility(View.GONE);
                                        itemview.setVisibility(View.VISIBLE);
                                        itemview.removeAllViews();
                                        itemview.addView(R.layout.orderpaylunxunitem);
                                        itemview.upDataListAndView(itemArray, 3000);
                                        itemview.startLooping();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception de) {

                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // A failed request leaves the banner hidden.
                lunxun.setVisibility(View.GONE);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This closes the same loading dialog that loadOrderDetail opened, so it may close
                // before the order details arrive.
                dismissLoadingDialog();
                LogUtil.log("");
            }
        });

    }

    /**
     * Builds all payment rows inside one inflated layout and then appends that layout to addPay.
     * Each row is turned on only if the server sent an entry of its type code. The first matching
     * entry of each type wins, and the default type from the server preselects its row.
     */
    public final void renderPayItems(PayOrderModel model) {
        try {

            // Cleared first, so a repeat render replaces the rows. With no payment entries the
            // container simply stays empty.
            addPay.removeAllViews();
            if (model.getPayInfos() == null || model.getPayInfos().getPaymentAndActiveInfos() == null || model.getPayInfos().getPaymentAndActiveInfos().size() <= 0) {
                return;
            }
            // The layout is inflated with no parent and is attached only at the end of the method,
            // after every row has been configured.
            View view = LayoutInflater.from(this).inflate(R.layout.orderpauactivitypayitem, null);

            //在所有支付方式的组成时候根据金额计算大小
            //--------------------------------------
            Double cdm = 0.00;
            Double dh = 0.00;
            // A missing deductionData, coupon or integration counts as 0. The strings must be
            // numeric, otherwise the outer catch ends the method with nothing shown.
            String deductionMoney = (model.deductionData != null && model.deductionData.coupon != null) ? model.deductionData.coupon.deductionMoney : null;
            if(deductionMoney != null){
                cdm = Double.valueOf(deductionMoney);
            }
            String amount = (model.deductionData != null && model.deductionData.integration != null) ? model.deductionData.integration.amount : null;
            if(amount != null){
                dh = Double.valueOf(amount);
            }

            // pd is the total deduction from the coupon and the credit. For example,
            // deductionMoney "3.00" and integration amount "1.50" give pd = 4.5, and pd is added
            // to each balance before comparing it with the payable sum.
            Double pd =  cdm+dh;
            //--------------------------------------

            ViewHolder holder = new ViewHolder(view);
            // Starts from a state where every row is hidden and nothing is selected. The loops
            // below then turn on only the rows present in the data, so a row's visibility depends
            // on this reset.
            try {
                holder.check.setSelected(false);
                holder.ysdcheck.setSelected(false);
                holder.tydcheck.setSelected(false);
                holder.ywtcheck.setSelected(false);
                holder.wxcheck.setSelected(false);
                holder.zfbcheck.setSelected(false);
                holder.jdcheck.setSelected(false);
                holder.onCheckLinear.setVisibility(View.GONE);
                holder.yinshuidou.setVisibility(View.GONE);
                holder.tongyongdou.setVisibility(View.GONE);
                holder.yiwangtong.setVisibility(View.GONE);
                holder.weixin.setVisibility(View.GONE);
                holder.zhifubao.setVisibility(View.GONE);
                holder.jd.setVisibility(View.GONE);
            } catch (Exception ex) {
            }


            // Finds the first entry of type "6". Its row shows the balance, the optional comment
            // and the name. Only when the row is usable does it get a click listener and the
            // chance to be the default.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("6")) {
                        holder.onCheckLinear.setVisibility(View.VISIBLE);
                        holder.msg.setText("(余额:" + NetworkUtils.formatMoney(model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()) + ")");
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.aimitishi.setVisibility(View.GONE);
                        } else {
                            holder.aimitishi.setVisibility(View.VISIBLE);
                            holder.aimimsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }

                        holder.name.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());

                        // The row is greyed out and left without a click listener when payable >
                        // balance + pd. For example, with payable 10, balance 5 and pd 4.5, 9.5 is
                        // less than 10, so the row cannot be chosen. With balance 6 the total is
                        // 10.5 and the row is enabled.
                        if (model.getOrderInfo().getPayableMoney() > model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()+pd) {
                            holder.name.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.msg.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.check.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            holder.name.setTextColor(this.getResources().getColor(R.color.black_33));
                            holder.msg.setTextColor(this.getResources().getColor(R.color.black_33));
                            //判断默认支付方式
                            if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                                // The default preselects this row only when it is usable. If the
                                // default type's row is greyed out, payType stays 0 and the user
                                // must pick another row.
                                if (model.getDefaultPayType().equals("6")) {
                                    payType = 6;
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(true);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }


                            // The loop index is copied into an effectively final local so the
                            // listener can fetch the same entry later.
                            int finalIndex = i;
                            holder.onCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        return;
                                    }
                                    try {
                                        // A tap selects this row and clears the other six checks.
                                        // At most one check is therefore selected at any time.
                                        payType = 6;
                                        payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                        holder.check.setSelected(true);
                                        holder.ysdcheck.setSelected(false);
                                        holder.tydcheck.setSelected(false);
                                        holder.ywtcheck.setSelected(false);
                                        holder.wxcheck.setSelected(false);
                                        holder.zfbcheck.setSelected(false);
                                        holder.jdcheck.setSelected(false);
                                    } catch (Exception ex) {
                                    }

                                }
                            });
                        }
                        // Stops at the first entry of this type, so any later duplicates of type
                        // "6" are ignored.
                        break;
                    }
                } catch (Exception ex) {
                }

            }

            // The same steps as the type "6" loop, applied to type "7" and the ysd views: first
            // match only, with greying by balance + pd.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("7")) {
                        holder.yinshuidou.setVisibility(View.VISIBLE);
                        holder.ysdmsg.setText("(余额:" + NetworkUtils.formatMoney(model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()) + ")");
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.yinshuidoutishi.setVisibility(View.GONE);
                        } else {
                            holder.yinshuidoutishi.setVisibility(View.VISIBLE);
                            holder.yinshuidoumsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }

                        holder.ysdname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());

                        // Uses the same comparison of payable against balance + pd as the type "6"
                        // row, this time with the amount that was copied into this entry.
                        if (model.getOrderInfo().getPayableMoney() > model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()+pd) {
                            holder.ysdname.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.ysdmsg.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.ysdcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            holder.ysdname.setTextColor(this.getResources().getColor(R.color.black_33));
                            holder.ysdmsg.setTextColor(this.getResources().getColor(R.color.black_33));

                            //判断默认支付方式
                            if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                                if (model.getDefaultPayType().equals("7")) {
                                    payType = 7;
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(true);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }

                            int finalIndex = i;
                            holder.ysdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        return;
                                    }
                                    try {
                                        payType = 7;
                                        payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                        holder.check.setSelected(false);
                                        holder.ysdcheck.setSelected(true);
                                        holder.tydcheck.setSelected(false);
                                        holder.ywtcheck.setSelected(false);
                                        holder.wxcheck.setSelected(false);
                                        holder.zfbcheck.setSelected(false);
                                        holder.jdcheck.setSelected(false);
                                    } catch (Exception ex) {
                                    }

                                }
                            });
                        }
                        break;
                    }
                } catch (Exception ex) {
                }

            }

            // The same steps again for type "8" and the tyd views. Its balance is the one copied
            // from accounts with serviceId "1".
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("8")) {
                        holder.tongyongdou.setVisibility(View.VISIBLE);
                        holder.tydmsg.setText("(余额:" + NetworkUtils.formatMoney(model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()) + ")");
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.tongyongdoutishi.setVisibility(View.GONE);
                        } else {
                            holder.tongyongdoutishi.setVisibility(View.VISIBLE);
                            holder.tongyongdoumsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }

                        holder.tydname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());

                        // If payable exceeds this balance plus pd, the row is greyed out and gets
                        // no listener.
                        if (model.getOrderInfo().getPayableMoney() > model.getPayInfos().getPaymentAndActiveInfos().get(i).getAmount()+pd) {
                            holder.tydname.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.tydmsg.setTextColor(this.getResources().getColor(R.color.black_99));
                            holder.tydcheck.setBackgroundResource(R.mipmap.pay_dis_icon);
                        } else {
                            holder.tydname.setTextColor(this.getResources().getColor(R.color.black_33));
                            holder.tydmsg.setTextColor(this.getResources().getColor(R.color.black_33));
                            //判断默认支付方式
                            if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                                if (model.getDefaultPayType().equals("8")) {
                                    payType = 8;
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(true);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                }
                            }
                            int finalIndex = i;
                            holder.tydonCheckLinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtils.isNetworkAvailable()) {
                                        return;
                                    }
                                    try {
                                        payType = 8;
                                        payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                        holder.check.setSelected(false);
                                        holder.ysdcheck.setSelected(false);
                                        holder.tydcheck.setSelected(true);
                                        holder.ywtcheck.setSelected(false);
                                        holder.wxcheck.setSelected(false);
                                        holder.zfbcheck.setSelected(false);
                                        holder.jdcheck.setSelected(false);
                                    } catch (Exception ex) {
                                    }

                                }
                            });
                        }
                        break;
                    }
                } catch (Exception ex) {
                }

            }

            // Type "5" rows are neither greyed out nor gated by balance. They always get a click
            // listener, and they also set activeId when chosen.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("5")) {
                        holder.yiwangtong.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.yiwangtongtishi.setVisibility(View.GONE);
                        } else {
                            holder.yiwangtongtishi.setVisibility(View.VISIBLE);
                            holder.yiwangtongmsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }

                        //判断默认支付方式
                        if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                            if (model.getDefaultPayType().equals("5")) {
                                payType = 5;
                                // activeId is filled only when the entry has a real comment, and
                                // it is "" when the comment is empty or the text "null".
                                if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                    activeId = "";
                                } else {
                                    activeId = model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                }
                                payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(true);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);
                            }
                        }
                        holder.ywtname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                        // The listener repeats the activeId rule against the captured entry at
                        // click time, so a tap after a default selection yields the same value.
                        int finalIndex = i;
                        holder.ywtonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    return;
                                }
                                try {
                                    payType = 5;
                                    if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment().equals("null")) {
                                        activeId = "";
                                    } else {
                                        activeId = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveId();
                                    }
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(true);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                } catch (Exception ex) {
                                }

                            }
                        });

                        break;
                    }
                } catch (Exception ex) {
                }

            }
            // Type "2" follows the type "5" pattern: always enabled, with activeId derived from
            // the comment, using the wx and weixin views.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("2")) {
                        holder.weixin.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.weixintishi.setVisibility(View.GONE);
                        } else {
                            holder.weixintishi.setVisibility(View.VISIBLE);
                            holder.weixinmsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }
                        //判断默认支付方式
                        if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                            if (model.getDefaultPayType().equals("2")) {
                                payType = 2;
                                if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                    activeId = "";
                                } else {
                                    activeId = model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                }
                                payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(true);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(false);
                            }
                        }
                        holder.wxname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());

                        int finalIndex = i;

                        holder.wxonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    return;
                                }
                                try {
                                    payType = 2;
                                    if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment().equals("null")) {
                                        activeId = "";
                                    } else {
                                        activeId = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveId();
                                    }

                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(true);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(false);
                                } catch (Exception ex) {
                                }

                            }
                        });

                        break;
                    }
                } catch (Exception ex) {
                }

            }
            // Type "3" follows the same pattern with the zfb and zhifubao views.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("3")) {
                        holder.zhifubao.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.zhifubaotishi.setVisibility(View.GONE);
                        } else {
                            holder.zhifubaotishi.setVisibility(View.VISIBLE);
                            holder.zhifubaomsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }
                        //判断默认支付方式
                        if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                            if (model.getDefaultPayType().equals("3")) {
                                payType = 3;
                                if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                    activeId = "";
                                } else {
                                    activeId = model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                }
                                payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(true);
                                holder.jdcheck.setSelected(false);
                            }
                        }

                        holder.zfbname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                        int finalIndex = i;
                        holder.zfbonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    return;
                                }
                                try {

                                    payType = 3;
                                    if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment().equals("null")) {
                                        activeId = "";
                                    } else {
                                        activeId = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveId();
                                    }
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(true);
                                    holder.jdcheck.setSelected(false);
                                } catch (Exception ex) {
                                }

                            }
                        });
                        break;
                    }
                } catch (Exception ex) {
                }

            }
            // Type "4" is the last row handled with this pattern, using the jd views.
            for (int i = 0; i < model.getPayInfos().getPaymentAndActiveInfos().size(); i++) {
                try {
                    if (model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayType().equals("4")) {
                        holder.jd.setVisibility(View.VISIBLE);
                        if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                            holder.jdtishi.setVisibility(View.GONE);
                        } else {
                            holder.jdtishi.setVisibility(View.VISIBLE);
                            holder.jdmsg.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment());
                        }
                        //判断默认支付方式
                        if (!StringUtils2.isEmpty(model.getDefaultPayType())) {
                            if (model.getDefaultPayType().equals("4")) {
                                payType = 4;
                                if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveComment().equals("null")) {
                                    activeId = "";
                                } else {
                                    activeId = model.getPayInfos().getPaymentAndActiveInfos().get(i).getActiveId();
                                }
                                payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(i);
                                holder.check.setSelected(false);
                                holder.ysdcheck.setSelected(false);
                                holder.tydcheck.setSelected(false);
                                holder.ywtcheck.setSelected(false);
                                holder.wxcheck.setSelected(false);
                                holder.zfbcheck.setSelected(false);
                                holder.jdcheck.setSelected(true);
                            }
                        }

                        holder.jdname.setText(model.getPayInfos().getPaymentAndActiveInfos().get(i).getPayTypeName());
                        int finalIndex = i;

                        holder.jdonCheckLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    return;
                                }
                                try {
                                    payType = 4;
                                    if (StringUtils2.isEmpty(model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment()) || model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveComment().equals("null")) {
                                        activeId = "";
                                    } else {
                                        activeId = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex).getActiveId();
                                    }
                                    payTypeData = model.getPayInfos().getPaymentAndActiveInfos().get(finalIndex);
                                    holder.check.setSelected(false);
                                    holder.ysdcheck.setSelected(false);
                                    holder.tydcheck.setSelected(false);
                                    holder.ywtcheck.setSelected(false);
                                    holder.wxcheck.setSelected(false);
                                    holder.zfbcheck.setSelected(false);
                                    holder.jdcheck.setSelected(true);
                                } catch (Exception ex) {
                                }

                            }
                        });
                        break;
                    }
                } catch (Exception ex) {
                }

            }

            // Reached only if nothing above threw outside the per-loop try blocks. Otherwise the
            // method ends with addPay left empty.
            addPay.addView(view);
        } catch (Exception de) {

        }
    }

    /**
     * Holds every view of one inflated payment layout. Its fields are assigned by the generated
     * binding, and the seven check buttons are what the selection logic toggles as a group.
     */
    public static class ViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.msg)
        public TextView msg;
        @BindView(R.id.check)
        public AppCompatButton check;
        @BindView(R.id.onCheckLinear)
        public LinearLayout onCheckLinear;
        @BindView(R.id.aimimsg)
        public TextView aimimsg;
        @BindView(R.id.aimitishi)
        public LinearLayout aimitishi;
        @BindView(R.id.aimi)
        public LinearLayout aimi;
        @BindView(R.id.ysdicon)
        public ImageView ysdicon;
        @BindView(R.id.ysdname)
        public TextView ysdname;
        @BindView(R.id.ysdmsg)
        public TextView ysdmsg;
        @BindView(R.id.ysdcheck)
        public AppCompatButton ysdcheck;
        @BindView(R.id.ysdonCheckLinear)
        public LinearLayout ysdonCheckLinear;
        @BindView(R.id.yinshuidoumsg)
        public TextView yinshuidoumsg;
        @BindView(R.id.yinshuidoutishi)
        public LinearLayout yinshuidoutishi;
        @BindView(R.id.yinshuidou)
        public LinearLayout yinshuidou;
        @BindView(R.id.tydicon)
        public ImageView tydicon;
        @BindView(R.id.tydname)
        public TextView tydname;
        @BindView(R.id.tydmsg)
        public TextView tydmsg;
        @BindView(R.id.tydcheck)
        public AppCompatButton tydcheck;
        @BindView(R.id.tydonCheckLinear)
        public LinearLayout tydonCheckLinear;
        @BindView(R.id.tongyongdoumsg)
        public TextView tongyongdoumsg;
        @BindView(R.id.tongyongdoutishi)
        public LinearLayout tongyongdoutishi;
        @BindView(R.id.tongyongdou)
        public LinearLayout tongyongdou;
        @BindView(R.id.ywticon)
        public ImageView ywticon;
        @BindView(R.id.ywtname)
        public TextView ywtname;
        @BindView(R.id.ywtdmsg)
        public TextView ywtdmsg;
        @BindView(R.id.ywtcheck)
        public AppCompatButton ywtcheck;
        @BindView(R.id.ywtonCheckLinear)
        public LinearLayout ywtonCheckLinear;
        @BindView(R.id.yiwangtongmsg)
        public TextView yiwangtongmsg;
        @BindView(R.id.yiwangtongtishi)
        public LinearLayout yiwangtongtishi;
        @BindView(R.id.yiwangtong)
        public LinearLayout yiwangtong;
        @BindView(R.id.wxicon)
        public ImageView wxicon;
        @BindView(R.id.wxname)
        public TextView wxname;
        @BindView(R.id.wxdmsg)
        public TextView wxdmsg;
        @BindView(R.id.wxcheck)
        public AppCompatButton wxcheck;
        @BindView(R.id.wxonCheckLinear)
        public LinearLayout wxonCheckLinear;
        @BindView(R.id.weixinmsg)
        public TextView weixinmsg;
        @BindView(R.id.weixintishi)
        public LinearLayout weixintishi;
        @BindView(R.id.weixin)
        public LinearLayout weixin;
        @BindView(R.id.zfbicon)
        public ImageView zfbicon;
        @BindView(R.id.zfbname)
        public TextView zfbname;
        @BindView(R.id.zfbdmsg)
        public TextView zfbdmsg;
        @BindView(R.id.zfbcheck)
        public AppCompatButton zfbcheck;
        @BindView(R.id.zfbonCheckLinear)
        public LinearLayout zfbonCheckLinear;
        @BindView(R.id.zhifubaomsg)
        public TextView zhifubaomsg;
        @BindView(R.id.zhifubaotishi)
        public LinearLayout zhifubaotishi;
        @BindView(R.id.zhifubao)
        public LinearLayout zhifubao;
        @BindView(R.id.jdicon)
        public ImageView jdicon;
        @BindView(R.id.jdname)
        public TextView jdname;
        @BindView(R.id.jddmsg)
        public TextView jddmsg;
        @BindView(R.id.jdcheck)
        public AppCompatButton jdcheck;
        @BindView(R.id.jdonCheckLinear)
        public LinearLayout jdonCheckLinear;
        @BindView(R.id.jdmsg)
        public TextView jdmsg;
        @BindView(R.id.jdtishi)
        public LinearLayout jdtishi;
        @BindView(R.id.jd)
        public LinearLayout jd;

        /**
         * Binding throws if the layout is missing any of these ids. renderPayItems' outer try then
         * catches the exception, and no rows are shown.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only nextSubmit is routed here, and the id check guards against other views being added
     * later.
     */
    @OnClick({R.id.nextSubmit})
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (R.id.nextSubmit == id) {
                // Submitting is refused while no row has been selected, which includes the case
                // where the default row was greyed out.
                if (payType == 0) {
                    showMessage("请选择支付方式");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putString("activeId", activeId);
                bundle.putString("couponId", svCoupon.getCouponId());
                // The credit flag is sent as the text "1" or "0", not as a boolean.
                bundle.putString("isUseCredit", svCoupon.isUseCredit() ? "1" : "0");
                // Gson writes a null payTypeData as "null". Both this value and the whole model
                // travel as JSON strings in the bundle.
                bundle.putString("payTypeData", new Gson().toJson(payTypeData));
                bundle.putString("data", new Gson().toJson(payOrderModel));
                // Opens the next screen with this bundle. This activity stays open until one of
                // the EventBus events handled in setContent finishes it.
                startActivityWithBundle(bundle, OrderOayEndActivity.class);
            }
        } catch (Exception ex) {

        }
    }
}
