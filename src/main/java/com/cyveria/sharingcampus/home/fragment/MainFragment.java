/*
 * Runs the app's main screen: a bottom bar of twelve tabs, each tied by index to a child fragment,
 * or for indexes 6 to 10 to an action that opens a page or another app instead of switching
 * fragments. initData drives setup: loadVersionInfo first calls initFragments to fill the
 * fragments array and send the config and version requests, then tabs are built, shown or hidden
 * from stored flags, added in index order, and given a selection listener. Bottom-bar visibility
 * is shared state changed by the label images, EventBus events and tab selection, with
 * keepBottomBarVisible deciding whether a pending hide still applies. A version response can open
 * an update dialog whose callbacks close the app, dismiss the dialog, or download and install the
 * package.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import launcher.SupplementLauncher;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ash.UmengEventsKt;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.model.AdMallModel;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.common.widget.BottomBar;
import com.cyveria.sharingcampus.common.widget.BottomBarTab;
import com.cyveria.sharingcampus.device.activity.DeviceMainActivity;
import com.cyveria.sharingcampus.h5web.H5Fragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.activity.rsinformation.RsInforMationFragment;
import com.cyveria.sharingcampus.home.model.AppUpdateModel;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.cyveria.sharingcampus.home.model.CustomerReceivedCouponVo;
import com.cyveria.sharingcampus.home.model.DeviceServiceModel;
import com.cyveria.sharingcampus.home.model.JsModel;
import com.cyveria.sharingcampus.home.widget.AppDownloadDialog;
import com.cyveria.sharingcampus.home.widget.AppUpdateDialog;
import com.cyveria.sharingcampus.integraltask.IntegralTaskHomeFragment;
import com.cyveria.sharingcampus.integraltask.utils.TaskAdAndroidJs;
import com.cyveria.sharingcampus.reserve.Reserve1Activity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

import callback.StringCallback;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;

import response.HttpResponse;

import app.config.ConfigCacheUtils;

import app.network.JsonCallback;

import permission.PermissionCallback;
import permission.PermissionRequest;

import download.DownloadManager;

import downloader.DownloadListener;
import downloader.DownloadTask;

/**
 * Implements the update dialog's listener so the dialog can report the user's choice back through
 * onCancel and onConfirm.
 */
