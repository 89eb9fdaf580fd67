/*
 * Shows a fixed usage-instructions web page inside an in-app WebView under a toolbar titled for
 * that page. initData sets up the view, installs a client that keeps link navigation inside it,
 * and then loads the page.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShiYongShuoMingActivity extends BaseActivity {
    @BindView(R.id.webview)
    public WebView mNoticeWeb;

    @Override
    public int getLayoutId() {
        return R.layout.shiyongshuomingactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An exception in any setup step is swallowed, and the steps after it, including the page
        // load, do not run.
        try {
            initToolbar(true, true, "使用说明", "", 0, 0);
            // JavaScript and DOM storage are enabled so scripted pages work. Pinch zoom is allowed
            // while the on-screen zoom buttons stay hidden.
            this.mNoticeWeb.getSettings().setJavaScriptEnabled(true);
            this.mNoticeWeb.getSettings().setSupportZoom(true);
            this.mNoticeWeb.getSettings().setBuiltInZoomControls(true);
            this.mNoticeWeb.getSettings().setDisplayZoomControls(false);
            this.mNoticeWeb.getSettings().setDefaultTextEncodingName("utf-8");
            this.mNoticeWeb.getSettings().setDomStorageEnabled(true);
            this.mNoticeWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            this.mNoticeWeb.loadUrl("https://gzman.example/static/SmartLattice/TermsConditions.html");
        } catch (Exception e) {
        }
    }
}
