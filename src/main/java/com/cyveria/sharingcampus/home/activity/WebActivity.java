package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.home.model.WebModel;

/**
 * Shows one web page (an agreement, the privacy policy, an article) given as "web_info", with its
 * title in the toolbar; links stay inside the page.
 */
public class WebActivity extends BaseActivity {
    public LinearLayout mWebGroup;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebModel webInfo = getIntent().getParcelableExtra("web_info");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        mWebGroup.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (webInfo != null) {
            setTitleText(webInfo.getTitle());
            webView.loadUrl(webInfo.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            mWebGroup.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
