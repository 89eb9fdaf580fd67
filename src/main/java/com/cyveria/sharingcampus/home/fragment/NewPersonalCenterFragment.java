/*
 * Drives the personal-center screen: a header with avatar, shortened user name, masked account,
 * campus and VIP badge, above a grid menu whose entries depend on cached user data and stored
 * preference flags. On its first resume the fragment posts a login request, then stores the
 * returned user and binds it to the header. Every resume, and `initData` once, asks the server
 * whether feedback has a new notice. Each reply rebuilds `menuModels` and refreshes the adapter.
 * The grid click listener reads that same list, so the menu build and the click dispatch must
 * agree on item names. Event-bus messages can rebind the header from the cached user or hide the
 * ad view.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import launcher.SupplementLauncher;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.imagepicker.loader.ImageLoader;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.coupon.CouponActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils2;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.AboutAppActivity;
import com.cyveria.sharingcampus.home.activity.AmyWalletActivity;
import com.cyveria.sharingcampus.home.activity.NewFeedBackActivity;
import com.cyveria.sharingcampus.home.activity.PersonalInfoActivity;
import com.cyveria.sharingcampus.home.activity.SettingActivity;
import com.cyveria.sharingcampus.home.activity.order.OrderListAllActivity;
import com.cyveria.sharingcampus.home.adapter.NewPersonalCenterAdapter;
import com.cyveria.sharingcampus.home.model.NewPersonalModel;
import com.cyveria.sharingcampus.home.model.NewUserInfo;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;

import app.network.JsonCallback;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;
import app.session.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpRequests;

import response.HttpResponse;

/**
 * <p>描述：个人中心主界面的Fragment</p>
 * ------------------------------------------
 */
public class NewPersonalCenterFragment extends BaseFragment {


