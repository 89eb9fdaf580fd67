/*
 * Shows the ticket rates for a device, lets the user pay with either Amy coins or the bean balance
 * of the current service, and posts the purchase to the server. initData fills the list from a
 * parcelable list, a JSON string or a server lookup by device code, and the first rate becomes
 * rateModel, which a RateModel event can later replace. onResume reloads the balances. The pay
 * button posts rateModel with the user fields and rateType, and a success opens the dialog whose
 * go-use callback leads to the ticket page. isCommon decides where Back leads.
 */
package com.cyveria.sharingcampus.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.RegexUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.NoScrolllistview;
import com.cyveria.sharingcampus.device.adapter.BuyTicketAdapter;
import com.cyveria.sharingcampus.device.model.RateModel;
import com.cyveria.sharingcampus.device.model.SearchDeviceModel;
import com.cyveria.sharingcampus.device.model.ServiceImageModel;
import com.cyveria.sharingcampus.device.model.TicketModel;
import com.cyveria.sharingcampus.device.widget.BuyTicketSuccessDialog;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.model.UserAmyModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.network.JsonCallback;
import org.greenrobot.eventbus.Subscribe;
import app.session.AppSessionUtils;
import http.HttpRequests;
import response.HttpResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 付款界面
 */
public class BuyTicketActivity extends BaseActivity implements BuyTicketSuccessDialog.OnGoUseListener {
    //是否公版
    public boolean isCommon;
    /**
     * 公版传递参数
     */
    public static final String EXTRA_RATE_MODEL = "rate_model";
    /**
     * Extra with the device code from a scan or from manual entry; when it is non-empty, initData
     * requests the rate list for that code.
     */
    public static final String EXTRA_STR_NO = "str_no";
    /**
     * Extra read into isCommon, false when absent.
     */
    public static final String EXTRA_IS_COMMON = "is_common";

    @BindView(R.id.buy_ticket_top)
    public ImageView mBuyTicketTop;


    @BindView(R.id.rate_listview)
    public NoScrolllistview mRateListview;


    @BindView(R.id.free_d_icon)
    public ImageView mFreeDIcon;  //白豆图标


    @BindView(R.id.free_d_name)
    public TextView mFreeDName;   //白豆名字

    @BindView(R.id.amy_checkbox)
    public AppCompatButton mAmyCheckbox; //爱米使用选项

    @BindView(R.id.free_d_checkbox)
    public AppCompatButton mFreeDCheckbox; //白豆使用选项


    @BindView(R.id.pay_btn)
    public AppCompatButton mPayBtn;  //付款


    @BindView(R.id.amy)
    public TextView mAmy;   //艾米币余额


    /**
     * Created once with no data and refreshed each time a rate list arrives.
     */
    public BuyTicketAdapter adapter;

    /**
     * 购买的票类数据
     */
    public RateModel rateModel;


    /**
     * 当前用户Amy币和白豆余额
     */
    public Float amount;


    /**
     * 购买成功票类
     */
    public TicketModel ticket;

    /**
     * 选择的支付方式
     * <p>
     * 0表示Amy币支付，否则为白豆支付
     * </p>
     */
    public String rateType;

    /**
     * 设备码
     */
    public String equipmentId;


    @Override
    public int getLayoutId() {
        return R.layout.buy_ticket_activity;
    }

