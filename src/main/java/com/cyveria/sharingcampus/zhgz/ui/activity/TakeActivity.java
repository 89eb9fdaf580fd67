/*
 * Drives the screen for storing an item in a locker cell. It reads the cell's box data as JSON
 * from the launching Intent and shows the cell title and number. It builds a payment-mode toggle,
 * a storage-time grid and two lists of payment options, then posts an order and starts the payment
 * flow that matches the choice. initData must run first, because every other method reads
 * kaiXiangData, payModels and the views it prepares. Selections live in the entity lists
 * themselves (isFinished for times, isEnabled for payment options) and in selectedPayModel, and
 * the submit handler records the chosen option in paymentType for the response callback.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.CryptoUtils;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.SignUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.zhgz.entity.KaiXiangEntity;
import com.cyveria.sharingcampus.zhgz.entity.payModelEntity;
import com.cyveria.sharingcampus.zhgz.ui.activity.adapter.NoScrollerGridViewAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import http.HttpRequests;

import java.util.ArrayList;
import java.util.List;

import jdpay.JdPay;

import response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.AppSessionUtils;

/**
 * Activity whose layout comes from getLayoutId; BaseActivity supplies the bound views, the
 * toolbar, showMessage, the loading dialog and the activity reference used inside callbacks.
 */
public class TakeActivity extends BaseActivity {
    /**
     * Parsed from the "data" extra in initData; when it or its getData() is null, the submit
     * button is bound and no other section is filled.
     */
    public KaiXiangEntity kaiXiangData;
    public String qrCode, takeType, unusedField;


    /**
     * Stays null until initData picks a mode; the submit handler stops with a prompt while it is
     * null, so it must be set before any order is built.
     */
    public payModelEntity selectedPayModel = null;
    // 模式列表
    public final List<payModelEntity> payModels = new ArrayList<>();
    /**
     * Created by initGridView over the same statuses list that onStoreTimeSelected mutates, so
     * notifyDataSetChanged is enough to redraw the selection.
     */
    public NoScrollerGridViewAdapter adapter;

    /**
     * Visible while the first of two modes is chosen and hidden for the second mode, for a single
     * mode with code "2" and for a first mode with code "0".
     */
    @BindView(R.id.isPayType)
    public LinearLayout isPayType;//选择支付方式布局


    @BindView(R.id.daxiao)
    public TextView daxiao;
    @BindView(R.id.weizhi)
    public TextView weizhi;



    @BindView(R.id.takeCustomerTel)
    public EditText edittakeCustomerTel;//手机号

    @BindView(R.id.Lineartype1)
    public LinearLayout Lineartype1;
    @BindView(R.id.Lineartype2)
    public LinearLayout Lineartype2;
    @BindView(R.id.Lineartype1img)
    public ImageView Lineartype1img;
    @BindView(R.id.Lineartype1txt)
    public TextView Lineartype1txt;
    @BindView(R.id.Lineartype2img)
    public ImageView Lineartype2img;
    @BindView(R.id.Lineartype2txt)
    public TextView Lineartype2txt;


    @BindView(R.id.ispayMainShu)
    public LinearLayout ispayMainShu;

    @BindView(R.id.ispayMianFei)
    public LinearLayout ispayMianFei;//免费布局


    @BindView(R.id.addPay)
    public LinearLayout addPay;//余额和免费支付
    @BindView(R.id.addPay2)
    public LinearLayout addPay2;//微信、支付宝和京东支付

    @BindView(R.id.gridview)
    public NoScrollerGridView gridview;//时间选择


    @BindView(R.id.close_notice)
    public AppCompatButton close_notice;