public class MainFragment extends BaseFragment implements AppUpdateDialog.UpdateListener{
    /**
     * Indexed like the bottom-bar tabs: slot i holds the fragment shown when tab i is selected. It
     * has twelve slots because twelve tabs are added, so an index from 0 to 11 is always in range.
     */
    public final SupportFragment[] fragments = new SupportFragment[12];
    public BottomBarTab homeTab;
    public BottomBarTab discoverTab;
    public BottomBarTab taobaoDealsTab,shopTab,taskTab,shortVideoTab,mineTab,couponTab,vipTab,cartTab,waterStoreTab,amyStoreTab;
    public DiscoverFragment discoverFragment;
    /**
     * Index of the tab whose fragment was last switched in. The "cleardcgz" event reselects it,
     * and it is not updated for tabs that only launch something.
     */
    public int currentTab = 0;
    /**
     * Static so other code can read the ad data parsed by loadAdMallData. It stays null until that
     * request succeeds, and a later success replaces it.
     */
    public static AdMallModel adMallData;
    /**
     * Static handle to this fragment's scanner view, set in initData, so code outside this class
     * can reach it.
     */
    public static ZBarView scannerView;
    public AppUpdateDialog updateDialog;
    public AppDownloadDialog downloadDialog;
    /**
     * Counts download errors across the update download. Automatic retries stop once it passes 2,
     * as traced in onError.
     */
    public int downloadRetryCount = 0;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.title) public TextView mTitle;
    @BindView(R.id.subimg) public ImageView mSubImg;
    @BindView(R.id.device_switch)
    public AppCompatImageView mDeviceSwitchBtn;
    /**
     * When true, a pending exit animation leaves the bar visible, and the "ButtunTabVisible" event
     * shows the bar instead of toggling it. Tab selection sets it false only for tab 4.
     */
    public boolean keepBottomBarVisible = false; // 底栏Visible
    @BindView(R.id.lableImg) public ImageView lableImg;
    @BindView(R.id.lableImg2) public ImageView lableImg2;
    @BindView(R.id.dcxiyi)
    public Button  dcxiyi;//蓝牙洗衣
    @BindView(R.id.toolbar_img)
    public ImageView mToolbarImg;//顶部图片
    @BindView(R.id.toolbar_group) public FrameLayout mToolbarGroup;
    @BindView(R.id.zbarview)
    public ZBarView zbarview;
    @BindView(R.id.main_group) public FrameLayout mMainGroup;
    @BindView(R.id.frame_group)
    public FrameLayout mFrameGroup;
    @BindView(R.id.bottomBar) public BottomBar mBottomBar;
    /**
     * Tab positions in the order the tabs are added to the bar: 0 home, 1 discover, 2 taobaoDeals,
     * 3 shop, 4 short video, 5 task, 6 coupon, 7 vip, 8 cart, 9 water store, 10 amy store, 11
     * mine.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_5 = 5;
    public static final int TAB_INDEX_6 = 6;
    public static final int TAB_INDEX_7 = 7;
    public static final int TAB_INDEX_8 = 8;
    public static final int TAB_INDEX_9 = 9;
    public static final int TAB_INDEX_10 = 10;
    public static final int TAB_INDEX_11 = 11;
    /**
     * Request code passed with the openPath calls for tabs 7 and 8.
     */
    public static final int REQUEST_CODE_NAVIGATE = 2333;
    /**
     * Lets onResume run its one-time permission step only on the first resume of this instance.
     */
    public boolean firstResume = true;

    /**
     * Title per tab index, read when a tab's fragment is switched in. Indexes 0 and 1 share one
     * string, 2 to 10 share another, and 11 has its own.
     */
    public final int[] tabTitleResIds = {
            R.string.colorful_self_device,
            R.string.colorful_self_device,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.gz_title,
            R.string.user_center,
    };

    /**
     * Click handler for the dcxiyi button. It does nothing when there is no network. Otherwise it
     * opens the reservation screen and passes a fixed title in the "title" extra.
     */
    private void onWashingMachineClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        Intent i=new Intent(mActivity, Reserve1Activity.class);
        i.putExtra("title","蓝牙洗衣");
        startActivity(i);
    }

    /**
     * Toggles the bottom bar from the first label image. Unlike the sub-label handler, it swaps
     * the two label images at once, so lableImg shows while the bar is visible and lableImg2 shows
     * while it is hidden.
     */
    private void toggleBottomBarFromLabel(View view) {
        // The bar's visibility is set right away, and the animation end sets it again. This keeps
        // the final state even if the animation is cut short.
        if (mBottomBar.getVisibility() == View.VISIBLE) {
            try {
                mBottomBar.setVisibility(View.GONE);
                lableImg2.setVisibility(View.VISIBLE);
                lableImg.setVisibility(View.GONE);
                // The animation is only loaded after the visibility change, so a missing animation
                // resource stops the animation but not the change itself.
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_exit_anim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            mBottomBar.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                    }
                });
                mBottomBar.setAnimation(animation);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                lableImg2.setVisibility(View.GONE);
                lableImg.setVisibility(View.VISIBLE);
                mBottomBar.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_enter_anim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            mBottomBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                });
                mBottomBar.setAnimation(animation);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Toggles the bar from the second label image, which tab 4 and the first label reveal while
     * the bar is hidden. When hiding, the label images are left as they are. When showing, they
     * are swapped only at animation end.
     */
    private void toggleBottomBarFromSubLabel(View view) {
        if (mBottomBar.getVisibility() == View.VISIBLE) {
            try {
                mBottomBar.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_exit_anim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            mBottomBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                });
                mBottomBar.setAnimation(animation);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mBottomBar.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_enter_anim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Waiting for the animation end means lableImg2 stays on screen during the
                        // enter animation, and lableImg appears once the bar is fully in.
                        try {
                            mBottomBar.setVisibility(View.VISIBLE);
                            lableImg2.setVisibility(View.GONE);
                            lableImg.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                });
                // The same animation object is set on both the label and the bar, so the single
                // end callback above serves both views.
                lableImg2.setAnimation(animation);
                mBottomBar.setAnimation(animation);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_main_fragment;
    }

    /**
     * EventBus handler for device service events. Only the state "used" matters: it stores the
     * service id, name and icon in preferences and then opens the device screen. A null state or
     * any other value does nothing.
     */
    @Subscribe
    public void registerDeviceServiceEvent(DeviceServiceModel event){
        try {
            if(event.getState() == null){
                return;
            }
            if("used".equals(event.getState())){
                // The three values are written before the activity starts, so the device screen
                // can read them from preferences when it opens. Any exception is swallowed.
                SPUtils.getInstance().put("device_service_id",event.getServiceId());
                SPUtils.getInstance().put("device_service_name",event.getServiceName());
                SPUtils.getInstance().put("device_service_icon",event.getServiceIcon());
                startActivity(DeviceMainActivity.class);
            }
        }catch (Exception e){

        }

    }

    /**
     * EventBus handler that reacts to three event types: "cleardcgz" reselects currentTab,
     * "ALMMHomeFragment" selects tab 2, and "ButtunTabVisible" toggles the bar. Other types do
     * nothing. A null type throws inside the try and is printed.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        if (data != null) {
            try {
                if (data.getType().equals("cleardcgz")) {
                    mBottomBar.setCurrentItem(currentTab);
                } else if (data.getType().equals("ALMMHomeFragment")) {
                    mBottomBar.setCurrentItem(TAB_INDEX_2);
                } else if (data.getType().equals("ButtunTabVisible")) {
                    // A tab that pins the bar visible makes this event show the bar instead of
                    // toggling it.
                    if (keepBottomBarVisible) {
                        mBottomBar.setVisibility(View.VISIBLE);
                        return;
                    }
                    int visibility = mBottomBar.getVisibility();
                    try {
                        if (visibility == View.VISIBLE) {
                            mBottomBar.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_exit_anim);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    try {
                                        // The flag is checked again at animation end, because a
                                        // tab selected during the exit animation may have pinned
                                        // the bar visible in the meantime.
                                        if (keepBottomBarVisible) {
                                            mBottomBar.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        mBottomBar.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            mBottomBar.setAnimation(animation);
                        } else {
                            mBottomBar.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.pop_enter_anim);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    try {
                                        mBottomBar.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            mBottomBar.setAnimation(animation);
                        }
                    } catch (Resources.NotFoundException e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the screen in a fixed order. loadVersionInfo comes first, so initFragments fills the
     * fragments array before the tab listener can index into it. Tab visibility comes next, then
     * the tabs are added in index order, then the listener is attached, and finally the tab from
     * the arguments is selected.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Publishes the bound scanner view through the static field, so it only has a value
            // after this fragment's views are bound.
            scannerView = zbarview;

            // Records the host activity in the application's static field.
            BaseApplication.currentActivity = mActivity;
            mToolbar.setBackgroundResource(R.drawable.a_bar);
            StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, Color.TRANSPARENT, mToolbar);
            ImmersionBar.with(mActivity).init();

            // Besides building the fragments, this sends the version check. Its reply comes back
            // asynchronously and may open the update dialog at any later point.
            loadVersionInfo(savedInstanceState);
            // 底部Tab配置
            {
                homeTab = new BottomBarTab(mActivity, R.drawable.home_tab_selector, "首页");
                discoverTab = new BottomBarTab(mActivity, R.drawable.my_tab_info_selector, "发现");
                taobaoDealsTab = new BottomBarTab(mActivity, R.drawable.huigou_tab_selector, "淘宝惠购");
                shortVideoTab = new BottomBarTab(mActivity, R.drawable.dsp_tab_selector, "短视频");
                shopTab = new BottomBarTab(mActivity, R.drawable.gzp_tab_selector, "商城");
                taskTab = new BottomBarTab(mActivity, R.drawable.my_tab_renwu_selector, "任务");
                mineTab = new BottomBarTab(mActivity, R.drawable.my_tab_selector, "我的");
                couponTab = new BottomBarTab(mActivity, R.drawable.home_tab_coupon, "优惠券");
                vipTab = new BottomBarTab(mActivity, R.drawable.home_tab_wh_vip, "会员特权");
                cartTab = new BottomBarTab(mActivity, R.drawable.home_tab_wh_goods, "购物车");
                waterStoreTab = new BottomBarTab(mActivity, R.drawable.home_tab_wh_goods, "水仓库");
                amyStoreTab = new BottomBarTab(mActivity, R.drawable.home_tab_wh_mall, "艾米有店");
                // Raw preference strings. For each of these flags, only the exact value "1" makes
                // the related tab visible.
                String sub2 = SPUtils.getInstance().getString("goodsboodel", "");//商城
                String sub3 = SPUtils.getInstance().getString("zhixun", "");//资讯
                // An empty or missing preference hides the discover tab, the same as any value
                // other than "1".
                if (!StringUtils2.isEmpty(sub3)) {
                    if (sub3.equals("1")) {
                        discoverTab.setVisibility(View.VISIBLE);
                    } else {
                        discoverTab.setVisibility(View.GONE);
                    }
                } else {
                    discoverTab.setVisibility(View.GONE);
                }
                loadAdMallData();
                // Method reference to the click handler above, so the network check runs on every
                // click.
                dcxiyi.setOnClickListener(this::onWashingMachineClick);
            // The session cache value takes priority over the stored preference. For example, a
            // cache value of "1" shows the shop tab whatever goodsboodel holds. An empty cache
            // falls back to the preference, and an empty preference hides the tab.
            if (!StringUtils2.isEmpty(AppSessionUtils.userTokenCache)) {
                    if (AppSessionUtils.userTokenCache.equals("1")) {
                        shopTab.setVisibility(View.VISIBLE);
                    } else {
                        shopTab.setVisibility(View.GONE);
                    }
                } else {
                    if (!StringUtils2.isEmpty(sub2)) {
                        if (sub2.equals("1")) {
                            shopTab.setVisibility(View.VISIBLE);
                        } else {
                            shopTab.setVisibility(View.GONE);
                        }
                    } else {
                        shopTab.setVisibility(View.GONE);
                    }
                }

                // Both label images start hidden. Tab 4 and the toggle handlers reveal them later.
                lableImg.setVisibility(View.GONE);
                lableImg.setOnClickListener(this::toggleBottomBarFromLabel);
                lableImg2.setVisibility(View.GONE);
                lableImg2.setOnClickListener(this::toggleBottomBarFromSubLabel);
                try {
                    // Each boolean flag shows its tab only when stored as true, and a missing key
                    // is read through the preference helper's default. The five checks share one
                    // try, so an exception skips the checks that follow it.
                    boolean showWaterStorgeTab = SPUtils.getInstance().getBoolean("show_tab_water_storage");
                    if(showWaterStorgeTab){
                        waterStoreTab.setVisibility(View.VISIBLE);
                    }else {
                        waterStoreTab.setVisibility(View.GONE);
                    }

                    boolean showCouponTab = SPUtils.getInstance().getBoolean("show_tab_coupon");
                    if(showCouponTab){
                        couponTab.setVisibility(View.VISIBLE);
                    }else {
                        couponTab.setVisibility(View.GONE);
                    }

                    boolean showVipTab = SPUtils.getInstance().getBoolean("show_tab_wh_vip");
                    if(showVipTab){
                        vipTab.setVisibility(View.VISIBLE);
                    }else {
                        vipTab.setVisibility(View.GONE);
                    }
                    boolean showGoodsTab = SPUtils.getInstance().getBoolean("show_tab_wh_goods");
                    if(showGoodsTab){
                        cartTab.setVisibility(View.VISIBLE);
                    }else {
                        cartTab.setVisibility(View.GONE);
                    }

                    boolean amyStoreTab1 = SPUtils.getInstance().getBoolean("key_amy_store");
                    if(amyStoreTab1){
                        amyStoreTab.setVisibility(View.VISIBLE);
                    }else {
                        amyStoreTab.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Declared outside the try blocks so that the later short-video blocks can read
                // the values read here.
                String baiduqingtengxinxiliu = null;
                String sub6 = null;
                try {
                    sub6 = SPUtils.getInstance().getString("taobaokemall", "");
                    // Same priority rule as the shop tab: a non-empty userIdCache decides, and
                    // only when it is empty does the stored "taobaokemall" value decide.
                    if (!StringUtils2.isEmpty(AppSessionUtils.userIdCache)) {
                        if (AppSessionUtils.userIdCache.equals("1")) {
                            taobaoDealsTab.setVisibility(View.VISIBLE);
                        } else {
                            taobaoDealsTab.setVisibility(View.GONE);
                        }
                    } else {
                        if (!StringUtils2.isEmpty(sub6)) {
                            if (sub6.equals("1")) {
                                taobaoDealsTab.setVisibility(View.VISIBLE);
                            } else {
                                taobaoDealsTab.setVisibility(View.GONE);
                            }
                        } else {
                            taobaoDealsTab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String sub7 = SPUtils.getInstance().getString("renwuhome", "");
                    if (!StringUtils2.isEmpty(AppSessionUtils.sellerIdCache)) {
                        if (AppSessionUtils.sellerIdCache.equals("1")) {
                            taskTab.setVisibility(View.VISIBLE);
                        } else {
                            taskTab.setVisibility(View.GONE);
                        }
                    } else {
                        if (!StringUtils2.isEmpty(sub7)) {
                            if (sub7.equals("1")) {
                                taskTab.setVisibility(View.VISIBLE);
                            } else {
                                taskTab.setVisibility(View.GONE);
                            }
                        } else {
                            taskTab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This block runs after the one above, so the stored "taobaokemall" value alone
                // sets the tab's final visibility. If the read above threw, sub6 is still null
                // here and the tab is hidden.
                try {
                    if (!StringUtils2.isEmpty(sub6)) {
                        if (sub6.equals("1")) {
                            taobaoDealsTab.setVisibility(View.VISIBLE);
                        } else {
                            taobaoDealsTab.setVisibility(View.GONE);
                        }
                    } else {
                        taobaoDealsTab.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    baiduqingtengxinxiliu = SPUtils.getInstance().getString("baiduqingtengxinxiliu", "");
                    // Here the non-empty campusIdCache decides the short-video tab. Otherwise, the
                    // stored "baiduqingtengxinxiliu" value decides it.
                    if (!StringUtils2.isEmpty(AppSessionUtils.campusIdCache)) {
                        if (AppSessionUtils.campusIdCache.equals("1")) {
                            shortVideoTab.setVisibility(View.VISIBLE);
                        } else {
                            shortVideoTab.setVisibility(View.GONE);
                        }
                    } else {
                        if (!StringUtils2.isEmpty(sub2)) {
                            if (baiduqingtengxinxiliu.equals("1")) {
                                shortVideoTab.setVisibility(View.VISIBLE);
                            } else {
                                shortVideoTab.setVisibility(View.GONE);
                            }
                        } else {
                            shortVideoTab.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs last for the short-video tab, so the stored "baiduqingtengxinxiliu"
                // value alone sets its final visibility. An empty value hides the tab.
                try {
                    if (!StringUtils2.isEmpty(baiduqingtengxinxiliu)) {
                        if (baiduqingtengxinxiliu.equals("1")) {
                            shortVideoTab.setVisibility(View.VISIBLE);
                        } else {
                            shortVideoTab.setVisibility(View.GONE);
                        }
                    } else {
                        shortVideoTab.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                try {
                    // The order tabs are added fixes their indexes, and it must match both the
                    // fragments array and tabTitleResIds. Tabs hidden above are still added, so
                    // every index keeps its position.
                    mBottomBar
                            .addItem(homeTab)
                            .addItem(discoverTab)
                            .addItem(taobaoDealsTab)
                            .addItem(shopTab)
                            .addItem(shortVideoTab)
                            .addItem(taskTab)
                            .addItem(couponTab)
                            .addItem(vipTab)
                            .addItem(cartTab)
                            .addItem(waterStoreTab)
                            .addItem(amyStoreTab)
                            .addItem(mineTab);
                    // This selection happens before the listener below is attached. The initial
                    // tab from the arguments is set again at the end of initData, after the
                    // listener exists.
                    mBottomBar.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mBottomBar != null) {
                    mBottomBar
                            .setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {

                                @Override
                                public boolean onTabSelected(int index, int position) {
                                    try {
                                        BaseApplication.eventBus.post(new BusEventData("VideoFragmentBusWebView"));
                                        lableImg.setVisibility(View.GONE);
                                        lableImg2.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Tabs 0 to 3 pin the bar visible, so a hide still in progress
                                    // from tab 4 or from an event ends with the bar shown.
                                    if (index == TAB_INDEX_0) {
                                        try {
                                                keepBottomBarVisible = true;
                                                mBottomBar.setVisibility(View.VISIBLE);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_1) {
                                        try {
                                                keepBottomBarVisible = true;
                                                mBottomBar.setVisibility(View.VISIBLE);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_2) {
                                        try {
                                                keepBottomBarVisible = true;
                                                mBottomBar.setVisibility(View.VISIBLE);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_3) {
                                        try {
                                                keepBottomBarVisible = true;
                                                mBottomBar.setVisibility(View.VISIBLE);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_4) {
                                        try {
                                                // Tab 4 unpins the bar and shows lableImg2, which
                                                // the user can tap to bring the bar back. If another
                                                // tab pins the bar before the exit animation ends,
                                                // the end callback keeps it visible.
                                                keepBottomBarVisible = false;
                                                lableImg.setVisibility(View.GONE);
                                                lableImg2.setVisibility(View.VISIBLE);
                                                Animation animation = AnimationUtils.loadAnimation(
                                                        mActivity,
                                                        R.anim.pop_exit_anim
                                                );
                                                animation.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                    }
                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {
                                                    }
                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        if (keepBottomBarVisible) {
                                                            mBottomBar.setVisibility(View.VISIBLE);
                                                        } else {
                                                            mBottomBar.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                mBottomBar.setAnimation(animation);
                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_5) {
                                        // Tab 5 pins the bar. If the application holds a pending
                                        // task id, the task completion call runs first.
                                        keepBottomBarVisible = true;
                                        try {
                                            mBottomBar.setVisibility(View.VISIBLE);
                                            if (!StringUtils2.isEmpty(BaseApplication.pendingTaskId)) {
                                                TaskAdAndroidJs.completeTask(mActivity, BaseApplication.pendingTaskId);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else if (index == TAB_INDEX_10) {
                                       //艾米有店
                                        try {
                                            // Tab 10 posts a click event with the package name,
                                            // then asks the server for the coupon data used to
                                            // open a WeChat mini program.
                                            UmengEventsKt.onClickCommonAdEvent(
                                                    requireContext(),
                                                    getContext().getPackageName(),
                                                    "",
                                                    "",
                                                    "底部button",
                                                    ""
                                            );
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        ((GetRequest<BaseModel<CustomerReceivedCouponVo>>)HttpRequests.get("https://third-service.example/shop/aimishop/queryCustomerReceivedCoupon?source=2")
                                                .headers(AppSessionUtils.buildHeaders())
                                        ).execute(new JsonCallback<BaseModel<CustomerReceivedCouponVo>>(requireContext()) {
                                            @Override
                                            public void onError(HttpResponse<BaseModel<CustomerReceivedCouponVo>> response) {
                                                super.onError(response);
                                            }

                                            @Override
                                            public void onSuccess(BaseModel<CustomerReceivedCouponVo> response) {
                                                // Only code "1000" counts as success. With data
                                                // present, the mini program id and path from the
                                                // response are sent through the WeChat SDK, and with
                                                // null data nothing happens. Any other code shows
                                                // the server's message.
                                                if (response.code.equals("1000")) {//成功
                                                    if (response.data != null) {
                                                        IWXAPI api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID");
                                                        WXLaunchMiniProgram.Req miniReq = new WXLaunchMiniProgram.Req();
                                                        miniReq.userName = response.data.getMiniprogramId();
                                                        miniReq.path = response.data.getMiniprogramPath();
                                                        // Asks the WeChat SDK for the release build of the
                                                        // mini program.
                                                        miniReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                                        api.sendReq(miniReq);
                                                    }
                                                } else {
                                                    ToastUtils.showLong(response.msg);
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                            }
                                        });
                                    } else if (index == TAB_INDEX_6) {
                                        //优惠券
                                        UmengEventsKt.onClickCommonAdEvent(
                                                requireContext(),
                                                "底部tab跳转",
                                                "首页",
                                                "",
                                                "首页底部-优惠券",
                                                "0"
                                        );
                                        // Tab 6 posts a click event and then opens the coupon page
                                        // by URL.
                                        SupplementLauncher.openUrl(
                                                requireContext(),
                                                "优惠券",
                                                "http://commission-static.example/index.html",
                                                false,
                                                0
                                        );
                                    } else if (index == TAB_INDEX_7) {
                                        //会员特权
                                        SupplementLauncher.openPath(
                                                requireActivity(),
                                                "/",
                                                true,
                                                "会员特权",
                                                false,
                                                REQUEST_CODE_NAVIGATE
                                        );
                                    } else if (index == TAB_INDEX_8) {
                                        //购物车
                                        SupplementLauncher.openPath(
                                                requireActivity(),
                                                "/shopping/cart",
                                                true,
                                                "购物车",
                                                false,
                                                REQUEST_CODE_NAVIGATE
                                        );
                                    } else if (index == TAB_INDEX_9) {
                                        //水仓库
                                        UmengEventsKt.onClickCommonAdEvent(
                                                requireContext(),
                                                "底部tab跳转",
                                                "首页",
                                                "",
                                                "首页底部-水仓库",
                                                "0"
                                        );
                                        // The water store URL carries the stored user token as a
                                        // query parameter, read at the moment the tab is tapped.
                                        SupplementLauncher.openUrl(
                                                requireContext(),
                                                "水仓库",
                                                "http://static.example/taskApp/waterStore.html?token="+SPUtils.getInstance().getString("user_token"),
                                                false,
                                                0
                                        );
                                    }
                                    // Launch-only tabs return false here, before the fragment
                                    // switch below. For example, tapping tab 8 opens the cart
                                    // page, but currentTab, the title and the visible fragment
                                    // stay the same.
                                    if (index == TAB_INDEX_6 || index == TAB_INDEX_7 || index == TAB_INDEX_8 || index == TAB_INDEX_9 ||index == TAB_INDEX_10) {
                                        return false;
                                    }
                                    try {
                                        // Shows the title view of the selected tab item.
                                        mBottomBar.getItem(index).getmImTitle().setVisibility(View.VISIBLE);
                                        // When gzAppUrl is set, tab 3 only posts the "homedcgz"
                                        // event and skips the fragment switch below, so currentTab
                                        // keeps its earlier value.
                                        if(index == TAB_INDEX_3 && !StringUtils2.isEmpty(AppSessionUtils.gzAppUrl)) {
                                            HomeActivity.adTopOpen = false;
                                            BusEventData eventData = new BusEventData("homedcgz", "");
                                            BaseApplication.eventBus.post(eventData);
                                        }else {
                                            // Without gzAppUrl, tab 3 posts "ADDUPDATETENCENT" and
                                            // then falls through to the normal fragment switch.
                                            if(index == TAB_INDEX_3) {
                                                HomeActivity.adTopOpen = false;
                                                BusEventData eventData = new BusEventData("ADDUPDATETENCENT", "");
                                                BaseApplication.eventBus.post(eventData);
                                            }
                                            if(index == TAB_INDEX_0){
                                                HomeActivity.adTopOpen = true;
                                            }
                                            // Updated only on this branch, so the "cleardcgz"
                                            // event reselects the last tab whose fragment was
                                            // actually shown.
                                            currentTab = index;
                                            // Shows the fragment at the new index and hides the
                                            // one at the previous position. Both slots must have
                                            // been filled by initFragments.
                                            showHideFragment(fragments[index], fragments[position]);
                                            // Reads the title for the new index from
                                            // tabTitleResIds. For example, index 11 shows the
                                            // user_center string.
                                            mTitle.setText(getString(tabTitleResIds[index]));
                                            if (index == TAB_INDEX_1) {
                                                mSubImg.setVisibility(View.VISIBLE);
                                                mSubImg.setImageResource(R.mipmap.home_menu);
                                                mSubImg.setClickable(true);
                                                mSubImg.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                });
                                            } else {
                                                mSubImg.setVisibility(View.GONE);
                                                mSubImg.setClickable(false);
                                            }
                                            // When any tab other than 1 is switched in, the
                                            // discover fragment gets its pause hook, if one has
                                            // been created.
                                            if (index != TAB_INDEX_1) {
                                                if (discoverFragment != null) {
                                                    discoverFragment.onPauseHook();
                                                }
                                            }
                                        }

                                        //toolbar不显示
                                        if(StringUtils2.isEmpty(BaseApplication.channelCode)){
                                            // The toolbar group ends up hidden whatever channel
                                            // code is set.
                                            mToolbarGroup.setVisibility(View.GONE);
                                        }
                                        else if(BaseApplication.channelCode.equals("DC_01")){
                                            mToolbarGroup.setVisibility(View.GONE);
                                        }
                                        else{
                                            mToolbarGroup.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }

                                @Override
                                public void onTabUnselected(int index) {
                                }

                                @Override
                                public void onTabReselected(int index) {
                                }
                            });
                }
            }
            // Marks the device switch button as selected.
            this.mDeviceSwitchBtn.setSelected(true);
            this.mDeviceSwitchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Reads the initial tab that newInstance stored. If no arguments were set,
            // getArguments() is null, the call throws, and the exception is printed, so tab 0 from
            // the earlier selection stays.
            int initialIndex = getArguments().getInt(INIT_TAB_KEY, DEFAULT_TAB_INDEX);
            mBottomBar.setCurrentItem(initialIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that stores the starting tab index in the arguments, which initData reads after the
     * tab listener is attached.
     */
    public static MainFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt(INIT_TAB_KEY, tabIndex);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when the package manager finds the package. A null or empty name, a name
     * that is not installed, or any other exception all give false.
     */
    public final boolean isPackageInstalled(Context context, String pkgName) {
        boolean status = false;
        try {
            if (pkgName == null || pkgName.isEmpty()) {
                return status;
            }
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            status = packageInfo != null;
        } catch (Exception ignore) {
        }
        return status;
    }

    /**
     * Loads ad data only when the package checked below is installed and the stored campus id is
     * neither "15" nor "117". The parsed result replaces the static adMallData. A body that fails
     * to parse leaves the old value.
     */
    public final void loadAdMallData() {
        try {
            SPUtils.getInstance().getString("user_account");
            String campusId=SPUtils.getInstance().getString("user_campus_id");
            // A null campus id would throw here, and the outer catch would end the method quietly.
            if (isPackageInstalled(mActivity,"com.taobao.taobao") && !campusId.equals("15") && !campusId.equals("117")) {
                HttpHeaders headers = new HttpHeaders();
                headers.put("Content-Type", "application/json");
                ((GetRequest<String>) HttpRequests.get(AppSessionUtils.testJsonUrl)
                        .tag(this)
                        .headers(headers)).execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            // Gson returns null for an empty body, and that null is then stored as
                            // adMallData.
                            AdMallModel model = new Gson().fromJson(response.getBody(), AdMallModel.class);
                            adMallData=model;
                        } catch (JsonSyntaxException ignore) {
                        }
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills slot 0 from the companion factory of the home fragment.
     */
    public final void initHomeFragment() {
        fragments[TAB_INDEX_0] = HomeFragmentV4.Companion.createInstance();
    }

    /**
     * Sends the area switch config request and fills the fragments array. After a restore it finds
     * the existing child fragments, and otherwise it creates new ones and loads them all into
     * main_group with tab 0 shown. Slot 3 holds the discover fragment in both cases.
     */
    public final void initFragments(Bundle savedInstanceState) {
        try {
            ((GetRequest<String>) HttpRequests.get("https://base-app.example/area/switchs?areaId=" + UserManager.getInstance().getCampusId())
                    .tag(this)
                    .headers(AppSessionUtils.buildHeaders()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // The parsed config is handed on only when it is not null. Parse
                                // errors are swallowed, so the cached config stays as it was.
                                BaseConfigModel baseConfigModel = new Gson().fromJson(
                                        response.getBody(),
                                        BaseConfigModel.class
                                );
                                if (baseConfigModel != null) {
                                    ConfigCacheUtils.applyBaseConfig(baseConfigModel);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    });
            // A saved state means the child fragments already exist in the child fragment manager.
            // They are looked up by class rather than created again.
            if (savedInstanceState != null) {
                mToolbarGroup.setVisibility(View.GONE);
                fragments[TAB_INDEX_0] = findChildFragment(HomeFragmentV4.class);
                fragments[TAB_INDEX_1] = findChildFragment(RsInforMationFragment.class);
                discoverFragment = findChildFragment(DiscoverFragment.class);
                fragments[TAB_INDEX_5] = findChildFragment(IntegralTaskHomeFragment.class);
                fragments[TAB_INDEX_2] = findChildFragment(ALMMHomeFragment.class);
                fragments[TAB_INDEX_4] = findChildFragment(VideoHomeFragment.class);
                fragments[TAB_INDEX_3] = discoverFragment;
                fragments[TAB_INDEX_6] = findChildFragment(H5Fragment.class);
                fragments[TAB_INDEX_7] = findChildFragment(H5Fragment.class);
                fragments[TAB_INDEX_8] = findChildFragment(H5Fragment.class);
                fragments[TAB_INDEX_9] = findChildFragment(H5Fragment.class);
                fragments[TAB_INDEX_10] = findChildFragment(H5Fragment.class);
                fragments[TAB_INDEX_11] = findChildFragment(NewPersonalCenterFragment.class);
                mTitle.setText(tabTitleResIds[TAB_INDEX_0]);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Hides every restored fragment except slot 0 in a single transaction, so the
                // screen comes back on the first tab.
                for (int i = 0; i < fragments.length; i++) {
                    SupportFragment fragment = fragments[i];
                    if (i != TAB_INDEX_0) {
                        transaction.hide(fragment);
                    } else {
                        transaction.show(fragment);
                    }
                }
                // Commits while allowing state loss, so the commit does not fail when the state
                // has already been saved.
                transaction.commitAllowingStateLoss();
            } else {
                initHomeFragment();
                fragments[TAB_INDEX_1] = RsInforMationFragment.newInstance();
                fragments[TAB_INDEX_5] = IntegralTaskHomeFragment.newInstance();
                discoverFragment = DiscoverFragment.newInstance();
                fragments[TAB_INDEX_2] = ALMMHomeFragment.newInstance();
                fragments[TAB_INDEX_4] = VideoHomeFragment.newInstance();
                fragments[TAB_INDEX_3] = discoverFragment;
                fragments[TAB_INDEX_6] = H5Fragment.newInstance();
                fragments[TAB_INDEX_7] = H5Fragment.newInstance();
                fragments[TAB_INDEX_8] = H5Fragment.newInstance();
                fragments[TAB_INDEX_9] = H5Fragment.newInstance();
                fragments[TAB_INDEX_10] = H5Fragment.newInstance();
                fragments[TAB_INDEX_11] = NewPersonalCenterFragment.newInstance();
                mTitle.setText(tabTitleResIds[TAB_INDEX_0]);
                // Loads all twelve fragments as roots in main_group and shows tab 0 first. The
                // other fragments are added but stay hidden until their tab is selected.
                loadMultipleRootFragment(R.id.main_group, TAB_INDEX_0, fragments);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        // Runs only on the first resume. It asks for permissions only below API level 23, then
        // clears the flag either way.
        if (firstResume) {
            if (Build.VERSION.SDK_INT < 23) {
                requestPermissions();
            }
            firstResume = false;
        }
        super.onResume();
    }


    /**
     * Enables or disables only the home, discover, taobaoDeals, short video, shop and mine tabs.
     * The other six tabs are not touched. It does nothing quietly if the tabs are not built yet.
     */
    public void setTabsEnabled(boolean enabled) {
        try {
            homeTab.setEnabled(enabled);
            discoverTab.setEnabled(enabled);
            taobaoDealsTab.setEnabled(enabled);
            shortVideoTab.setEnabled(enabled);
            shopTab.setEnabled(enabled);
            mineTab.setEnabled(enabled);

        } catch (Exception ignore) {
        }
    }

    /**
     * 全屏
     */
    public void applyFullScreenMode(JsModel jsModel) {
        try {
            // Posting to the toolbar runs the change on the UI thread after any pending view work,
            // so callers on other threads can use this method.
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When isShow is true, the method shows the bar, leaves full screen and
                        // sets a transparent status bar with the given alpha. When it is false, it
                        // hides the bar and enters full screen.
                        if (jsModel.isShow()) {
                            mBottomBar.setVisibility(View.VISIBLE);
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//等同于取消全屏
                            StatusBarUtil.setColor(mActivity, Color.TRANSPARENT, jsModel.getStatusBarAlpha());
                        } else {
                            mBottomBar.setVisibility(View.GONE);
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//等同于全屏
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects a tab by index once the bar is bound. The tab's listener decides whether the content
     * actually changes.
     */
    public void selectTab(int tabIndex) {
        if (mBottomBar != null) {
            mBottomBar.setCurrentItem(tabIndex);
        }
    }

    /**
     * Handles a cancelled update by its force flag. "1" or "Y" finishes the host activity. "0",
     * "N", an empty value or the literal "null" dismiss the dialog. Any other value leaves
     * everything as it is.
     */
    @Override
    public void onCancel(AppUpdateModel updateInfoModel, Bundle savedInstanceState) {
        if (updateInfoModel != null) {
            try {
                // A forced update cannot be skipped, so cancelling it closes the activity.
                if ("1".equals(updateInfoModel.getUpflag()) || "Y".equals(updateInfoModel.getUpflag())) {
                    getActivity().finish();
                }
                if ("0".equals(updateInfoModel.getUpflag()) || "N".equals(updateInfoModel.getUpflag())) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }else if(StringUtils2.isEmpty(updateInfoModel.getUpflag()) || updateInfoModel.getUpflag().equals("null")) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds the fragments first, then asks the server whether a new version exists for the user's
     * campus. The reply may open the update dialog.
     */
    public final void loadVersionInfo(Bundle savedInstanceState){
        try {
            initFragments(savedInstanceState);
            // The campus id is read when the call is made, so it must already be stored before
            // initData runs.
            String versionUrl = "https://home-app.example/app/version/manage/declare/renewal?areaId=" + UserManager.getInstance().getCampusId() +"&version=4.3.110&publishClient=1";
            ((GetRequest<String>) HttpRequests.get(versionUrl)
                    .tag(getActivity())
                    .headers(AppSessionUtils.buildHeaders()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            String version = "";
                            LogUtil.e(versionUrl, response.getBody());
                            try {
                                // The body is parsed in two steps. The top-level "code" must be
                                // 1000, and "data" is read as a string and parsed again as its own
                                // JSON object. A missing field throws and is swallowed, so no
                                // dialog is shown.
                                JSONObject data = new JSONObject(response.getBody());
                                int code = data.getInt("code");
                                if (1000 == code) {
                                    String dataStr = data.getString("data");
                                    JSONObject model2 = new JSONObject(dataStr);
                                    AppUpdateModel updateInfoModel = new AppUpdateModel();
                                    updateInfoModel.setDownload(model2.getString("downloadUrl"));
                                    updateInfoModel.setVersion(model2.getString("versionNum"));
                                    updateInfoModel.setOsName(model2.getString("clientSys"));
                                    updateInfoModel.setUpdec(model2.getString("comment"));
                                    updateInfoModel.setUpflag(model2.getString("isForce"));
                                    version = updateInfoModel.getVersion();
                                    // The dialog appears only for a non-empty version other than
                                    // the literal "null". For example, versionNum "null" with code
                                    // 1000 shows nothing.
                                    if (!StringUtils.isEmpty(version)&&!version.equals("null")) {
                                        // The dialog is created once with the first model
                                        // received. Later responses show that same instance again.
                                        if (updateDialog == null) {
                                            updateDialog = new AppUpdateDialog(mActivity, updateInfoModel, savedInstanceState, MainFragment.this);
                                        }
                                        // The update dialog can only be closed through its own
                                        // buttons, which call onCancel or onConfirm.
                                        updateDialog.setCancelable(false);
                                        updateDialog.setCanceledOnTouchOutside(false);
                                        dismissWaitDialog();
                                        updateDialog.show();
                                    }
                                }
                            } catch (Exception ignore) {
                            }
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
        }catch (Exception e){

        }
    }

    /**
     * Argument key for the starting tab. DEFAULT_TAB_INDEX is used when the key is missing, and
     * LAST_TAB_INDEX matches the last slot of the fragments array.
     */
    public static final String INIT_TAB_KEY = "initTab";
    public static final int DEFAULT_TAB_INDEX = 0;
    public static final int LAST_TAB_INDEX = 11;

    /**
     * Starts the update download once storage permission is granted. It swaps the update dialog
     * for a progress dialog, runs a download task with retries and pause or resume, and opens the
     * system installer when the download finishes.
     */
    @Override
    public void onConfirm(String downloadUrl,AppUpdateDialog updateDialog) {
        try {
            // The runtime permission request must succeed before anything is downloaded. A denial
            // only shows a toast, and the update dialog stays open.
            PermissionRequest.with(MainFragment.this)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            try {
                                updateDialog.dismiss();
                                downloadDialog = new AppDownloadDialog(mActivity);
                                downloadDialog.setCancelable(false);
                                downloadDialog.setCanceledOnTouchOutside(false);
                                dismissWaitDialog();
                                downloadDialog.show();
                            // The task is registered under the tag "updateApp", and the listener
                            // below uses the same tag.
                            DownloadTask task = DownloadManager.request("updateApp", HttpRequests.get(downloadUrl));
                            task.register(new DownloadListener("updateApp") {
                                @Override
                                public void onProgress(Progress progress) {
                                    try {
                                        // Progress arrives as a fraction from 0 to 1. For example,
                                        // 0.42 becomes 42 for the dialog.
                                        downloadDialog.updateProgress((int) (progress.fraction * 100));
                                    } catch (Exception ignore) {

                                    }
                                }

                                @Override
                                public void onError(Progress progress) {
                                    try {
                                        // The count is checked before it goes up, so errors seen
                                        // at counts 0, 1 and 2 each restart the download. The
                                        // fourth error, at count 3, stops the retries and asks the
                                        // user to tap "继续".
                                        if (downloadRetryCount > 2) {
                                            Toast.makeText(mActivity, "网络不稳定，请点击继续下载", Toast.LENGTH_LONG).show();
                                            if (downloadDialog.btnCheck != null) {
                                                downloadDialog.btnCheck.setText("继续");
                                            }
                                        } else {
                                            // The retry waits 500 ms on a background thread so the
                                            // UI thread is not blocked, then restarts the task on
                                            // the UI thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(500);
                                                    } catch (InterruptedException ignore) {
                                                    }
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            task.start();
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                        downloadRetryCount++;
                                    } catch (Exception ignore) {
                                    }
                                }

                                @Override
                                public void onStart(Progress progress) {
                                    // The button reads "暂停" while a download runs. The
                                    // pause/resume handler below relies on this text.
                                    if (downloadDialog.btnCheck != null) {
                                        downloadDialog.btnCheck.setText("暂停");
                                    }
                                }

                                @Override
                                public void onFinish(File file, Progress progress) {
                                    // 调用系统的安装界面
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // From API level 24, file URIs cannot be shared with other
                                        // apps. The installer gets a FileProvider URI with read
                                        // permission granted instead.
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // This authority must match the FileProvider declared
                                            // for the app, or getUriForFile throws, the catch
                                            // swallows it, and no installer opens.
                                            String packageName = "com.cyveria.sharingcampus" + ".provider";
                                            Uri path = FileProvider.getUriForFile(mActivity, packageName, file);
                                            intent.setDataAndType(path, "application/vnd.android.package-archive");
                                        } else {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Uri uri = Uri.fromFile(file);
                                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                        }
                                        startActivity(intent);
                                        // The activity is finished right after the installer
                                        // starts, so the old screen does not stay behind the
                                        // install.
                                        mActivity.finish();
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onRemove(Progress progress) {
                                }
                            }).save();
                            // The timestamp gives each download a fresh file name, so an earlier
                            // update file is not reused.
                            task.fileName("app_update_" + System.currentTimeMillis() + ".apk");
                            task.start();
                            if (downloadDialog.btnCheck != null) {
                                    downloadDialog.btnCheck.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The button's own text holds the state. "暂停" means a
                                            // download is running, so a tap pauses it. "继续" means
                                            // it is paused or has stopped retrying, so a tap
                                            // starts it again.
                                            if (downloadDialog.btnCheck.getText().toString().equals("暂停")) {
                                                downloadDialog.btnCheck.setText("继续");
                                                task.pause();
                                            } else if (downloadDialog.btnCheck.getText().toString().equals("继续")) {
                                                downloadDialog.btnCheck.setText("暂停");
                                                task.start();
                                            }
                                        }
                                                });
                                    }
                                } catch(Exception ex){

                                }
                        }
                    })
                    .onDenied(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Shown when the storage permission is denied. The download does not
                            // start.
                            showToast("当前应用程序没有获取到相机权限部分功能不能使用，请去设置开启");
                        }
                    })
                    .start();
        }catch (Exception e){

        }
    }
}
