/*
 * Shows a laundry device's washing programs and payment ways, lets the user pick them, and posts
 * an order either for immediate use or as an appointment. Device data comes as JSON in the "data"
 * extra, or is fetched by device number when parsing gives null; either way it lands in
 * programsEntity and bindEntityViews draws the lists. Selection handlers change only isCheck flags
 * on programsEntity and then call the matching render method, which rebuilds that list's rows from
 * the flags; submitOrder later reads the same flags. A successful order opens
 * LaundryPayOrderActivity, or first switches campus directly or through a confirm dialog when the
 * response reports a different area.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.CommonUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.model.DifferentAreaControl;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.model.RequiredProgramsEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import app.session.UserManager;

import http.HttpRequests;

import response.HttpResponse;

import app.session.AppSessionUtils;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

import anim.DialogAnimation;

/**
 * 第三方洗衣机付款界面
 */
public class LaundryFunctionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed device data and the holder of all selection state: every render method and click
     * handler reads it, and the isCheck flags kept here are what submitOrder sends.
     */
    public RequiredProgramsEntity programsEntity;
    /**
     * Device number from the "no" extra; it is used only to fetch device data when the "data"
     * extra yields no entity.
     */
    public String deviceNo;

    @BindView(R.id.no)
    public TextView tvno;
    @BindView(R.id.dizhi)
    public TextView dizhi;
    @BindView(R.id.addItem2)
    public LinearLayout addItem2;
    @BindView(R.id.addPay)
    public LinearLayout addPay;
    @BindView(R.id.addPay2)
    public LinearLayout addPay2;
    @BindView(R.id.addSheBei)
    public LinearLayout addSheBei;
    @BindView(R.id.woyaoyuyue)
    public TextView woyaoyuyue;
    @BindView(R.id.lijishiyong)
    public TextView lijishiyong;
    @BindView(R.id.gongnengxuanzhe)
    public TextView gongnengxuanzhe;
    @BindView(R.id.woyaoyuyueView)
    public View woyaoyuyueView;
    /**
     * Created by showAreaChangeDialog and shown by the order callback; both dialog buttons dismiss
     * it.
     */
    public TwoBtnWithTxtDialog twoBtnDialog;
    /**
     * Set from a successful order response that carries differentAreaControl. The dialog's confirm
     * handler reads its area id when clicked, so it holds whatever the latest response set.
     */
    public DifferentAreaControl differentAreaControl=null;
    /**
     * Set by onNavigationBack so that it runs only once.
     */
    public boolean finishHandled = false;


    @Override
    public int getLayoutId() {
        return R.layout.dclaundryfunctionactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only malformed JSON in the "data" extra is caught; when that happens, the lines that
        // attach the button listeners are skipped as well.
        try {
            this.initToolbar(true, true, "洗衣功能", "", 0, 0);
            Gson gson = new Gson();
            String result= getIntent().getStringExtra("data");
            // Gson returns null for a null or empty string, which sends control to the network
            // fetch below instead of bindEntityViews.
            programsEntity = gson.fromJson(result,RequiredProgramsEntity.class);
            deviceNo =getIntent().getStringExtra("no");
            if(programsEntity!=null){
                bindEntityViews();
            }else{
                // The fetch is asynchronous, so the views are filled later from its onSuccess,
                // while the listeners below are attached at once; a click before the reply finds
                // programsEntity null and ends in onClick's exception handler with no effect.
                this.fetchWasherInfo(deviceNo);
            }

            lijishiyong.setOnClickListener(this);
            woyaoyuyue.setOnClickListener(this);
        } catch (JsonSyntaxException e) {

        }
    }

    /**
     * Fills the number and location texts, then rebuilds the required, optional and payment lists
     * and sets the appointment button's visibility. It does nothing when the entity or its data is
     * null, and any exception from these steps stops the rest and is caught here. It runs after
     * parsing or fetching; later clicks call the single render methods directly.
     */
    public final void bindEntityViews() {
        try{
            if (programsEntity != null && programsEntity.getData() != null) {
                tvno.setText("设备编号：" + programsEntity.getData().getDeviceCode() + "(" + programsEntity.getData().getDeviceName() + ")");
                dizhi.setText("设备位置：" + programsEntity.getData().getPostion());

                this.renderRequiredPrograms();

                this.renderOptionalPrograms();

                this.renderPaymentWays();


                this.updateAppointVisibility();

            }
        }catch (Exception e){}
    }

    /**
     * Rebuilds the inner and outer payment rows, marking and tinting the checked ones. Each row's
     * click goes to a select method that changes the flags and calls back here, so redrawing the
     * whole list is how a new choice becomes visible.
     */
    public final void renderPaymentWays() {
        try{
            // Callers must hold non-null data: getData() is dereferenced without a check, and only
            // Resources.NotFoundException is caught.
            if (programsEntity.getData().getPaymentWaysInner() != null) {
                //内部支付方式
                if ( programsEntity.getData().getPaymentWaysInner().size() > 0) {
                    addPay.setVisibility(View.VISIBLE);
                    // Clearing before re-adding keeps repeated renders from stacking rows.
                    addPay.removeAllViews();
                    for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
                        // A final copy per iteration, so each lambda captures its own row index
                        // rather than the loop variable.
                        final int position = i;
                        View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                        ImageView iconpay = (ImageView) view.findViewById(R.id.iconpay);
                        TextView aiminame = (TextView) view.findViewById(R.id.aiminame);
                        ImageView aimicheck = (ImageView) view.findViewById(R.id.aimicheck);
                        TextView chongzhi = (TextView) view.findViewById(R.id.chongzhi);
                        final RelativeLayout aimibi = (RelativeLayout) view.findViewById(R.id.aimibi);
                        // Only ids 6, 7 and 8 get a visible inner row. Any other id still adds a
                        // row view but sets it to GONE, so the container's child count equals the
                        // list size.
                        switch (programsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId()) {
                            case 6://爱米钱包
                                chongzhi.setVisibility(View.VISIBLE);
                                iconpay.setImageResource(R.mipmap.aimi_icon);
                                aiminame.setText(programsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                                if (programsEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                                    aimicheck.setImageResource(R.mipmap.radio_check);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                                } else {
                                    aimicheck.setImageResource(R.mipmap.radio_default);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                                }
                                aimibi.setOnClickListener((view1) -> selectAimiPayment(position, view1));
                                chongzhi.setOnClickListener((view12) -> openAimiWallet(view12));
                                break;
                            case 7://免费支付
                            // Ids 7 and 8 share one branch: the same icon, the top-up link hidden,
                            // and the same select handler.
                            case 8:
                                chongzhi.setVisibility(View.GONE);
                                iconpay.setImageResource(R.mipmap.free_pay_icon);
                                aiminame.setText(programsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayName());
                                if (programsEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                                    aimicheck.setImageResource(R.mipmap.radio_check);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                                } else {
                                    aimicheck.setImageResource(R.mipmap.radio_default);
                                    aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                                }
                                aimibi.setOnClickListener((view1) -> selectFreePayment(position, view1));
                                chongzhi.setOnClickListener((view12) -> openFreePayWallet(view12));
                                break;
                            default:
                                chongzhi.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                break;
                        }

                        addPay.addView(view);
                    }
                } else {
                    addPay.setVisibility(View.GONE);
                }
            } else {
                addPay.setVisibility(View.GONE);
            }


            // Outer rows are redrawn only when the list is non-empty; the container's visibility
            // is left as it is. Ids 2, 3 and 4 each get their own icon and select handler.
            if (programsEntity.getData().getPaymentWaysOuter() != null && programsEntity.getData().getPaymentWaysOuter().size() > 0) {
                addPay2.removeAllViews();
                for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
                    final int position = i;
                    View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityaddpayitem, null);
                    ImageView iconpay = (ImageView) view.findViewById(R.id.iconpay);
                    TextView aiminame = (TextView) view.findViewById(R.id.aiminame);
                    ImageView aimicheck = (ImageView) view.findViewById(R.id.aimicheck);
                    TextView chongzhi = (TextView) view.findViewById(R.id.chongzhi);
                    final RelativeLayout aimibi = (RelativeLayout) view.findViewById(R.id.aimibi);
                    // The top-up link is hidden for every outer row.
                    chongzhi.setVisibility(View.GONE);
                    if (programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 2) {//微信支付
                        iconpay.setImageResource(R.mipmap.weixin_icon);
                        aiminame.setText(programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayName());
                        if (programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));

                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener((view1) -> selectWeixinPay(position, view1));
                    } else if (programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 3) {//支付宝支付
                        iconpay.setImageResource(R.mipmap.zhifubao_icon);
                        aiminame.setText(programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayName());
                        if (programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener((view1) -> selectAlipay(position, view1));
                    } else if (programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId() == 4) {//京东支付
                        iconpay.setImageResource(R.mipmap.jd_pay);
                        aiminame.setText(programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayName());
                        if (programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                            aimicheck.setImageResource(R.mipmap.radio_check);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        } else {
                            aimicheck.setImageResource(R.mipmap.radio_default);
                            aimibi.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                        aimibi.setOnClickListener((view1) -> selectJdPay(position, view1));
                    }
                    addPay2.addView(view);

                }
            }
        }catch (Resources.NotFoundException e){

        }

    }


    /**
     * Makes the inner way at position the only checked payment across both lists: it clears all
     * inner flags, sets this one, clears all outer flags, then redraws. Example: with inner [A, B]
     * and outer [W], clicking B leaves only B checked, so submitOrder sends B's id as payType.
     */
    private void selectAimiPayment(int position, View view) {
        // When isNotFastClick reports false, the click is dropped before any flag changes.
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
            programsEntity.getData().getPaymentWaysInner().get(i).setCheck(false);
        }
        programsEntity.getData().getPaymentWaysInner().get(position).setCheck(true);

        // The outer list may be null, so it is checked. The inner list is read unchecked, since
        // this row exists only because the inner list rendered.
        if (programsEntity.getData().getPaymentWaysOuter() != null) {
            for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
                programsEntity.getData().getPaymentWaysOuter().get(i).setCheck(false);
            }
        }

        renderPaymentWays();
    }

    /**
     * Opens the wallet screen from the top-up link of an id 6 row.
     */
    private void openAimiWallet(View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        startActivity2(AmyWalletActivity.class);
    }



    /**
     * Same selection rule as selectAimiPayment, for the id 7 and 8 rows: exactly one way stays
     * checked across the inner and outer lists.
     */
    private void selectFreePayment(int position, View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
            programsEntity.getData().getPaymentWaysInner().get(i).setCheck(false);
        }
        programsEntity.getData().getPaymentWaysInner().get(position).setCheck(true);
        if (programsEntity.getData().getPaymentWaysOuter() != null) {
            for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
                programsEntity.getData().getPaymentWaysOuter().get(i).setCheck(false);
            }
        }

        renderPaymentWays();
    }

    /**
     * Starts the same wallet screen as openAimiWallet; the rows that bind it have the link hidden.
     */
    private void openFreePayWallet(View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        startActivity2(AmyWalletActivity.class);
    }



    /**
     * Checks the outer way at position and clears every other way in both lists, so one payment
     * stays checked.
     */
    private void selectWeixinPay(int position, View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        // Precondition: the inner list is non-null, since it is read below without a check.
        for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
            programsEntity.getData().getPaymentWaysOuter().get(i).setCheck(false);
        }

        for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
            programsEntity.getData().getPaymentWaysInner().get(i).setCheck(false);
        }
        programsEntity.getData().getPaymentWaysOuter().get(position).setCheck(true);

        renderPaymentWays();
    }

    /**
     * Same rule as selectWeixinPay, for the id 3 outer row.
     */
    private void selectAlipay(int position, View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
            programsEntity.getData().getPaymentWaysOuter().get(i).setCheck(false);
        }
        for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
            programsEntity.getData().getPaymentWaysInner().get(i).setCheck(false);
        }
        programsEntity.getData().getPaymentWaysOuter().get(position).setCheck(true);


        renderPaymentWays();
    }

    /**
     * Same rule as selectWeixinPay, for the id 4 outer row.
     */
    private void selectJdPay(int position, View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
            programsEntity.getData().getPaymentWaysOuter().get(i).setCheck(false);
        }

        for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
            programsEntity.getData().getPaymentWaysInner().get(i).setCheck(false);
        }
        programsEntity.getData().getPaymentWaysOuter().get(position).setCheck(true);


        renderPaymentWays();
    }


    /**
     * Rebuilds the optional add-on rows with name, price and a checkbox, bound to
     * toggleOptionalProgram, which allows at most one add-on but also none. An empty list hides
     * both the section and its title; a null list or null data leaves them as they are.
     */
    public final void renderOptionalPrograms() {
        try{
            if (programsEntity.getData() != null && programsEntity.getData().getOptionalPrograms() != null) {
                if (programsEntity.getData().getOptionalPrograms().size() > 0) {
                    addItem2.setVisibility(View.VISIBLE);
                    gongnengxuanzhe.setVisibility(View.VISIBLE);
                    // Clearing happens only for a non-empty list; with an empty list the loop
                    // below does not run, so nothing is re-added.
                    addItem2.removeAllViews();
                } else {
                    gongnengxuanzhe.setVisibility(View.GONE);
                    addItem2.setVisibility(View.GONE);
                }
                for (int i = 0; i < programsEntity.getData().getOptionalPrograms().size(); i++) {
                    final int position = i;
                    View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityitem2, null);
                    RelativeLayout relatCheck = (RelativeLayout) view.findViewById(R.id.relatCheck);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView qian = (TextView) view.findViewById(R.id.qian);
                    ImageView ischeck = (ImageView) view.findViewById(R.id.ischeck);
                    name.setText(programsEntity.getData().getOptionalPrograms().get(i).getName());
                    // A price above zero is passed through CommonUtils.formatPrice and suffixed
                    // with 元; zero or a negative price shows 免费.
                    if (programsEntity.getData().getOptionalPrograms().get(i).getPrice()>0) {
                        qian.setText(CommonUtils.formatPrice(programsEntity.getData().getOptionalPrograms().get(i).getPrice()) + "元");
                    }else {
                        qian.setText("免费");
                    }
                    if (programsEntity.getData().getOptionalPrograms().get(i).isCheck()) {
                        ischeck.setImageResource(R.mipmap.checkbox_check);
                        relatCheck.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        // A checked row gets the tinted background and red price; an unchecked row
                        // goes back to white with dark text.
                        qian.setTextColor(getResources().getColor(R.color.color_cd0000));
                    } else {
                        relatCheck.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        ischeck.setImageResource(R.mipmap.checkbox_default);
                        qian.setTextColor(getResources().getColor(R.color.black_33));
                    }
                    relatCheck.setOnClickListener((view12) -> toggleOptionalProgram(position, view12));
                    addItem2.addView(view);
                }
            }
        }catch (Resources.NotFoundException e){

        }

    }

    /**
     * Clicking the checked add-on clears all add-ons; clicking any other clears all and checks
     * that one. Example: with [A, B] and A checked, clicking A leaves none checked, and clicking B
     * leaves only B checked.
     */
    private void toggleOptionalProgram(int position, View view) {
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        if (programsEntity.getData().getOptionalPrograms().get(position).isCheck()) {
            for (int i = 0; i < programsEntity.getData().getOptionalPrograms().size(); i++) {
                programsEntity.getData().getOptionalPrograms().get(i).setCheck(false);
            }
        } else {
            for (int i = 0; i < programsEntity.getData().getOptionalPrograms().size(); i++) {
                programsEntity.getData().getOptionalPrograms().get(i).setCheck(false);
            }
            programsEntity.getData().getOptionalPrograms().get(position).setCheck(true);
        }

        renderOptionalPrograms();
    }

    /**
     * Rebuilds the required program rows, each showing name, duration and price through an
     * ItemViewHolder. They act as radio buttons: a click clears every flag and checks that row, so
     * exactly one stays checked after any click, and onClick needs at least one before ordering.
     */
    public final void renderRequiredPrograms() {
        try{
            if (programsEntity.getData().getRequiredPrograms() != null) {
                if (programsEntity.getData().getRequiredPrograms().size() > 0) {
                    addSheBei.removeAllViews();
                }
                for (int i = 0; i < programsEntity.getData().getRequiredPrograms().size(); i++) {
                    // Captured by the anonymous listener below, so each row checks its own index.
                    final int c = i;
                    View view = LayoutInflater.from(this).inflate(R.layout.laundryfunctionactivityitem, null);
                    ItemViewHolder holder = new ItemViewHolder(view);
                    holder.name.setText(programsEntity.getData().getRequiredPrograms().get(i).getName());
                    // The duration value is shown as-is, followed by 分钟.
                    holder.timeDate.setText(programsEntity.getData().getRequiredPrograms().get(i).getDuration() + "分钟");
                    if (programsEntity.getData().getRequiredPrograms().get(i).getPrice()>0) {
                        holder.Qian.setText(CommonUtils.formatPrice(programsEntity.getData().getRequiredPrograms().get(i).getPrice()) + "元");
                    }else {
                        holder.Qian.setText("免费");
                    }
                    if (programsEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                        holder.isCheck.setImageResource(R.mipmap.radio_check);
                        holder.relat.setBackgroundColor(getResources().getColor(R.color.color_fff4ec));
                        holder.Qian.setTextColor(getResources().getColor(R.color.color_cd0000));
                    } else {
                        holder.relat.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        holder.isCheck.setImageResource(R.mipmap.radio_default);
                        holder.Qian.setTextColor(getResources().getColor(R.color.black_33));
                    }
                    holder.relat.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            if (!CommonUtils.isNotFastClick()) {
                                return;
                            }
                            // Clears every flag before setting c, so two rows are never checked at
                            // once.
                            for (int i = 0; i < programsEntity.getData().getRequiredPrograms().size(); i++) {
                                programsEntity.getData().getRequiredPrograms().get(i).setCheck(false);
                            }
                            programsEntity.getData().getRequiredPrograms().get(c).setCheck(true);

                            // Re-rendering from inside the listener removes this row and builds
                            // fresh ones that read the new flags.
                            renderRequiredPrograms();
                        }
                    });

                    addSheBei.addView(view);
                }
            }
        }catch (Resources.NotFoundException e){

        }

    }

    /**
     * Holds one required-program row's widgets. The constructor fills the fields through
     * ButterKnife's generated binding, which fails at once if the row layout lacks one of these
     * ids.
     */
    public static class ItemViewHolder {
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
    /**
     * Both buttons run the same checks, at least one required program and one payment way checked,
     * and differ only in the type passed to submitOrder: "ZF" for lijishiyong and "YY" for
     * woyaoyuyue. A failed check shows a message and sends nothing. Any exception, such as
     * programsEntity still being null, is caught and the click has no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lijishiyong) {
            if (!CommonUtils.isNotFastClick()) {
                return;
            }
            try{
                //立即使用
                //判断是否勾选洗衣功能
                boolean isCheckFun = false;
                // The flag turns true on any checked row; the loop does not stop at the first one.
                for(int i=0; i<programsEntity.getData().getRequiredPrograms().size(); i++){
                    if(programsEntity.getData().getRequiredPrograms().get(i).isCheck()){
                        isCheckFun = true;
                    }
                }
                if(!isCheckFun){
                    this.showMessage("请选择洗衣功能");
                    return;
                }

                //是否勾选支付方式
                boolean isCheckPayType = false;
                // Either payment list may be null; a checked way in either list is enough.
                if(programsEntity.getData().getPaymentWaysInner()!=null){
                    for(int i=0; i<programsEntity.getData().getPaymentWaysInner().size(); i++){
                        if(programsEntity.getData().getPaymentWaysInner().get(i).isCheck()){
                            isCheckPayType = true;
                        }
                    }
                }
                if(programsEntity.getData().getPaymentWaysOuter()!=null){
                    for(int i=0; i<programsEntity.getData().getPaymentWaysOuter().size(); i++){
                        if(programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()){
                            isCheckPayType = true;
                        }
                    }
                }
                if(!isCheckPayType){
                    this.showMessage("请选择支付方式");
                    return;
                }
                this.submitOrder("ZF");
            }catch (Exception e){}


        } else if (id == R.id.woyaoyuyue) {
            // Here the fast-click check sits inside the try, with the same effect as in the branch
            // above.
            try{
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }
                //判断是否勾选洗衣功能
                boolean isCheckFun = false;
                for(int i=0; i<programsEntity.getData().getRequiredPrograms().size(); i++){
                    if(programsEntity.getData().getRequiredPrograms().get(i).isCheck()){
                        isCheckFun = true;
                    }
                }
                if(!isCheckFun){
                    this.showMessage("请选择洗衣功能");
                    return;
                }

                //是否勾选支付方式
                boolean isCheckPayType = false;
                if(programsEntity.getData().getPaymentWaysInner()!=null){
                    for(int i=0; i<programsEntity.getData().getPaymentWaysInner().size(); i++){
                        if(programsEntity.getData().getPaymentWaysInner().get(i).isCheck()){
                            isCheckPayType = true;
                        }
                    }
                }
                if(programsEntity.getData().getPaymentWaysOuter()!=null){
                    for(int i=0; i<programsEntity.getData().getPaymentWaysOuter().size(); i++){
                        if(programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()){
                            isCheckPayType = true;
                        }
                    }
                }
                if(!isCheckPayType){
                    this.showMessage("请选择支付方式");
                    return;
                }
                this.submitOrder("YY");
            }catch (Exception e){}

        }
    }

    /**
     * Builds the order JSON from stored user fields and the checked flags, then posts it. On code
     * 1000 it either opens LaundryPayOrderActivity or handles a campus change. The loading dialog
     * shown first is dismissed in onFinish.
     */
    public final void submitOrder(String type) {
        this.showLoadingDialog();
        // User fields are read from SPUtils by key, and campusId comes from "user_campus_id", the
        // same key fetchWasherInfo uses.
        String campusId = SPUtils.getInstance().getString("user_campus_id");
        String schoolId = SPUtils.getInstance().getString("schoolid");
        String userId = SPUtils.getInstance().getString("user_id");
        String account = SPUtils.getInstance().getString("user_account");
        JSONObject object = new JSONObject();
        try {
            object.put("campusId", campusId);
            object.put("customerId", userId);
            object.put("customerName", SPUtils.getInstance().getString("user_name"));
            object.put("customerPhone", account);
            object.put("deviceCode", programsEntity.getData().getDeviceCode());
            // Collects the ids of checked required programs, then of checked optional ones, sent
            // as modelServiceIds. Example: required id 12 and optional id 30 checked gives [12,
            // 30].
            JSONArray array = new JSONArray();
            try{
                for (int i = 0; i < programsEntity.getData().getRequiredPrograms().size(); i++) {
                    if (programsEntity.getData().getRequiredPrograms().get(i).isCheck()) {
                        array.put(programsEntity.getData().getRequiredPrograms().get(i).getId());
                    }
                }
            }catch (Exception e){}

            try{
                if (programsEntity.getData().getOptionalPrograms() != null) {
                    for (int i = 0; i < programsEntity.getData().getOptionalPrograms().size(); i++) {
                        if (programsEntity.getData().getOptionalPrograms().get(i).isCheck()) {
                            array.put(programsEntity.getData().getOptionalPrograms().get(i).getId());
                        }
                    }
                }
            }catch (Exception e){}
            // Each checked way overwrites payType, so if more than one were checked, the last one
            // visited wins and outer wins over inner. With none checked, payType is absent;
            // onClick prevents that case.
            if (programsEntity.getData().getPaymentWaysInner() != null) {
                for (int i = 0; i < programsEntity.getData().getPaymentWaysInner().size(); i++) {
                    if (programsEntity.getData().getPaymentWaysInner().get(i).isCheck()) {
                        object.put("payType",programsEntity.getData().getPaymentWaysInner().get(i).getPaymentWayId() );
                    }
                }
            }
            if (programsEntity.getData().getPaymentWaysOuter() != null) {
                for (int i = 0; i < programsEntity.getData().getPaymentWaysOuter().size(); i++) {
                    if (programsEntity.getData().getPaymentWaysOuter().get(i).isCheck()) {
                        object.put("payType", programsEntity.getData().getPaymentWaysOuter().get(i).getPaymentWayId());
                    }
                }
            }
            // "YY" maps to orderType 2; any other type, including "ZF", maps to 1.
            if (type.equals("YY")) {
                object.put("orderType", 2);
            }else{
                object.put("orderType", 1);
            }


            object.put("modelServiceIds", array);

        } catch (Exception e) {
        }
        // The same JSON goes both as the raw body and as a "data" parameter, with session headers
        // from AppSessionUtils. tag(this) ties the request to this activity.
        PostRequest requestss = HttpRequests.post("https://other-device-app.example/api/washer/order")
                .tag(this).upRequestBody(RequestBody.create(MediaType.parse("data"), object.toString()))
                .params("data", object.toString())
                .headers(AppSessionUtils.buildHeaders());
        requestss.execute(new StringCallback() {

            @Override
            public void onSuccess(HttpResponse<String> elfinResponse) {
                try {
                    // The raw body goes through the session-expiry check before it is parsed.
                    AppSessionUtils.handleSessionExpired(elfinResponse.body(),activity);
                    JSONObject object = new JSONObject(elfinResponse.body());
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    // Only code 1000 proceeds; any other code shows the server's msg as a toast.
                    if (code == 1000) {
                        String data = object.getString("data");
                        JSONObject objectdata = new JSONObject(data);
                        // isChangeArea becomes true only when the confirm dialog is shown, and
                        // then the pay screen below is not opened.
                        Boolean isChangeArea=false;

                        // 判断是否需要切换校区
                        if(!objectdata.isNull("differentAreaControl")){
                            // When differentAreaControl is present and its isDifferentArea is 1, a
                            // balance flag of 1 updates the stored user's campus and switches area
                            // without asking. Any other balance value shows the confirm dialog
                            // instead.
                            String str=objectdata.optString("differentAreaControl");
                            Gson gson = new Gson();
                            differentAreaControl = gson.fromJson(str, DifferentAreaControl.class);
                            if (differentAreaControl.getIsDifferentArea()==1){
                                // 如果是内部钱包直接切换，无需弹框
                                if (differentAreaControl.getIsBalance()==1){
                                    // 当前登录的用户
                                    UserInfoModel info = UserManager.getUserInfo();
                                    // The stored user's campus id is updated before switchArea,
                                    // matching the confirm path in showAreaChangeDialog.
                                    info.setCampusId(""+differentAreaControl.getAreaId());
                                    UserManager.saveUserInfo(info);
                                    // 更换校区
                                    switchArea(""+differentAreaControl.getAreaId());
                                }else {
                                    // Builds the dialog here, and the next line shows it;
                                    // twoBtnDialog is null until this call.
                                    showAreaChangeDialog(differentAreaControl.getPromptContents());
                                    twoBtnDialog.show();
                                    isChangeArea = true;
                                }
                            }
                        }

                        // When no dialog was shown, including after a direct switch, the pay
                        // screen opens with the entity, order code, raw data string, timeouts and
                        // type.
                        if(!isChangeArea){
                            Intent intent = new Intent(activity, LaundryPayOrderActivity.class);
                            intent.putExtra("entity", programsEntity);
                            String orderCode = objectdata.getString("orderCode");
                            // appointmentTimeout defaults to 0 and payTimeout to 120 when the
                            // response lacks them or holds values that are not ints.
                            int appointmentTimeout = 0;
                            try {
                                appointmentTimeout = objectdata.getInt("appointmentTimeout");
                            } catch (JSONException jSONException) {}
                            int payTimeout = 120;
                            try {
                                payTimeout = objectdata.getInt("payTimeout");
                            } catch (JSONException jSONException) {}
                            intent.putExtra("appointmentTimeout", appointmentTimeout);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("data", data);
                            intent.putExtra("payTimeout", payTimeout);
                            // Passes "ZF" or "YY" on, so the next screen knows which kind of order
                            // it is.
                            intent.putExtra("Type", type);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtils2.show(activity, msg);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing orderCode, is logged under DevTag and
                    // the screen stays where it is.
                    LogUtil.logWithTag("DevTag", e.toString());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // A network failure shows the generic error text through AppSessionUtils.
                AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, closing the dialog opened by showLoadingDialog at
                // the start.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Starts HomeActivity with an empty "path" when HomeActivity.instance is null or finishing,
     * then finishes this screen. finishHandled turns any later call into a no-op.
     */
    @Override
    public void onNavigationBack() {
        if (finishHandled) {
            return;
        }
        Activity activity2 = HomeActivity.instance;
        // When the home instance exists and is not finishing, no new activity is started and this
        // screen just finishes.
        if (activity2 != null) {
            if (activity2.isFinishing()) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("path", "");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("path", "");
            startActivity(intent);
        }
        finish();
        finishHandled = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // After onNavigationBack runs, super.onKeyDown still handles the key, and its
                    // result is returned.
                    this.onNavigationBack();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus subscriber: a "FINISH" event closes this screen, and other types are ignored.
     */
    @Subscribe
    public void setContent(BusEventData eventData) {
        if(eventData.getType().equals("FINISH")){
            this.finish();
        }
    }

    /**
     * GETs device data for the stored campus id and the device code. On code 1000 the parsed
     * entity replaces programsEntity and the views are drawn; any other code shows the server's
     * msg. On error only the loading dialog is dismissed.
     */
    public void fetchWasherInfo(String deviceCode) {
        this.showLoadingDialog();
        String schoolid = SPUtils.getInstance().getString("user_campus_id");
        // The URL is built from LaundryHomeFragment.apiBaseUrl plus the campus id and device code
        // as path segments.
        String url = LaundryHomeFragment.apiBaseUrl + "/third/laundry/select/" + schoolid + "/washer/" + deviceCode;
        HttpRequests.get(url).tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        Gson gson = new Gson();
                        AppSessionUtils.handleSessionExpired(response.body(),activity);
                        // The whole body maps to RequiredProgramsEntity, so code and msg come from
                        // the same object that carries data.
                        RequiredProgramsEntity entity = gson.fromJson(response.body(), RequiredProgramsEntity.class);
                        if (entity != null) {
                            int code = entity.getCode();
                            if (code == 1000) {
                                //解析数据
                                programsEntity = entity;
                                bindEntityViews();
                            } else {
                                ToastUtils2.show(activity, entity.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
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
     * Shows the appointment button and its companion view only when isEnabledAppoint is true and
     * hides both otherwise, so onClick's "YY" branch is reachable only when appointments are
     * enabled.
     */
    public final void updateAppointVisibility() {
        try{
            if (programsEntity.getData().isEnabledAppoint()) {
                woyaoyuyueView.setVisibility(View.VISIBLE);
                woyaoyuyue.setVisibility(View.VISIBLE);
            } else {
                woyaoyuyueView.setVisibility(View.GONE);
                woyaoyuyue.setVisibility(View.GONE);
            }
        }catch (Exception e){}

    }

    /**
     * 获取切换校区弹框
     * */
    public final void showAreaChangeDialog(String msg) {
        // Builds the confirm dialog with msg and leaves showing it to the caller. Confirm sends
        // the area change for differentAreaControl's area id; on code 1000 it updates the stored
        // user's campus, calls switchArea and opens the wallet screen, and any other code shows
        // msg. Cancel only dismisses.
        twoBtnDialog = new TwoBtnWithTxtDialog(activity, msg,  new TwoBtnWithTxtDialog.ConfirmCancelListener() {

            @Override
            public void onConfirm() {
                // The area id is read when the user confirms, not when the dialog is built.
                String url ="https://customer-app.example/use/area/change/area?areaId="+differentAreaControl.getAreaId();
                // Inside the listener, tag(this) refers to the listener object, not the activity.
                HttpRequests.get(url)
                        .tag(this)
                        .headers(AppSessionUtils
                                .buildHeaders())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(HttpResponse<String> response) {

                                try {
                                    JSONObject object=new JSONObject(response.body());
                                    int code =object.getInt("code");
                                    String msg =object.getString("msg");
                                    if (code==1000){
                                        // 当前登录的用户
                                        UserInfoModel info = UserManager.getUserInfo();
                                        info.setCampusId(""+differentAreaControl.getAreaId());
                                        UserManager.saveUserInfo(info);
                                        // 更换校区
                                        switchArea(""+differentAreaControl.getAreaId());
                                        // 跳爱米页面
                                        Intent intent=new Intent(activity,AmyWalletActivity.class);
                                        startActivity(intent);
                                    }else {
                                        ToastUtils2.showText(msg);
                                    }
                                }catch (Exception e){
                                    LogUtil.log("切换校区解析json数据出错");
                                }

                            }
                        });




                // The dialog is dismissed right after the request is sent, before its reply
                // arrives.
                twoBtnDialog.dismiss();

            }

            @Override
            public void onCancel() {
                // Cancel sends nothing, and the order screen stays where it is.
                twoBtnDialog.dismiss();
            }
        });
        twoBtnDialog.setCancelable(false);
        twoBtnDialog.showAnim(new DialogAnimation());

    }


}
