/*
 * Sets up a fragment whose layout has a status-bar spacer view and a FrameLayout. It makes the
 * status bar translucent over that spacer at setup and each time the fragment is shown again. An
 * inner JsBridge exposes JavascriptInterface methods that return user info as JSON, log out,
 * forward bottom-bar visibility to HomeActivity, and record three window-closed flags in static
 * fields shared by all instances.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.model.JsModel;
import com.jaeger.library.StatusBarUtil;

import app.session.UserManager;

/**
 * 发现
 */

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.v)
    public View statusBarView;
    @BindView(R.id.discover_web)
    public FrameLayout mWebGroup;
    public boolean bottomBarVisible = true;
    /**
     * Static flags written by the JsBridge close callbacks; they start true and are shared across
     * instances.
     */
    public static boolean detailWindowClosed = true;
    public static boolean imgWindowClosed = true;
    public static boolean videoWindowClosed = true;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        try {
            // Any exception from reading the configuration or from the superclass handler is
            // caught and ignored.
            int o = getResources().getConfiguration().orientation;
            super.onConfigurationChanged(config);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_fragment;
    }

    @Override
    public void initData(Bundle save) {


        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, statusBarView);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Reapplies the translucent status bar, alpha 0 over statusBarView, each time the
            // fragment becomes visible again; hiding changes nothing.
            StatusBarUtil.setTranslucentForImageView(mActivity, 0, statusBarView);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public static void resetState() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the superclass pause; it is empty here, so overriding it is the way to add
        // pause work.
        onPauseHook();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPauseHook() {
    }

    /**
     * Methods marked JavascriptInterface can be called by page script in a WebView this object is
     * added to; Android runs such calls on a WebView background thread, not the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public String getUserInfomation() {
            // Serializes whatever UserManager.getUserInfo returns with fastjson.
            return JSON.toJSONString(UserManager.getUserInfo());
        }

        @JavascriptInterface
        public void LoginAgain() {
            logout();
        }

        @JavascriptInterface
        public void showOrhideBottomBar(boolean show) {
            // Bundles the visibility flag with statusBarView into a JsModel and hands it to
            // HomeActivity.dispatchJsModel.
            JsModel model = new JsModel();
            model.setShow(show);
            model.setView(statusBarView);
            HomeActivity.dispatchJsModel(model);
        }

        @JavascriptInterface
        public void closeDetailWinCallBack(boolean r) {
            // Overwrites the shared static flag with the value sent by the page.
            detailWindowClosed = r;
        }

        @JavascriptInterface
        public void closeImgWinCallBack(boolean s) {
            imgWindowClosed = s;
        }

        @JavascriptInterface
        public void closeVideoWinCallBack(boolean t) {
            videoWindowClosed = t;
        }
    }
}