    /**
     * Sets the default payment choice, the title and the loading state, then fills the rate list
     * from whichever source the extras provide; an exception anywhere falls through to showing
     * content.
     */
    @Override
    public void initData(Bundle bundle) {
        try {
            // Amy coins are the default choice, so rateType starts as "0" to match the selected
            // checkbox.
            mAmyCheckbox.setSelected(true);
            rateType = "0";
            mFreeDCheckbox.setSelected(false);

            //设置是否为公版数据
            isCommon = getIntent().getExtras().getBoolean(EXTRA_IS_COMMON, false);
            //设置白豆名字
            mFreeDName.setText(SPUtils.getInstance().getString("device_service_name") + "豆");
            //初始化页面状态
            statusLayoutManager.showLoading();
            //设置标题
            initToolbar(true, true, SPUtils.getInstance().getString("device_service_name"), null, 0, 0);

            // The adapter is kept, so a later call to initData reuses it instead of creating
            // another.
            if (adapter == null) {
                adapter = new BuyTicketAdapter(activity, null);
            }

            mRateListview.setAdapter(adapter);

            // If the extras were null, the getBoolean call above has already thrown, and the outer
            // catch just shows content.
            Bundle bundle1 = getIntent().getExtras();
            if (bundle1 != null) {
                // A parcelable list takes priority; the JSON string under "listData" is read only
                // when no list was passed.
                ArrayList<RateModel> list = bundle1.getParcelableArrayList(EXTRA_RATE_MODEL);
                if (list != null) {
                    //如果传递的是List

                    if (list.size() != 0) {
                        //默认选中第一个数据
                        list.get(0).setSelect(true);
                        // The first rate is marked selected and becomes the one submitPayment
                        // sends; its equipment id, when set, becomes the default device code.
                        rateModel = list.get(0);
                        //默认设备码
                        if (list.get(0).getEquipmentId() != null) {
                            equipmentId = list.get(0).getEquipmentId();
                        }
                    }
                    // An empty list still refreshes the adapter and shows content, but leaves
                    // rateModel null, so a tap on pay only shows the no-ticket hint.
                    adapter.refresh(list);
                    //状态布局显示
                    statusLayoutManager.showContent();

                } else {
                    try {

                        // Gson needs a TypeToken to keep the element type of the generic list;
                        // malformed JSON throws JsonSyntaxException, which is caught before
                        // showContent runs, so the screen stays in its loading state.
                        Type type = new TypeToken<List<RateModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<RateModel> data = gson.fromJson(bundle1.getString("listData"), type);

                        if (data != null && data.size() != 0) {
                            //默认选中第一个数据
                            data.get(0).setSelect(true);
                            rateModel = data.get(0);
                            //默认设备码
                            if (data.get(0).getEquipmentId() != null) {
                                equipmentId = data.get(0).getEquipmentId();
                            }
                        }
                        try {
                            //状态布局显示
                            adapter.refresh(data);
                            statusLayoutManager.showContent();
                        } catch (Exception e) {
                        }

                    } catch (JsonSyntaxException e) {
                    }

                }

                //解密后的设备二维码扫描信息或手动输入的设备码
                String decodeInfo = bundle1.getString(EXTRA_STR_NO);
                // A device code replaces any equipment id taken from the list and starts a server
                // lookup whose reply replaces the list and the selected rate.
                if (!StringUtils.isEmpty(decodeInfo)) {
                    equipmentId = decodeInfo;
                    loadRateModels(decodeInfo);
                }

            }

        } catch (Exception e) {
            //状态布局显示
            statusLayoutManager.showContent();
        }
    }

