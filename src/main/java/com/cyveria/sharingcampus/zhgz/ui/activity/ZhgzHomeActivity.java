/*
 * Hosts the locker home screen: two tab headers over two ViewPagers, one pager for the user role
 * and one for the admin role, plus a back button, a role menu and a scan button. initData starts
 * two requests, one for manager info and one for the QR-code validity time. Only a manager-info
 * reply with code 1000 leads to initListeners, which wires the buttons and builds the current
 * role's pager through refreshTabs and setupViewPagers. The role, manager info, scan type and
 * validity time sit in static fields shared by every instance, and onDestroy resets the first
 * three.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.zhgz.scan.ZHGZCaptureActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.adapter.BaseFragmentAdapter;
import com.cyveria.sharingcampus.zhgz.ui.dialog.MzNoticeDialog;
import com.cyveria.sharingcampus.zhgz.ui.fragment.AdminMyDepositFragment;
import com.cyveria.sharingcampus.zhgz.ui.fragment.AdminMyTakeFragment;
import com.cyveria.sharingcampus.zhgz.ui.fragment.MyDepositFragment;
import com.cyveria.sharingcampus.zhgz.ui.fragment.MyTakeFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.tencent.smtt.sdk.WebView;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import bean.ManagerInfo;

import menu.ZhgzMenuDialog;

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

import ble.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhgzHomeActivity extends BaseActivity{
    /**
     * Index 0 labels tab1 and index 1 labels tab2; the same arrays are handed to the fragment
     * adapters as page titles.
     */
    public String[] userTabTitles = {"我的取", "我的存"};
    public String[] adminTabTitles = {"超时订单", "违规订单"};
    /**
     * Static, so it outlives a single instance until onDestroy clears it; it is filled only from a
     * reply whose code is 1000 and is passed to the role menu dialog.
     */
    public static ManagerInfo managerInfo;
    public List<Fragment> fragments;
    public BaseFragmentAdapter adminAdapter;
    public BaseFragmentAdapter userAdapter;
    /**
     * Roles are compared with equals against currentRole, which starts as the user role, so the
     * first pager built is the user one.
     */
    public static String userRole = "USER";
    public static String adminRole = "ADMIN";
    /**
     * Starts at 1 and is set to 2 only when a scan is launched outside the user role; onDestroy
     * puts it back to 1.
     */
    public static int scanType = 1;
    /**
     * Kept as a string; it holds "15" until the validity-time request succeeds and replaces it
     * with the reply's "data" value.
     */
    public static String qrCodeInvalidTime ="15";

    public static String currentRole = userRole;

    @BindView(R.id.relatScan)
    public RelativeLayout relatScan;
    @BindView(R.id.relatBack)
    public RelativeLayout relatBack;
    @BindView(R.id.zhgzsaoyisao)
    public ImageView zhgzsaoyisao;
    @BindView(R.id.laundry_title)
    public TextView laundry_title;
    @BindView(R.id.tab1)
    public RelativeLayout tab1;
    @BindView(R.id.tab1txt)
    public TextView tab1txt;
    @BindView(R.id.tab1view)
    public View tab1view;
    @BindView(R.id.tab2)
    public RelativeLayout tab2;
    @BindView(R.id.tab2txt)
    public TextView tab2txt;
    @BindView(R.id.tab2view)
    public View tab2view;

    @BindView(R.id.AdTencent)
    public LinearLayout AdTencent;
    @BindView(R.id.LinearAd)
    public LinearLayout LinearAd;
    @BindView(R.id.adguanbi)
    public LinearLayout adguanbi;
    @BindView(R.id.adtiaoguo)
    public TextView adtiaoguo;
    @BindView(R.id.imageAd)
    public ImageView imageAd;
    @BindView(R.id.webViewAd)
    public WebView webViewAd;



    /**
     * 存取之间切换的滑动
     */
    public ViewPager userViewPager;
    /**
     * 超时和违规订单之间切换的滑动
     */
    public ViewPager adminViewPager;

    /**
     * Called back by the role menu dialog with the chosen role. It relabels both tabs, shows the
     * matching pager on page 0 and hides the other. The admin pager is built lazily, the first
     * time a non-user role is picked while adminAdapter is still null. Switching back to the user
     * role reuses the user pager already built.
     */
    private void switchRole(String role) {
        // Without a network the role stays unchanged and no view is touched.
        if(!NetworkUtils.isNetworkAvailable()){return;}
        currentRole = role;
        if (role.equals(userRole)) {
            tab1txt.setText(userTabTitles[0]);
            tab2txt.setText(userTabTitles[1]);
        } else {
            tab1txt.setText(adminTabTitles[0]);
            tab2txt.setText(adminTabTitles[1]);
        }
        if (currentRole.equals(userRole)) {
            userViewPager.setVisibility(View.VISIBLE);
            userViewPager.setCurrentItem(0);
            adminViewPager.setVisibility(View.GONE);
        } else {
            adminViewPager.setVisibility(View.VISIBLE);
            userViewPager.setVisibility(View.GONE);
            adminViewPager.setCurrentItem(0);
            if(adminAdapter==null){
                // refreshTabs reads the currentRole just set, so it builds the admin fragments and
                // adapter rather than the user ones.
                refreshTabs();
            }
        }
        // Always highlights tab1 to match the page 0 just selected; doing it here keeps the
        // colours right even when the pager was already on page 0 and reports no page change.
        tab1txt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tab1view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tab2txt.setTextColor(getResources().getColor(R.color.black_99));
        tab2view.setBackgroundColor(getResources().getColor(R.color.ffffff));
    }

    private void showRoleDialog(View v) {
        // The dialog receives switchRole as its callback, so a choice made there flows back
        // through switchRole.
        ZhgzMenuDialog zhgzMenuDialog = new ZhgzMenuDialog(activity, managerInfo, this::switchRole);
        zhgzMenuDialog.show();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Both branches open the same capture screen with the same scanner settings. They differ only
     * in the "type" extra ("CUN" for the user role, "ADMIN" otherwise) and in the second branch
     * setting scanType to 2. Without a network the click is ignored.
     */
    private void onScanClicked(View v) {
        if(NetworkUtils.isNetworkAvailable()){
            if (currentRole.equals(userRole)) {
                Intent intent1 = new Intent(activity, ZHGZCaptureActivity.class);
                /*ZxingConfig是配置类*/
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setShowbottomLayout(false);//是否显示底部布局
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.ffffff);//设置扫描框边框颜色
                config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色

                config.setFullScreenScan(false);//是否全屏扫描
                intent1.putExtra("zxingConfig", config);

                intent1.putExtra("type", "CUN");
                startActivity(intent1);
            } else {
                Intent i = new Intent(activity, ZHGZCaptureActivity.class);
                /* ZxingConfig是配置类 */
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setShowbottomLayout(false);//是否显示底部布局
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.ffffff);//设置扫描框边框颜色
                config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色

                config.setFullScreenScan(false);//是否全屏扫描
                i.putExtra("zxingConfig", config);
                i.putExtra("type", "ADMIN");
                // Set before startActivity, so the value is already 2 when the capture screen
                // starts.
                scanType = 2;
                startActivity(i);
            }
        }

    }



    /**
     * Highlights tab1 and moves the current role's pager to page 0; the pager's onPageSelected
     * then applies the same colouring.
     */
    private void onTab1Clicked(View v) {
        if(!NetworkUtils.isNetworkAvailable()){return;}
        tab1txt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tab1view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tab2txt.setTextColor(getResources().getColor(R.color.black_99));
        tab2view.setBackgroundColor(getResources().getColor(R.color.ffffff));
        if (currentRole.equals(userRole)) {
            userViewPager.setCurrentItem(0);
        } else {
            adminViewPager.setCurrentItem(0);
        }
    }

    /**
     * Mirror of onTab1Clicked, for page 1 and tab2.
     */
    private void onTab2Clicked(View v) {
        if(!NetworkUtils.isNetworkAvailable()){return;}
        tab2txt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tab2view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tab1txt.setTextColor(getResources().getColor(R.color.black_99));
        tab1view.setBackgroundColor(getResources().getColor(R.color.ffffff));
        if (currentRole.equals(userRole)) {
            userViewPager.setCurrentItem(1);
        } else {
            adminViewPager.setCurrentItem(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zhgzhomeactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            String title = getIntent().getStringExtra("title");
            initToolbar(false, false, "", "", 0, R.mipmap.zhgztutitlebg);

            // The pagers are found by id here rather than bound, and must be assigned before any
            // reply reaches setupViewPagers.
            userViewPager = findViewById(R.id.viewpager);
            adminViewPager = findViewById(R.id.viewpager2);
            adminViewPager.setVisibility(View.GONE);
            laundry_title.setText(title);

            loadManagerInfo();
            loadQrCodeInvalidTime();
        }catch (Exception e){

        }
    }



    /**
     * Requests manager info for the campus id and account stored in SPUtils, with the session
     * headers. A reply with code 1000 is parsed into the static managerInfo, and
     * onManagerInfoLoaded then wires the screen. Code -2 logs out, and any other code toasts the
     * reply's msg. Parse failures and transport errors both show the generic HTTP error text.
     */
    public void loadManagerInfo() {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String account = SPUtils.getInstance().getString("user_account");
            GetRequest<String> request = HttpRequests.get("https://locker-api.example/svc/api/locker/app/" + campusId + "/grid/managerinfo?managerTel=" + account);
            // Tagging with the activity lets OkGo cancel this request by that tag.
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        String responseData = response.getBody();
                        // The session check sees the raw body before it is parsed as JSON.
                        AppSessionUtils.handleSessionExpired(responseData,activityForManagerInfo(ZhgzHomeActivity.this));
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt("code");
                        // optString gives an empty message when "msg" is absent, so the code is
                        // still checked.
                        String msg = jsonObject.optString("msg");
                        if (code == 1000) {
                            // The whole body, not only a "data" member, is mapped onto
                            // ManagerInfo.
                            managerInfo = gson.fromJson(responseData, ManagerInfo.class);
                            onManagerInfoLoaded(ZhgzHomeActivity.this);
                        } else if (code == -2) {
                            AppSessionUtils.logout(activityForLogout(ZhgzHomeActivity.this));
                        } else {
                            ToastUtils2.showToast(activityForMessage(ZhgzHomeActivity.this), msg); // 提醒消息
                        }
                    } catch (Exception e) {
                        AppSessionUtils.showToastOrNetworkError(activityForError(ZhgzHomeActivity.this), getString(R.string.app_http_error_txt));
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(activityForError(ZhgzHomeActivity.this), getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after success and error alike, so the loading dialog opened
                    // above closes on both paths.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Static hook called from the reply callback; it is the only route in this class to
     * initListeners, so buttons and tabs stay unwired until manager info loads.
     */
    public static void onManagerInfoLoaded(ZhgzHomeActivity activity) {
        activity.initListeners();
    }

    /**
     * Fetches how long a QR code stays valid and stores the reply's "data" string in
     * qrCodeInvalidTime when code is 1000. Code -2 logs out, and other codes toast msg. Unlike
     * loadManagerInfo, a parse failure here shows nothing, and the earlier value stays.
     */
    public void loadQrCodeInvalidTime() {
        try {
            showLoadingDialog();
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String account = SPUtils.getInstance().getString("user_account");
            GetRequest<String> request = HttpRequests.get("https://locker-api.example/svc/api/locker/app/" + "grid/qrcodeInvalidTime");
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Gson gson = new Gson();
                    try {
                        String responseData = response.getBody();
                        AppSessionUtils.handleSessionExpired(responseData,activityForInvalidTime(ZhgzHomeActivity.this));
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt("code");
                        // getString throws when "msg" is absent, which lands in the empty catch
                        // below and leaves qrCodeInvalidTime as it was.
                        String msg = jsonObject.getString("msg");
                        if (code == 1000) {
                            qrCodeInvalidTime= jsonObject.getString("data");
                        } else if (code == -2) {
                            AppSessionUtils.logout(activityForInvalidLogin(ZhgzHomeActivity.this));
                        } else {
                            ToastUtils2.showToast(activityForInvalidTimeMessage(ZhgzHomeActivity.this), msg); // 提醒消息
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    AppSessionUtils.showToastOrNetworkError(activityForInvalidTimeError(ZhgzHomeActivity.this), getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static state so the next instance starts in the user role with scanType 1 and
        // no manager info; qrCodeInvalidTime keeps its last value.
        managerInfo = null;
        currentRole = userRole;
        scanType = 1;
    }


    /**
     * Wires the role menu, back and scan buttons, then builds the tabs and pager for the current
     * role. The notice dialog is shown when the "mianzhexieyikey" flag in the "mianzhexieyi"
     * preferences is false, which includes the case where it was never stored.
     */
    public final void initListeners() {
        try {
            relatScan.setOnClickListener(this::showRoleDialog);
            relatBack.setOnClickListener(this::onBackClicked);
            zhgzsaoyisao.setOnClickListener(this::onScanClicked);
            refreshTabs();


            boolean mianzhe = SharedPrefsUtils.getBooleanWithDefault(activity, "mianzhexieyi", "mianzhexieyikey", false);
            if (!mianzhe) {
                MzNoticeDialog mNoticeDialog = new MzNoticeDialog(ZhgzHomeActivity.this);
                mNoticeDialog.show();

            }

        } catch (Exception e) {
        }
    }





    /**
     * Sets both tab labels for currentRole, highlights tab1, attaches the tab click handlers and
     * rebuilds that role's pager through setupViewPagers. The notify call below reaches the
     * adapter just created there, because setupViewPagers replaces the adapter field.
     */
    public final void refreshTabs() {
        try {
            if (currentRole.equals(userRole)) {
                tab1txt.setText(userTabTitles[0]);
                tab2txt.setText(userTabTitles[1]);
            } else {
                tab1txt.setText(adminTabTitles[0]);
                tab2txt.setText(adminTabTitles[1]);
            }
            tab1txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            tab1view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tab2txt.setTextColor(getResources().getColor(R.color.black_99));
            tab2view.setBackgroundColor(getResources().getColor(R.color.ffffff));
            tab1.setOnClickListener(this::onTab1Clicked);
            tab2.setOnClickListener(this::onTab2Clicked);
            setupViewPagers();
            if (currentRole.equals(userRole)) {
                if(userAdapter!=null) {
                    userAdapter.notifyDataSetChanged();
                }
            } else {
                if(adminAdapter!=null){
                    adminAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Posts to the TabLayout so the work runs on a later pass of its message queue. Each tab then
     * gets a width equal to its text width and side margins of 65 dp converted to pixels. The
     * tab's text view is read through the private "mTextView" field by reflection. If that field
     * is missing or inaccessible, the loop stops at that tab and the tabs after it keep their
     * layout.
     */
    public void adjustTabWidths(TabLayout tabLayout) {

        try {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

                        int desiredMargin = DensityUtils.dpToPx(tabLayout.getContext(), 65.0F);

                        for (int i = 0; i < tabStrip.getChildCount(); i++) {
                            View tabView = tabStrip.getChildAt(i);

                            Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                            textViewField.setAccessible(true);
                            TextView textView = (TextView) textViewField.get(tabView);

                            if (textView != null) {
                                textView.setTextSize(47.0F);
                            }

                            tabView.setPadding(0, 0, 0, 0);
                            int textWidth = textView.getWidth();

                            // A width of 0 means the text has not been laid out yet; measure(0, 0)
                            // passes UNSPECIFIED on both axes, so getMeasuredWidth gives the
                            // text's natural width.
                            if (textWidth == 0) {
                                textView.measure(0, 0);
                                textWidth = textView.getMeasuredWidth();
                            }

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            params.width = textWidth;
                            params.leftMargin = desiredMargin;
                            params.rightMargin = desiredMargin;

                            tabView.setLayoutParams(params);
                            tabView.invalidate();
                        }
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                    }
                }
            });


        }catch (SecurityException | IllegalArgumentException e){

        }
    }

    /**
     * 初始化视图分页
     */
    public final void setupViewPagers() {
        // Builds a fresh fragment list for currentRole, each fragment created with the role
        // string, and a new adapter for that role's pager. Only the current role's pager gets a
        // new adapter and page listener; the other pager keeps what it had. The listener recolours
        // tab1 or tab2 to match the selected page, so swipes and tab clicks end with the same
        // colours.
        try {
            // Replaced on every call, so it holds the list for the role built most recently.
            fragments = new ArrayList<>();
            if (currentRole.equals(userRole)) {
                fragments.add(MyTakeFragment.newInstance(currentRole));
                fragments.add(MyDepositFragment.newInstance(currentRole));
            } else {
                fragments.add(AdminMyTakeFragment.newInstance(currentRole));
                fragments.add(AdminMyDepositFragment.newInstance(currentRole));
            }
            // 适配器
            if (currentRole.equals(userRole)) {
                userAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, userTabTitles);
                userViewPager.setAdapter(userAdapter);


                userViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Page 0 highlights tab1 and any other page highlights tab2, since each
                        // pager holds two fragments.
                        if (i == 0) {
                            tab1txt.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tab1view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            tab2txt.setTextColor(getResources().getColor(R.color.black_99));
                            tab2view.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        } else {
                            tab2txt.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tab2view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            tab1txt.setTextColor(getResources().getColor(R.color.black_99));
                            tab1view.setBackgroundColor(getResources().getColor(R.color.ffffff));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int reason) {
                    }
                });


            } else {
                try {
                    adminAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, adminTabTitles);
                    adminViewPager.setAdapter(adminAdapter);


                    adminViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Same colouring rule as the user pager's listener, applied to the
                            // admin pager's pages.
                            if (i == 0) {
                                tab1txt.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tab1view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tab2txt.setTextColor(getResources().getColor(R.color.black_99));
                                tab2view.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            } else {
                                tab2txt.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tab2view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                tab1txt.setTextColor(getResources().getColor(R.color.black_99));
                                tab1view.setBackgroundColor(getResources().getColor(R.color.ffffff));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int reason) {
                        }
                    });
                } catch (Resources.NotFoundException e) {

                }
            }
        }catch (Exception e){

        }
    }


    /**
     * Each of these helpers returns the activity field declared in the base class; the reply
     * callbacks use them to get the Activity that toasts, logout and error messages need.
     */
    public static Activity activityForManagerInfo(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForLogout(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForMessage(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForError(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForInvalidTime(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForInvalidLogin(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForInvalidTimeMessage(ZhgzHomeActivity activity) {
        return activity.activity;
    }

    public static Activity activityForInvalidTimeError(ZhgzHomeActivity activity) {
        return activity.activity;
    }
}