    /**
     * Set by the submit handler to the enabled option's quantity, or to 1000 when the mode code is
     * not "1"; the order response reads it to choose what happens next.
     */
    public int paymentType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.takeactivity;
    }

    /**
     * 时间选项点击
     */
    private void onStoreTimeSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clears every entry and then marks the tapped one, so at most one storage time is
        // finished; position indexes statuses directly because the adapter was built on that list.
        for (int i1 = 0; i1 < kaiXiangData.getData().getStatuses().size(); i1++) {
            kaiXiangData.getData().getStatuses().get(i1).setFinished(false);
        }
        kaiXiangData.getData().getStatuses().get(position).setFinished(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Free-payment row tap: clears every goods option and every box option, then enables the
     * tapped goods entry, so at most one option is enabled across both lists. refreshPayList then
     * redraws the check marks.
     */
    private void onFreePaySelected(int indexPos, View view) {
        // Returns at once when NetworkUtils.isClickAllowed() is false, so the selection is left
        // unchanged.
        if (!NetworkUtils.isClickAllowed()) return;

        for (int i1 = 0; i1 < kaiXiangData.getData().getGoods().size(); i1++) {
            kaiXiangData.getData().getGoods().get(i1).setEnabled(false);
        }
        kaiXiangData.getData().getGoods().get(indexPos).setEnabled(true);
        if (kaiXiangData.getData().getBoxItems() !=null){
            for (int i = 0; i < kaiXiangData.getData().getBoxItems().size(); i++) {
                kaiXiangData.getData().getBoxItems().get(i).setEnabled(false);
            }
        }

        refreshPayList();
    }

    /**
     * WeChat Pay row tap: clears both lists and enables the tapped box entry. Box items are read
     * without a null check because these rows are built only when that list is non-null.
     */
    private void onWechatPaySelected(int indexPos, View view) {
        if (!NetworkUtils.isClickAllowed()) return;

        for (int i1 = 0; i1 < kaiXiangData.getData().getBoxItems().size(); i1++) {
            kaiXiangData.getData().getBoxItems().get(i1).setEnabled(false);
        }
        if (kaiXiangData.getData().getGoods() != null) {
            for (int i1 = 0; i1 < kaiXiangData.getData().getGoods().size(); i1++) {
                kaiXiangData.getData().getGoods().get(i1).setEnabled(false);
            }
        }
        // Enabling happens after both clearing loops; in the reverse order the tapped entry would
        // be cleared again.
        kaiXiangData.getData().getBoxItems().get(indexPos).setEnabled(true);
        refreshPayList();
    }

    /**
     * Balance row tap: same steps as the free-payment handler, with the tapped goods entry enabled
     * and every box option cleared.
     */
    private void onBalanceSelected(int indexPos, View view) {
        if (!NetworkUtils.isClickAllowed()) return;

        for (int i1 = 0; i1 < kaiXiangData.getData().getGoods().size(); i1++) {
            kaiXiangData.getData().getGoods().get(i1).setEnabled(false);
        }
        kaiXiangData.getData().getGoods().get(indexPos).setEnabled(true);
        if (kaiXiangData.getData().getBoxItems() !=null){
            for (int i = 0; i < kaiXiangData.getData().getBoxItems().size(); i++) {
                kaiXiangData.getData().getBoxItems().get(i).setEnabled(false);
            }
        }
        refreshPayList();
    }

    /**
     * Opened from the top-up link on a balance row; the handler tied to free rows below opens the
     * same wallet screen.
     */
    private void openWalletFromBalance(View v) {
        if (!NetworkUtils.isClickAllowed()) return;

        startActivity2(AmyWalletActivity.class);
    }

    private void openWalletFromFree(View v) {
        if (!NetworkUtils.isClickAllowed()) return;

        startActivity2(AmyWalletActivity.class);
    }

    /**
     * Alipay row tap: clears both lists, then enables the tapped box entry and redraws the lists.
     */
    private void onAlipaySelected(int indexPos, View view) {
        if (!NetworkUtils.isClickAllowed()) return;

        for (int i1 = 0; i1 < kaiXiangData.getData().getBoxItems().size(); i1++) {
            kaiXiangData.getData().getBoxItems().get(i1).setEnabled(false);
        }
        if (kaiXiangData.getData().getGoods() != null) {
            for (int i1 = 0; i1 < kaiXiangData.getData().getGoods().size(); i1++) {
                kaiXiangData.getData().getGoods().get(i1).setEnabled(false);
            }
        }

        kaiXiangData.getData().getBoxItems().get(indexPos).setEnabled(true);
        refreshPayList();
    }

    /**
     * JD Pay row tap: same clearing steps as the other box handlers, then enables the tapped
     * entry.
     */
    private void onJdPaySelected(int indexPos, View view) {
        if (!NetworkUtils.isClickAllowed()) return;

        for (int i1 = 0; i1 < kaiXiangData.getData().getBoxItems().size(); i1++) {
            kaiXiangData.getData().getBoxItems().get(i1).setEnabled(false);
        }
        if (kaiXiangData.getData().getGoods() != null) {
            for (int i1 = 0; i1 < kaiXiangData.getData().getGoods().size(); i1++) {
                kaiXiangData.getData().getGoods().get(i1).setEnabled(false);
            }
        }

        kaiXiangData.getData().getBoxItems().get(indexPos).setEnabled(true);
        refreshPayList();
    }


    /**
     * Bound when the first mode's code is "0". It reapplies the single-row look and selects index
     * 0, and it leaves the payment sections hidden.
     */
    private void onFirstModeSelected(View v) {
        if (!NetworkUtils.isClickAllowed()) return;

        Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
        Lineartype1txt.setText(payModels.get(0).getPayModelName());
        Lineartype2img.setVisibility(View.GONE);
        Lineartype2txt.setVisibility(View.GONE);
        selectedPayModel = payModels.get(0);
    }
    /** 只有一种模式时的选择 */
    private void onSingleModeSelected(View v) {
        if (!NetworkUtils.isClickAllowed()) return;

        Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
        Lineartype1txt.setText(payModels.get(0).getPayModelName());
        Lineartype2img.setVisibility(View.GONE);
        Lineartype2txt.setVisibility(View.GONE);
        selectedPayModel = payModels.get(0);
    }

    /** 第一种模式选择（显示支付方式） */
    private void onModeOneSelected(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
        Lineartype1txt.setText(payModels.get(0).getPayModelName());
        Lineartype2img.setImageResource(R.mipmap.pay_measure_unchoosed);
        Lineartype2txt.setText(payModels.get(1).getPayModelName());
        selectedPayModel = payModels.get(0);
        isPayType.setVisibility(View.VISIBLE);
    }


    /** 第二种模式选择（隐藏支付方式） */
    private void onModeTwoSelected(View v) {
        if (!NetworkUtils.isClickAllowed()) return;
        Lineartype1img.setImageResource(R.mipmap.pay_measure_unchoosed);
        Lineartype1txt.setText(payModels.get(0).getPayModelName());
        Lineartype2img.setImageResource(R.mipmap.pay_measure_choosed);
        Lineartype2txt.setText(payModels.get(1).getPayModelName());
        selectedPayModel = payModels.get(1);
        isPayType.setVisibility(View.GONE);
    }






    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "去存放", "", 0, 0);
            String jsonString = getIntent().getStringExtra("data");
            qrCode = getIntent().getStringExtra("latticeQrcode");
            takeType = getIntent().getStringExtra("Type");
            // An empty payload ends the screen before parsing; the return stops the rest of setup
            // from running on a finishing activity.
            if (StringUtils2.isEmpty(jsonString)){
                showMessage("获取信息失败，请重新扫一扫");
                finish();
                return;
            }
            // The toolbar back arrow releases the cell before closing, the same as the hardware
            // back key in onKeyDown.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isClickAllowed()) return;
                //存放取消 解锁机柜
                    releaseLattice();
                    finish();
                }
            });
            Gson gson = new Gson();
            kaiXiangData = gson.fromJson(jsonString, KaiXiangEntity.class);
            // 没有数据时只绑定提交按钮
            if (kaiXiangData == null || kaiXiangData.getData() == null) {
                // With selectedPayModel still null, a tap on submit only shows the choose-payment
                // prompt, so no field of the missing data is read.
                bindSubmitButton();
                return;
            }
            // Concatenating with "" turns the title and box number into text for setText whatever
            // their declared types.
            weizhi.setText( "" + kaiXiangData.getData().getTitle());
            daxiao.setText( "" + kaiXiangData.getData().getBoxNo());


            try {
                // The remark is a JSON array of objects with "code" and "PayModelName". A missing
                // key throws into the empty catch below, leaving payModels holding only the
                // entries read so far.
                JSONArray jsonArray = new JSONArray(kaiXiangData.getData().getRemark());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String code = object.getString("code");
                    String payModelName = object.getString("PayModelName");
                    payModelEntity model = new payModelEntity();
                    model.setCode(code);
                    model.setPayModelName(payModelName);
                    payModels.add(model);
                }
                if (payModels != null && payModels.size() > 0) {
                    // When the first code is "0", all three payment sections are hidden and only
                    // row one is shown and selected. The submit handler then skips the
                    // storage-time and payment checks for this mode.
                    if (payModels.get(0).getCode().equals("0")){
                        ispayMianFei.setVisibility(View.GONE);
                        isPayType.setVisibility(View.GONE);
                        ispayMainShu.setVisibility(View.GONE);
                        Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
                        Lineartype1txt.setText(payModels.get(0).getPayModelName());
                        Lineartype2img.setVisibility(View.GONE);
                        Lineartype2txt.setVisibility(View.GONE);
                        selectedPayModel = payModels.get(0);
                        Lineartype1.setOnClickListener(v -> onFirstModeSelected(v));
                    }else {
                        ispayMianFei.setVisibility(View.VISIBLE);
                        isPayType.setVisibility(View.VISIBLE);
                        ispayMainShu.setVisibility(View.VISIBLE);
                        // A single mode makes row one the selection; if its code is "2", the
                        // payment-method section is hidden as well.
                        if (payModels.size() == 1) {
                            Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
                            Lineartype1txt.setText(payModels.get(0).getPayModelName());
                            Lineartype2img.setVisibility(View.GONE);
                            Lineartype2txt.setVisibility(View.GONE);
                            selectedPayModel = payModels.get(0);
                            if (payModels.get(0).getCode().equals("2")){
                                isPayType.setVisibility(View.GONE);
                            }
                            Lineartype1.setOnClickListener(v -> onSingleModeSelected(v));
                        }else if (payModels.size() == 2) {

                            // 编码为 "2" 的模式放到第二位
                            if (payModels.get(0).getCode().equals("2")){
                                // Example: codes ["2","1"] become ["1","2"], so the "1" mode is
                                // selected by default in row one. Only index 0 is tested, so
                                // ["1","2"] is left as it is.
                                payModelEntity s = payModels.get(1);
                                payModels.remove(1);
                                payModels.add(0,s);
                            }
                            Lineartype1img.setImageResource(R.mipmap.pay_measure_choosed);
                            Lineartype1txt.setText(payModels.get(0).getPayModelName());
                            Lineartype2img.setVisibility(View.VISIBLE);
                            Lineartype2txt.setVisibility(View.VISIBLE);
                            Lineartype2img.setImageResource(R.mipmap.pay_measure_unchoosed);
                            Lineartype2txt.setText(payModels.get(1).getPayModelName());
                            selectedPayModel = payModels.get(0);
                            Lineartype1.setOnClickListener(v -> onModeOneSelected(v));
                            Lineartype2.setOnClickListener(v -> onModeTwoSelected(v));
                        }
                    }
                }
            }catch (Exception e ){

            }

            //时间顺序
            initGridView();



            //支付列表
            try {
                    refreshPayList();
                 }catch (Exception e){

                 }

         //付款
            try {
                bindSubmitButton();
            }catch (Exception e ){

            }

       }catch (Exception e){

       }
  }
    /** 支付取消或失败后调用 */
    public final void onPayEnd() {
    }

    /**
     * 刷新支付列表
     */
    public final void refreshPayList() {
        try {
            //支付方式
            //支持免费的
            if (kaiXiangData.getData().getGoods() !=null){
                // A null or empty goods list hides the balance/free container, so no stale rows
                // remain visible.
                if (kaiXiangData.getData().getGoods().size() > 0) {
                    addPay.setVisibility(View.VISIBLE);
                    addPay.removeAllViews(); // 先清空之前可能残留的旧View
                    for (int i = 0; i < kaiXiangData.getData().getGoods().size(); i++) {
                        // Copied into a final local so each row's click lambda keeps its own
                        // index.
                        final int indexPos = i;
                        // Inflated without a parent; addView below attaches the row to the
                        // container.
                        View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                        ImageView iconpay = (ImageView) view.findViewById(R.id.iconpay);
                        TextView aiminame = (TextView) view.findViewById(R.id.aiminame);
                        ImageView aimicheck = (ImageView) view.findViewById(R.id.aimicheck);
                        TextView chongzhi = (TextView) view.findViewById(R.id.chongzhi);
                        RelativeLayout aimibi = (RelativeLayout) view.findViewById(R.id.aimibi);
                        // Balance rows show the top-up link. An enabled entry gets the checked
                        // radio icon and the tinted background, and any other entry gets the
                        // default icon and a white background.
                        if (kaiXiangData.getData().getGoods().get(indexPos).getQuantity() == 1) {//余额
                            chongzhi.setVisibility(View.VISIBLE);

                            iconpay.setImageResource(R.mipmap.aimi_icon);
                            aiminame.setText(kaiXiangData.getData().getGoods().get(indexPos).getCode4());
                            if (kaiXiangData.getData().getGoods().get(indexPos).isEnabled()) {
                                aimicheck.setImageResource(R.mipmap.radio_check);
                                aimibi.setBackgroundColor(getResources().getColor((R.color.color_fff4ec)));
                            } else {
                                aimicheck.setImageResource(R.mipmap.radio_default);
                                aimibi.setBackgroundColor(getResources().getColor((R.color.ffffff)));
                            }
                            // 支付方式切换逻辑
                            aimibi.setOnClickListener(v -> onBalanceSelected(indexPos, v));
                            // 设置充值按钮点击后跳哪儿
                            chongzhi.setOnClickListener(v -> openWalletFromBalance(v));
                        } else if (kaiXiangData.getData().getGoods().get(indexPos).getQuantity() == 5) {// 免费
                            chongzhi.setVisibility(View.GONE);
                            iconpay.setImageResource(R.mipmap.free_pay_icon);
                            aiminame.setText(kaiXiangData.getData().getGoods().get(indexPos).getCode4());

                            if (kaiXiangData.getData().getGoods().get(indexPos).isEnabled()) {
                                aimicheck.setImageResource(R.mipmap.radio_check);
                                aimibi.setBackgroundColor(getResources().getColor((R.color.color_fff4ec)));
                            } else {
                                aimicheck.setImageResource(R.mipmap.radio_default);
                                aimibi.setBackgroundColor(getResources().getColor((R.color.ffffff)));
                            }
                            aimibi.setOnClickListener(v -> onFreePaySelected(indexPos, v));
                            // 设置充值按钮点击后跳哪儿
                            chongzhi.setOnClickListener(v -> openWalletFromFree(v));
                        } else {
                            chongzhi.setVisibility(View.GONE);
                        }
                        addPay.addView(view);
                    }

                }else {
                    addPay.setVisibility(View.GONE);
                }
            }else {
                addPay.setVisibility(View.GONE);
            }
            //支付列表
            if (kaiXiangData.getData().getBoxItems() !=null && kaiXiangData.getData().getBoxItems().size() > 0) {
                addPay2.removeAllViews(); // 先清空之前可能残留的旧View
                //支持微信、支付宝和京东的
                for (int i = 0; i < kaiXiangData.getData().getBoxItems().size(); i++) {
                    final int indexPos = i;
                    View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                    ImageView iconpay = (ImageView) view.findViewById(R.id.iconpay);
                    TextView aiminame = (TextView) view.findViewById(R.id.aiminame);
                    ImageView aimicheck = (ImageView) view.findViewById(R.id.aimicheck);
                    TextView chongzhi = (TextView) view.findViewById(R.id.chongzhi);
                    RelativeLayout aimibi = (RelativeLayout) view.findViewById(R.id.aimibi);
                    // 默认都不显示“去充值”入口
                    chongzhi.setVisibility(View.GONE);

                    // Box quantities other than 2, 3 or 4 still add a row with no icon, name or
                    // click handler.
                    if (kaiXiangData.getData().getBoxItems().get(indexPos).getQuantity() == 2) {
                        // 微信支付选项
                        iconpay.setImageResource(R.mipmap.weixin_icon);
                        aiminame.setText(kaiXiangData.getData().getBoxItems().get(indexPos).getCode5());

                        if (kaiXiangData.getData().getBoxItems().get(indexPos).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor((R.color.color_fff4ec)));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor((R.color.ffffff)));
                        }
                        // 支付方式切换逻辑
                        aimibi.setOnClickListener(v -> onWechatPaySelected(indexPos, v));
                    } else if (kaiXiangData.getData().getBoxItems().get(indexPos).getQuantity() == 3) {
                        // 支付宝支付选项
                        iconpay.setImageResource(R.mipmap.zhifubao_icon);
                        aiminame.setText(kaiXiangData.getData().getBoxItems().get(indexPos).getCode5());

                        if (kaiXiangData.getData().getBoxItems().get(indexPos).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);

                            aimibi.setBackgroundColor(getResources().getColor((R.color.color_fff4ec)));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor((R.color.ffffff)));
                        }
                        aimibi.setOnClickListener(v -> onAlipaySelected(indexPos, v));
                    } else if (kaiXiangData.getData().getBoxItems().get(indexPos).getQuantity() == 4) {
                        // 京东支付选项
                        iconpay.setImageResource(R.mipmap.jd_pay);
                        aiminame.setText(kaiXiangData.getData().getBoxItems().get(indexPos).getCode5());

                        if (kaiXiangData.getData().getBoxItems().get(indexPos).isEnabled()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);

                            aimibi.setBackgroundColor(getResources().getColor((R.color.color_fff4ec)));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor((R.color.ffffff)));
                        }
                        aimibi.setOnClickListener(v -> onJdPaySelected(indexPos, v));
                    }
                    addPay2.addView(view);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * 跳转支付结果页
     */
    public final void openPayResultPage() {
        Intent intent = new Intent(this, PayTrueActivity.class);
        intent.putExtra("latticeQrcode", qrCode);
        startActivity(intent);
    }

    /**
     * 存放取消 解锁机柜
     */
    public final void releaseLattice() {
            try {

                GetRequest<String> request = HttpRequests.<String>get("https://api-locker.example/dcxy/api/locker/app/grid/releaseLattices?qrCode=" + qrCode)
                        .tag(this)
                        .headers(AppSessionUtils.buildHeaders());
                request.execute(new StringCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {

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
            } catch (Exception e) {

            }
        }

    /**
     * 提交
     */
    public final void bindSubmitButton() {
        try {
            close_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!NetworkUtils.isClickAllowed()) return;
                        JSONObject jsonObject = new JSONObject();
                        if (selectedPayModel == null) {
                            showMessage("请选择付款方式");
                            return;
                        }
                        jsonObject.put("payModelName", selectedPayModel.getPayModelName());
                        // Any mode except code "0" needs a storage time. The loop keeps the last
                        // finished status, which is the single one that onStoreTimeSelected leaves
                        // marked.
                        if (!selectedPayModel.getCode().equals("0")) {
                            //付款
                            KaiXiangEntity.OpenBoxData.BoxStatus storeTime = null;
                            //选择存放时间
                            for (int i4 = 0; i4 < kaiXiangData.getData().getStatuses().size(); i4++) {
                                if (kaiXiangData.getData().getStatuses().get(i4).isFinished()) {
                                    storeTime = kaiXiangData.getData().getStatuses().get(i4);
                                }
                            }
                            if (storeTime == null) {
                                showMessage("请选择存放时间");
                                return;
                            }
                            JSONObject storeTimeInfo = new JSONObject();

                            // The server fields id, price and time are filled from the status's
                            // stepIndex, ratio and current.
                            storeTimeInfo.put("id", storeTime.getStepIndex());
                            storeTimeInfo.put("price", storeTime.getRatio());
                            storeTimeInfo.put("time", storeTime.getCurrent());
                            jsonObject.put("storeTime", storeTimeInfo);
                        }

                        String storeCustomerTel = edittakeCustomerTel.getText().toString().trim();
                        // Only the trimmed length is checked: any 11-character input passes, and
                        // 10 or 12 characters are rejected.
                        if (StringUtils2.isEmpty(storeCustomerTel) || storeCustomerTel.length() != 11) {
                            showMessage("请输入11位正确的手机号码");
                            return;
                        }

                        // Code "1" needs an enabled option in either list. The handlers leave at
                        // most one enabled, so the two loops below copy that option's quantity and
                        // name; if the data enabled several, the last box item wins because its
                        // loop runs last.
                        if (selectedPayModel.getCode().equals("1")) {
                            int isPayType = 0;
                            //付款方式
                            if (kaiXiangData.getData().getGoods() !=null){
                                for (int i3 = 0; i3 < kaiXiangData.getData().getGoods().size(); i3++) {
                                    if (kaiXiangData.getData().getGoods().get(i3).isEnabled()) {
                                        isPayType = 1;
                                    }
                                }
                            }
                            if (kaiXiangData.getData().getBoxItems() !=null){
                                for (int i2 = 0; i2 < kaiXiangData.getData().getBoxItems().size(); i2++) {
                                    if (kaiXiangData.getData().getBoxItems().get(i2).isEnabled()) {
                                        isPayType = 1;
                                    }
                                }
                            }
                            if (isPayType == 0) {
                                showMessage("请选择支付方式");
                                return;
                            }
                            if (kaiXiangData.getData().getGoods() != null) {
                                for (int i3 = 0; i3 < kaiXiangData.getData().getGoods().size(); i3++) {
                                    if (kaiXiangData.getData().getGoods().get(i3).isEnabled()) {
                                        jsonObject.put("paymentWayId", kaiXiangData.getData().getGoods().get(i3).getQuantity());
                                        jsonObject.put("paymentWayName", kaiXiangData.getData().getGoods().get(i3).getCode4());
                                        paymentType = kaiXiangData.getData().getGoods().get(i3).getQuantity();
                                    }
                                }
                            }


                            if (kaiXiangData.getData().getBoxItems() != null) {
                                for (int i2 = 0; i2 < kaiXiangData.getData().getBoxItems().size(); i2++) {
                                    if (kaiXiangData.getData().getBoxItems().get(i2).isEnabled()) {


                                            jsonObject.put("paymentWayId", kaiXiangData.getData().getBoxItems().get(i2).getQuantity());
                                            jsonObject.put("paymentWayName", kaiXiangData.getData().getBoxItems().get(i2).getCode5());
                                            paymentType = kaiXiangData.getData().getBoxItems().get(i2).getQuantity();


                                    }
                                }
                            }
                        } else {
                            // Modes not coded "1" are sent without a payment way, and 1000 tells
                            // the response handler to go straight to the unlock screen.
                            paymentType = 1000;
                        }





                        // Campus id, campus name, user id, account and name are read from SPUtils
                        // under the keys shown; the account, not the typed number, is sent as
                        // storeCustomerTel.
                        String schoolName = SPUtils.getInstance().getString("user_campus_id");        /** 传获取到的学校ID **/
                        String XkschoolName = SPUtils.getInstance().getString("campus_ame");         /** 传学校名称 **/
                        SPUtils.getInstance().getString("schoolid");
                        String user_id = SPUtils.getInstance().getString("user_id");
                        String user_account = SPUtils.getInstance().getString("user_account");
                        String user_name = SPUtils.getInstance().getString("user_name");
                        jsonObject.put("campusId", schoolName);
                        jsonObject.put("campusName", XkschoolName);
                        jsonObject.put("latticeQrcode", qrCode);
                        // "ADMIN" marks a manager store. It adds managerTakeType 1 and the
                        // manager's name from ZhgzHomeActivity.managerInfo, and sets storeTakeType
                        // "2"; every other value sends 0 and "0".
                        if (takeType.equals("ADMIN")) {
                            jsonObject.put("managerTakeType", 1);
                            jsonObject.put("managerUserName", ZhgzHomeActivity.managerInfo.getData().getUserName());
                            jsonObject.put("managerUserTel", user_account);
                        } else {
                            jsonObject.put("managerTakeType", 0);
                        }

                        jsonObject.put("storeCustomerId", user_id);
                        jsonObject.put("storeCustomerName", user_name);
                        jsonObject.put("storeCustomerTel", user_account);
                        if (takeType.equals("ADMIN")) {
                            jsonObject.put("storeTakeType", "2");
                        } else {
                            jsonObject.put("storeTakeType", "0");
                        }
                        // The typed 11-character number is sent as takeCustomerTel, separate from
                        // the logged-in account.
                        jsonObject.put("takeCustomerTel", storeCustomerTel);
                        // The dialog is dismissed in onFinish, which runs after either success or
                        // error.
                        showLoadingDialog();
                        String url = "https://api-locker.example/dcxy/api/locker/app/create/grid/order";
                        // The same JSON text is sent both as the application/json request body and
                        // as the "data" parameter, with session headers from AppSessionUtils.
                        PostRequest<String> request = HttpRequests.<String>post(url)
                                .tag(this)
                                .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                                .params("data", jsonObject.toString())
                                .headers(AppSessionUtils.buildHeaders());
                        request.execute(new StringCallback() {
                                @Override
                                public void onSuccess(HttpResponse<String> response) {
                                    try {
                                        // Session expiry is handled before parsing, and then the
                                        // user id is read again because it serves as the
                                        // decryption key below.
                                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                                        String userId = SPUtils.getInstance().getString("user_id");
                                        JSONObject json = new JSONObject(response.body());
                                        int code = json.optInt("code");
                                        String msg = json.getString("msg");
                                        // Any code other than 1000 shows the server's msg. On 1000
                                        // the branch is chosen by paymentType: 1000 opens
                                        // OpenLockTakeActivity, 1 or 5 opens the result page, and
                                        // 2, 3 or 4 start an SDK.
                                        if (code == 1000) {
                                            if (paymentType == 1000) {
                                                Intent loginActivity = new Intent(activity, OpenLockTakeActivity.class);
                                                loginActivity.putExtra("latticeQrcode", qrCode);
                                                startActivity(loginActivity);
                                                finish();
                                            } else if (paymentType == 1 || paymentType == 5) {//免费或者余额
                                                openPayResultPage();
                                                showMessage("支付成功");
                                                finish();
                                            } else if (paymentType == 2) {//微信
                                                // The pay string is nested: data is JSON text whose
                                                // payStr field is JSON text holding another payStr.
                                                // That inner value is decrypted with the user id
                                                // into JSON whose "msg" is again JSON text carrying
                                                // the appid.
                                                String data = json.getString("data");
                                                JSONObject data1 = new JSONObject(data);
                                                String payStr1 = data1.getString("payStr");
                                                JSONObject data2 = new JSONObject(payStr1);
                                                String payStr = data2.getString("payStr");
                                                // 微信支付
                                                String wx = CryptoUtils.decrypt(payStr, userId);
                                                JSONObject data3 = new JSONObject(wx);
                                                String msgData = data3.getString("msg");
                                                JSONObject appset = new JSONObject(msgData);
                                                String appid = appset.getString("appid");
                                                //微信注册
                                                final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                                                api.registerApp(appid);
                                                //微信调用支付
                                                WXPay.init(getApplicationContext(), appid);
                                                WXPay.getInstance().doPay(msgData, new WXPay.WXPayResultCallBack() {
                                                    //支付回调
                                                    @Override
                                                    public void onSuccess() {
                                                        openPayResultPage();
                                                        showMessage("支付成功");
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onError(int error_code) {
                                                        // Error codes 1, 2 and 3 each show a message and
                                                        // call onPayEnd; any other code shows nothing.
                                                        switch (error_code) {
                                                            case 1:
                                                                showMessage("未安装微信或微信版本过低");
                                                                onPayEnd();
                                                                break;
                                                            case 2:
                                                                showMessage("参数错误");
                                                                onPayEnd();
                                                                break;
                                                            case 3:
                                                                showMessage("支付失败");
                                                                onPayEnd();
                                                                break;
                                                        }

                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        showMessage("支付取消");
                                                        onPayEnd();
                                                    }
                                                });
                                            } else if (paymentType == 3) {//支付宝
                                                // Alipay uses the same nested payStr layout as
                                                // WeChat Pay, and the decrypted text is passed to
                                                // the Alipay SDK as its order string.
                                                String data = json.getString("data");
                                                JSONObject data1 = new JSONObject(data);
                                                String payStr1 = data1.getString("payStr");
                                                JSONObject data2 = new JSONObject(payStr1);
                                                final String payStr = data2.getString("payStr");

                                                // 支付宝支付
                                                String alipayJson = CryptoUtils.decrypt(payStr, userId);
                                                // An empty decrypted string shows a message instead
                                                // of starting the SDK.
                                                if (!StringUtils.isEmpty(alipayJson)) {
                                                    Alipay alipay = new Alipay(activity, alipayJson, new Alipay.AlipayResultCallBack() {
                                                        @Override
                                                        public void onSuccess() {
                                                            openPayResultPage();
                                                            showMessage("支付成功");
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onDealing() {
                                                            showMessage("支付处理中...");
                                                        }

                                                        @Override
                                                        public void onError(int error_code) {
                                                            // Codes 1, 2 and 3 get specific messages, and every
                                                            // other code falls to the generic error; each path
                                                            // calls onPayEnd.
                                                            switch (error_code) {
                                                                case 1:
                                                                    showMessage("支付失败:支付结果解析错误");
                                                                    onPayEnd();
                                                                    break;
                                                                case 3:
                                                                    showMessage("支付失败:网络连接错误");
                                                                    onPayEnd();
                                                                    break;
                                                                case 2:
                                                                    showMessage("支付错误:支付码支付失败");
                                                                    onPayEnd();
                                                                    break;
                                                                default:
                                                                    showMessage("支付错误");
                                                                    onPayEnd();
                                                                    break;
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            showMessage("您已取消支付");
                                                            onPayEnd();
                                                        }
                                                    });

                                                    alipay.doPay();
                                                } else {
                                                    showMessage("支付参数为空");
                                                    onPayEnd();
                                                }
                                            } else if (paymentType == 4) {//京东
                                                // JD Pay has no callback here; its outcome arrives
                                                // through onActivityResult. A JSON error in this
                                                // block shows "支付失败" without calling onPayEnd.
                                                try {
                                                    JSONObject dataObj = new JSONObject(json.getString("data"));
                                                    String payStrOuter = dataObj.getString("payStr");
                                                    JSONObject payStrObj = new JSONObject(payStrOuter);
                                                    String payStrInner = payStrObj.getString("payStr");
                                                    // 解密拿到 SDK 所需参数
                                                    String decryptJson = CryptoUtils.decrypt(payStrInner, userId);
                                                    JSONObject jd = new JSONObject(decryptJson);
                                                    String merchant = jd.getString("merchant");
                                                    String orderId = jd.getString("orderId");
                                                    JdPay jdPay = new JdPay();
                                                    String appId = jd.getString("appId");
                                                    String md5Key = jd.getString("md5Key");
                                                    // 生成签名
                                                    String src = "merchant=" + merchant + "&orderId=" + orderId + "&key=" + md5Key;
                                                    String sign = SignUtils.md5(src);
                                                    // 调起京东SDK
                                                    jdPay.pay(activity, orderId, merchant, appId, sign, "");
                                                } catch (JSONException je) {
                                                    showMessage("支付失败");
                                                }
                                            }
                                        } else {
                                            ToastUtils2.showToast(activity, msg);
                                        }
                                    } catch (Exception e) {
                                        // Parsing or SDK exceptions are only logged; the loading
                                        // dialog still closes through onFinish.
                                        LogUtil.error("TakeActivity", "" + e.toString());
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissLoadingDialog();
                                }
                                @Override
                                public void onError(HttpResponse<String> response) {

                                    super.onError(response);
                                    // A failed request shows the app's HTTP error text through
                                    // AppSessionUtils after the base callback runs.
                                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));

                                }





                            });
                        }catch (Exception e) {
                        // Exceptions while validating or building the request, such as a null
                        // takeType, are logged, and no request is sent.
                        LogUtil.error("TakeActivity", "" + e.toString());

                    }
                }
            });

        } catch (Exception e) {


        }

    }


    /**
     * 初始化GridView
     */
    public final void initGridView() {
        try {
            adapter = new NoScrollerGridViewAdapter(kaiXiangData.getData().getStatuses(), this);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener((parent, view, position, id) -> onStoreTimeSelected(parent, view, position, id));
        } catch (Exception e) {

        }
    }




    /**
     * 京东支付结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (data != null && 1024 == resultCode) {
                try {
                    String jdpay_result = data.getStringExtra("jdpay_Result");
                    JSONObject jsonObject = new JSONObject(jdpay_result);
                    String status = jsonObject.getString("payStatus");
                    // Success opens the result page and finishes. Cancel, fail and no-operation
                    // show a message and call onPayEnd, and any other status is ignored.
                    if (status.equals("JDP_PAY_SUCCESS")) {
                        openPayResultPage();
                        showMessage("支付成功");
                        finish();
                    } else if (status.equals("JDP_PAY_CANCEL")) {
                        showMessage("支付取消");
                        onPayEnd();
                    } else if (status.equals("JDP_PAY_FAIL")) {
                        showMessage("支付失败");
                        onPayEnd();
                    } else if (status.equals("JDP_PAY_NOTHING")) {
                        showMessage("无操作");
                        onPayEnd();
                    }
                } catch (JSONException e) {

                }catch (Exception e) {

            }
        }
        }catch (Exception e) {

     }
    }

    //返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //存放取消 解锁机柜
                releaseLattice();
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