    /**
     * 通知事件
     *
     * @param model
     */
    @Subscribe
    public void registerRateModelEvent(RateModel model) {
        // Any RateModel posted on the event bus becomes the rate that submitPayment sends; the
        // selection marks in the list are not changed here.
        this.rateModel = model;
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.go_recharge, R.id.pay_btn, R.id.free_d_checkbox_group, R.id.amy_checkbox_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                //立即支付
                try {
                    submitPayment(rateType);
                } catch (Exception e) {
                }
                break;
            case R.id.amy_checkbox_group:
                //爱米币
                try {
                    // The two payment options act as a radio pair: a tap on the option already
                    // selected returns early, otherwise both checkboxes flip and rateType changes.
                    if (mAmyCheckbox.isSelected()) {
                        return;
                    }
                    mFreeDCheckbox.setSelected(false);
                    mAmyCheckbox.setSelected(true);
                    rateType = "0";

                } catch (Exception e) {
                }
                break;
            case R.id.free_d_checkbox_group:
                //白豆
                try {
                    if (mFreeDCheckbox.isSelected()) {
                        return;
                    }
                    mAmyCheckbox.setSelected(false);
                    // For beans, rateType becomes the stored device_service_id instead of the
                    // fixed "0" used for Amy coins.
                    mFreeDCheckbox.setSelected(true);
                    //设置白豆ID类型
                    rateType = SPUtils.getInstance().getString("device_service_id");

                } catch (Exception e) {
                }

                break;
            case R.id.go_recharge:
                //充值
                try {

                    // With no network connection, the recharge tap does nothing.
                    if (!com.cyveria.sharingcampus.h5web.utils.NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    startActivity2(AmyWalletActivity.class);
                } catch (Exception e) {
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Balances are fetched again on every resume, so coming back from the wallet screen shows
        // current amounts.
        try {
            //获取用户Amy币
            loadUserAmount();
        } catch (Exception e) {
        }
    }

    /**
     * 付款
     *
     * @param rateType
     */
    public final void submitPayment(String rateType) {
        try {

            // With no rate selected nothing is sent, and a hint is shown.
            if (rateModel == null) {

                showMessage(getString(R.string.no_ticket_type_hint));
                return;
            }

            // The user id, account and payment type are written onto the rateModel object itself
            // before it is built into the request parameters.
            rateModel.setUserId(SPUtils.getInstance().getString("user_id"));
            rateModel.setAccount(SPUtils.getInstance().getString("user_account"));
            rateModel.setRateType(rateType);

            // The button stays disabled while the request runs; the error and failure callbacks
            // turn it back on, and on success showSuccessDialog does.
            mPayBtn.setEnabled(false);

            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00032Code, rateModel);
            showLoadingDialog();
            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams)
                    .execute(new JsonCallback<BaseModel<TicketModel>>(activity) {
                        @Override
                        public void onResult(BaseModel<TicketModel> ticketModelBaseModel) {
                            try {
                                TicketModel data = ticketModelBaseModel.data;
                                if (data != null) {

                                    // The ticket is kept for onGoUse, and isCommon is set to true
                                    // so that Back leads to DeviceMainActivity after a purchase.
                                    ticket = data;
                                    //公版
                                    isCommon = true;

                                    //显示付款成功页面
                                    showSuccessDialog();
                                    //刷新用户数据
                                    loadUserAmount();
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onRequestError(HttpResponse<BaseModel<TicketModel>> response) {
                            super.onRequestError(response);
                            try {
                                mPayBtn.setEnabled(true);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpResponse<BaseModel<TicketModel>> response) {
                            super.onFailure(response);
                            try {
                                mPayBtn.setEnabled(true);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onFinish() {
                            try {
                                // The loading dialog shown before the request is closed here
                                // rather than in each outcome callback.
                                dismissLoadingDialog();
                            } catch (Exception e) {
                            }
                        }
                    });


        } catch (Exception e) {
        }

    }


    /**
     * 根据设备码加载票类数据
     *
     * @param decodeInfo
     */
    public final void loadRateModels(String decodeInfo) {

        // Sends the campus id, the device code and scan type "0"; a reply with data selects its
        // first rate and refreshes the list.
        try {
            SearchDeviceModel searchDeviceModel = new SearchDeviceModel();
            //校区ID
            searchDeviceModel.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            //设备码或者二维码
            searchDeviceModel.setStrNo(decodeInfo);
            //扫码类型
            searchDeviceModel.setScanCode("0");

            HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00029Code, searchDeviceModel);

            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(params)
                    .execute(new JsonCallback<BaseModel<List<RateModel>>>(activity) {
                        @Override
                        public void onResult(BaseModel<List<RateModel>> listBaseModel) {
                            try {
                                List<RateModel> data = listBaseModel.data;
                                if (data != null) {
                                    if (listBaseModel.data.size() > 0) {
                                        // This path does not take equipmentId from the returned
                                        // rate; it stays the code the caller passed in.
                                        rateModel = listBaseModel.data.get(0);
                                        //默认选中第一个数据
                                        listBaseModel.data.get(0).setSelect(true);
                                    }
                                    adapter.refresh(listBaseModel.data);
                                    //初始化状态布局
                                    statusLayoutManager.showContent();
                                }

                            } catch (Exception e) {
                            }
                        }


                        @Override
                        public void onFinish() {
                            // Content is also shown when the request finishes, so a reply without
                            // data does not leave the loading view up.
                            super.onFinish();
                            try {
                                //初始化状态布局
                                statusLayoutManager.showContent();
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onRequestError(HttpResponse<BaseModel<List<RateModel>>> httpResponse) {
                            super.onRequestError(httpResponse);
                            // Request errors also show a general HTTP error message.
                            showMessage(getStringById(R.string.httpError));
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * 获取服务背景图片
     */
    public final void loadServiceImage() {
        // Requests the service's background image for the stored service and campus ids and the
        // current device code, sending an empty string when equipmentId is null.
        try {
            RateModel model = new RateModel();
            model.setServiceId(SPUtils.getInstance().getString("device_service_id"));
            model.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            model.setEquipmentId(equipmentId != null ? equipmentId : "");

            //获取参数
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00033Code, model);
            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams)
                    .execute(new JsonCallback<BaseModel<ServiceImageModel>>(activity) {
                        @Override
                        public void onResult(BaseModel<ServiceImageModel> serviceImageModelBaseModel) {

                            ServiceImageModel data = serviceImageModelBaseModel.data;
                            // The image is loaded only when the URL is non-empty and attached is
                            // true.
                            if (data != null && !StringUtils.isEmpty(data.getImage()) && attached) {

                                //设置票图标
                                Glide.with(activity).load(data.getImage()).into(mBuyTicketTop);
                            }
                        }

                    });

        } catch (Exception e) {
        }
    }


    /***
     * 获取用户Amy币
     */
    public final void loadUserAmount() {

        try {

            // amount is reset before the request and then summed from the reply, so it holds Amy
            // coins plus this service's beans: 12.5 coins and 3 beans end at 15.5.
            amount = 0f;
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setAccount(SPUtils.getInstance().getString("user_account"));
            userInfoModel.setUserId(SPUtils.getInstance().getString("user_id"));

            final HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00024Code, userInfoModel);
            HttpRequests
                    .post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams)
                    .execute(new JsonCallback<BaseModel<UserAmyModel>>(activity) {
                        @Override
                        public void onResult(BaseModel<UserAmyModel> baseModel) {
                            try {
                                UserAmyModel dataGo = baseModel.data;
                                if (dataGo != null) {
                                    //总的Amy币和白豆余额
                                    if (RegexUtils.isNumeric(dataGo.getAimiMoney())) {
                                        amount = amount + Float.parseFloat(dataGo.getAimiMoney());
                                        mAmy.setText("艾米(" + dataGo.getAimiMoney() + ")");
                                    }

                                    //白豆余额
                                    if (dataGo.getServicePeasList() != null) {
                                        for (int i = 0; i < dataGo.getServicePeasList().size(); i++) {
                                            // Only bean entries whose serviceId equals the stored
                                            // device_service_id count; two matching entries would
                                            // both be added, and the label shows the last one.
                                            if (dataGo.getServicePeasList().get(i).getServiceId().equals(SPUtils.getInstance().getString("device_service_id"))) {
                                                if (RegexUtils.isNumeric(dataGo.getServicePeasList().get(i).getPeasNumber())) {
                                                    amount = amount + Float.parseFloat(dataGo.getServicePeasList().get(i).getPeasNumber());
                                                    mFreeDName.setText(SPUtils.getInstance().getString("device_service_name") + "豆" + "(" + dataGo.getServicePeasList().get(i).getPeasNumber() + ")");
                                                }
                                            }
                                        }

                                    }
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 控制付款按钮
     */
    public final void updatePayButton(Float amount) {
        try {

            // Enables paying only when amount covers the rate's consumePrice: 15.5 against a price
            // of 20 disables the button, 20 against 20 enables it; a null rateModel or non-numeric
            // price leaves the button as it is.
            if (rateModel != null) {
                String consumePrice = rateModel.getConsumePrice();
                if (RegexUtils.isNumeric(consumePrice)) {
                    if (amount < Float.parseFloat(consumePrice)) {
                        mPayBtn.setEnabled(false);
                    } else {
                        mPayBtn.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGoUse() {

        // Opens the ticket page with the bought ticket's code URL and number and closes this
        // screen; before any purchase ticket is null and nothing happens.
        try {
            if (ticket != null) {
                Bundle bundle = new Bundle();
                //付款成功跳转到票界面使用或分享
                bundle.putString("ticket_url", ticket.getCodeurl());
                bundle.putString("ticket_code", ticket.getStrNo());
                startActivityWithBundle(bundle, TicketWebActivity.class);
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressedSupport() {
        try {
            // isCommon comes from the extra, or is set to true after a successful purchase; when
            // true, Back opens DeviceMainActivity and finishes this screen instead of the default
            // back handling.
            if (isCommon) {
                //从生成票界面跳转过来
                startActivityWithSlowAnim(DeviceMainActivity.class);
                finish();

            } else {
                //从主界面过来
                super.onBackPressedSupport();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created on the first success and reused for later purchases.
     */
    public BuyTicketSuccessDialog successDialog;

    public final void showSuccessDialog() {
        try {
            if (successDialog == null) {
                successDialog = new BuyTicketSuccessDialog(activity, this);
            }
            successDialog.show();
            // Turns back on the pay button that submitPayment disabled.
            mPayBtn.setEnabled(true);

        } catch (Exception e) {
        }
    }

}