    /**
     * Set in `onCreateView` and used in `onDestroyView`. Unbinding sets every bound view field
     * back to null, which is why `bindUserInfo` null-checks `userName`, `phone` and `address`.
     */
    public Unbinder unbinder;

    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.userUpdate)
    public ImageView userUpdate;
    @BindView(R.id.phone)
    public TextView phone;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.userImg)
    public QMUIRadiusImageView userImg;
    @BindView(R.id.onUserBg)
    public LinearLayout onUserBg;
    @BindView(R.id.gridView)
    public GridView gridView;
    /**
     * Only changed when the stored `isShowVip` flag is true. Otherwise the view keeps whatever
     * visibility the layout gives it.
     */
    @BindView(R.id.img_avatar_vip_layer)
    public ImageView vipLayer;
    @BindView(R.id.img_vip_badge)
    public ImageView vipBadge;
    @BindView(R.id.common_ad_personal)
    public CommonAdView common_ad_personal;
    /**
     * `refreshMenu` clears and refills this list in place, and the adapter is built over it in
     * `initData`. The click listener indexes into it by grid position, so the list must not change
     * without `notifyDataSetChanged` being called afterwards.
     */
    public List<NewPersonalModel> menuModels = new ArrayList<>();
    public NewPersonalCenterAdapter personalCenterAdapter;

    /**
     * True only until the first `onResume` of this instance sends the login request. It is cleared
     * as soon as the request is sent, so a failed login is not retried on later resumes.
     */
    public Boolean needsLogin = true;

    /**
     * Posts a JSON body holding only `loginTime` (the current epoch milliseconds), with the
     * session headers. On a result, the returned data is converted to a `UserInfoModel`, saved
     * through `UserManager` so that `refreshMenu` and the event handler can read it later, and
     * bound to the header. A conversion that throws or returns null leaves the header unchanged.
     */
    public final void requestLogin() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginTime", System.currentTimeMillis());
            String jsonStr = jsonObject.toString();
            AppSessionUtils.pendingUpload = true;
            HttpRequests.post("https://api.service.example/app/customer/login")
                    .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr))
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new JsonCallback<BaseModel<NewUserInfo>>(mActivity) {
                        @Override
                        public void onResult(final BaseModel<NewUserInfo> userInfoModels) {
                            try {
                                UserInfoModel debugUserInfo = BaseActivity.convertToUserInfo(userInfoModels.data);
                                if (debugUserInfo != null) {
                                    UserManager.saveUserInfo(debugUserInfo);
                                    bindUserInfo(debugUserInfo);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onError(HttpResponse<BaseModel<NewUserInfo>> response) {
                            super.onError(response);
                        }


                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing here reads arguments back.
     */
    public static NewPersonalCenterFragment newInstance() {
        Bundle args = new Bundle();
        NewPersonalCenterFragment fragment = new NewPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the menu in a fixed order: card, orders, feedback, settings, VIP, coupon, about.
     * Orders needs a cached user whose `isShowOrder()` is true, and VIP and coupon each need a
     * stored flag. For example, with no cached user and both flags false, the list holds four
     * items: card, feedback, settings and about. If any step throws, the catch leaves the list
     * partly filled and skips the adapter refresh.
     */
    public final void refreshMenu(boolean hasNewMsg) {
        try {
            menuModels.clear();
            /*小源生活卡*/
            NewPersonalModel xiaoYuankaModel = new NewPersonalModel();
            xiaoYuankaModel.setIcon(R.mipmap.ic_xiaoyuanka);
            xiaoYuankaModel.setName(getString(R.string.myuserxiaoyuanshenghuoka));
            menuModels.add(xiaoYuankaModel);

            /*我的订单*/
            UserInfoModel userInfoModel = UserManager.getUserInfo();

            if (userInfoModel != null) {
                if (userInfoModel.isShowOrder()) {
                    NewPersonalModel mDingdanModel = new NewPersonalModel();
                    mDingdanModel.setIcon(R.mipmap.ic_dingdan);
                    mDingdanModel.setName(getString(R.string.myuserwodedingdan));
                    menuModels.add(mDingdanModel);
                }
            }

            /*意见反馈*/
            NewPersonalModel mFankuiModel = new NewPersonalModel();
            mFankuiModel.setIcon(R.mipmap.ic_fankui);
            mFankuiModel.setName(getString(R.string.myuseryijianfankui));
            // `hasNewMsg` only marks the feedback entry, for the adapter to show as a new-message
            // state.
            mFankuiModel.setNewMsg(hasNewMsg);
            menuModels.add(mFankuiModel);

            /*个人设置*/
            NewPersonalModel mMysetModel = new NewPersonalModel();
            mMysetModel.setIcon(R.mipmap.ic_setting);
            mMysetModel.setName(getString(R.string.myusergerenshezhi));
            menuModels.add(mMysetModel);

            if (SPUtils.getInstance().getBoolean("show_vip_center")) {
                /*VIP尊享*/
                NewPersonalModel mVipModel = new NewPersonalModel();
                mVipModel.setIcon(R.drawable.ic_crown_regular);
                mVipModel.setName(getString(R.string.uc_menu_vip));
                menuModels.add(mVipModel);
            }

            if (SPUtils.getInstance().getBoolean("show_coupon")) {
                /*我的优惠券*/
                NewPersonalModel mCouponModel = new NewPersonalModel();
                mCouponModel.setIcon(R.drawable.ic_coupon_red);
                mCouponModel.setName(getString(R.string.uc_menu_coupon));
                menuModels.add(mCouponModel);
            }

            /*关于*/
            NewPersonalModel mVersonModel = new NewPersonalModel();
            mVersonModel.setIcon(R.mipmap.ic_duocai);
            mVersonModel.setName(getString(R.string.myuserguanyuduocai));
            menuModels.add(mVersonModel);


            // Every completion path of `fetchFeedbackNotice` ends here, so this closes the dialog
            // that `initData` opens. It is also called when no dialog was shown.
            dismissWaitDialog();

            // The adapter is null until `initData` runs. Before that the list is filled but
            // nothing is redrawn.
            if (personalCenterAdapter != null) {
                personalCenterAdapter.notifyDataSetChanged();

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * GETs the feedback-notice flag for the `user_id` kept in `SPUtils` preferences. A reply with
     * code 1000 passes its boolean `data` on to `refreshMenu`. Any other code, malformed JSON or a
     * request error rebuilds the menu with no notice, so the menu is rebuilt and the dialog
     * dismissed on every outcome.
     */
    public final void fetchFeedbackNotice(boolean showWaitDialog) {
        try {
            if (showWaitDialog) {
                showWaitDialog();
            }
            HttpRequests.get("https://api.service.example/dcxy/customerFeedback/need/notice?customerId=" +
                    SPUtils.getInstance().getString("user_id"))
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                String bodyString = response.body();
                                JSONObject jsonObject = new JSONObject(bodyString);
                                if (jsonObject.getInt("code") == 1000) {
                                    // `optBoolean` gives false when `data` is absent or not a
                                    // boolean.
                                    boolean needNotice = jsonObject.optBoolean("data");
                                    refreshMenu(needNotice);
                                } else {
                                    refreshMenu(false);
                                }
                            } catch (JSONException ignored) {
                                refreshMenu(false);
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            refreshMenu(false);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks a placeholder avatar from the gender: the male resource string or `Male` gives the boy
     * image, and the female resource string, `female`, `Female` or `FeMale` give the girl image.
     * An empty or any other gender gives the boy image. When `customerHead` is set, Glide then
     * loads it over the placeholder. The rest fills the VIP state and the text fields; any
     * exception stops binding partway.
     */
    public final void bindUserInfo(UserInfoModel userInfo) {
        if (userInfo == null) {
            return;
        }
        try {
            /*默认显示男生*/
            if (StringUtils2.isEmpty(userInfo.getCustomerHead())) {
                if (!StringUtils2.isEmpty(userInfo.getGender())) {
                    /*男生*/
                    if ((!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals(getStringById(R.string.male_english))) || (!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals("Male"))) {
                        userImg.setImageResource(R.mipmap.ic_wode_boy);
                    }/*女生*/
                    else if ((!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals(getStringById(R.string.female_english))) || (!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals("female")) ||
                            (userInfo.getGender().equals("Female")) || (userInfo.getGender().equals("FeMale"))) {
                        userImg.setImageResource(R.mipmap.ic_wode_girl);
                    }
                    /*默认*/
                    else {
                        userImg.setImageResource(R.mipmap.ic_wode_boy);
                    }
                } else {
                    userImg.setImageResource(R.mipmap.ic_wode_boy);
                }
            } else {
                /*男生*/
                if (StringUtils2.isEmpty(userInfo.getGender()) || (!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals(getStringById(R.string.male_english))) || (!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals("Male"))) {
                    userImg.setImageResource(R.mipmap.ic_wode_boy);
                }/*女生*/
                else if ((!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals(getStringById(R.string.female_english))) || (!StringUtils2.isEmpty(userInfo.getGender()) && userInfo.getGender().equals("female")) ||
                        (userInfo.getGender().equals("Female")) || (userInfo.getGender().equals("FeMale"))) {
                    userImg.setImageResource(R.mipmap.ic_wode_girl);
                }
                /*默认*/
                else {
                    userImg.setImageResource(R.mipmap.ic_wode_boy);
                }
                // The placeholder set just above stays visible until this remote image finishes
                // loading.
                Glide.with(mActivity).load(userInfo.getCustomerHead()).into(userImg);

            }
            /*上面都是性别头像*/

            if (SPUtils.getInstance().getBoolean("isShowVip")) {
                vipBadge.setVisibility(View.VISIBLE);
                if (userInfo.isGodCardVip) {
                    vipLayer.setVisibility(View.VISIBLE);
                    vipBadge.setImageResource(R.drawable.ic_badge_vip_active);
                } else {
                    vipLayer.setVisibility(View.INVISIBLE);
                    vipBadge.setImageResource(R.drawable.ic_badge_vip_inactive);
                }
            }
            if (userName != null) {
                if (!StringUtils2.isEmpty(userInfo.getUsername())) {
                    // Names longer than 4 characters are cut to 4 plus an ellipsis, for example
                    // `Alexander` becomes `Alex...`.
                    if (userInfo.getUsername().length() > 4) {
                        String prefix = userInfo.getUsername().substring(0, 4);
                        userName.setText(prefix + "...");
                    } else {
                        userName.setText(userInfo.getUsername());
                    }
                } else {
                    userName.setText(userInfo.getUsername());
                }
            }

            if (phone != null) {
                StringBuffer sp = new StringBuffer();
                // An 11-character account keeps its first 3 and last 4 characters, for example
                // `12345678901` becomes `123****8901`. Other lengths are shown in full, and a null
                // account gives an empty text.
                if (!StringUtils2.isEmpty(userInfo.getAccount()) && userInfo.getAccount().length() == 11) {
                    sp.append(userInfo.getAccount(), 0, 3).append("****");
                    sp.append(userInfo.getAccount(), 7, 11);
                } else if (userInfo.getAccount() != null) {
                    sp.append(userInfo.getAccount());
                }
                phone.setText(sp.toString());
            }

            if (address != null) {
                address.setText(userInfo.getCampusName());
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens the personal-info screen only while the network is available; otherwise the click does
     * nothing, with no message.
     */
    private void onUserBgClick(View v) {
        if (!NetworkUtils.isAvailable()) {
            return;
        } else {
            startActivity(PersonalInfoActivity.class);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view from the base class. The returned unbinder must be kept,
        // because each binding can be unbound only once.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be paired with the bind in `onCreateView`. A second unbind on the same binding
        // throws `IllegalStateException`.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Login runs once per fragment instance, but the feedback check runs on every resume,
            // without a wait dialog.
            if (needsLogin) {
                requestLogin();
                needsLogin = false;
            }
            fetchFeedbackNotice(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two event types. `NewUpdateHomeUserImg` rebinds the header from the user cached in
     * `UserManager`, and `closePG06` hides the ad view. A null type throws inside the try and the
     * event is dropped.
     */
    @Subscribe
    public void setContent(BusEventData busEventData) {
        if (busEventData != null) {
            try {
                if (busEventData.getType().equals("NewUpdateHomeUserImg")) {
                    try {
                        UserInfoModel debugUserInfo = UserManager.getUserInfo();
                        if (debugUserInfo != null) {
                            bindUserInfo(debugUserInfo);
                        }
                    } catch (Exception e) {
                    }
                }
                if (busEventData.getType().equals("closePG06")) {
                    // `View.GONE` also removes the ad's layout space.
                    common_ad_personal.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 界面内容加载完成之后操作
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {

            // The adapter is created before the notice fetch below, so the `refreshMenu` triggered
            // by that fetch finds it non-null and redraws the grid.
            personalCenterAdapter = new NewPersonalCenterAdapter(menuModels, mActivity);

            onUserBg.setOnClickListener(this::onUserBgClick);
            if (gridView != null) {
                gridView.setAdapter(personalCenterAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each entry is matched by comparing its name with the same string
                        // resource used in `refreshMenu`. Items are told apart only by name, so
                        // two entries sharing a name would always open the first matching screen.
                        if (menuModels.get(i).getName().equals(getString(R.string.myuserxiaoyuanshenghuoka))) {//校园卡
                            startActivity(AmyWalletActivity.class);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.myuserwodedingdan))) {//我的订单

                            startActivity(OrderListAllActivity.class);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.myuseryijianfankui))) {//意见反馈
                            // Feedback needs a connection. The toast asks the user to check the
                            // network settings and try again.
                            if (!NetworkUtils2.isNetworkConnected(mActivity)) {
                                ToastUtils.showLong("网络不可用，请检查网络设置重试~");
                                return;
                            }
                            startActivity(NewFeedBackActivity.class);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.myusergerenshezhi))) {//个人设置
                            startActivity(SettingActivity.class);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.myuserguanyuduocai))) {//关于
                            startActivity(AboutAppActivity.class);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.uc_menu_vip))) {//VIP尊享
                            SupplementLauncher.openPage(requireActivity(), "/pages/tabar/my/my", true, getString(R.string.uc_menu_vip), false, 12);

                        } else if (menuModels.get(i).getName().equals(getString(R.string.uc_menu_coupon))) {//我的优惠券
                            startActivity(CouponActivity.class);

                        }
                    }
                });
            }
            // Shows the wait dialog; `refreshMenu` dismisses it when the reply or error arrives.
            fetchFeedbackNotice(true);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.newpersonalcenterfragment;
    }

    /**
     * Implements `ImageLoader` for local images: `displayImage` loads the file at `path` with
     * Glide, ignores `width` and `height`, and swallows any failure, such as a null path.
     */
    public static class PicassoImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            try {
                Glide.with(activity)
                        .load(new File(path))
                        .into(imageView);
            } catch (Exception e) {
            }
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

        }


        @Override
        public void clearMemoryCache() {
            //这里是清除缓存的方法,根据需要自己实现
        }
    }
}
