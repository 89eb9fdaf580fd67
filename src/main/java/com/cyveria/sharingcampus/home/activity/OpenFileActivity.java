/*
 * Loads a URL taken from the intent's "url" extra in a Tencent X5 WebView, under a toolbar titled
 * "打印文件". configWebView enables JavaScript, file access and DOM storage. It also installs a client
 * that keeps every link inside this WebView and shows or hides the loading dialog as pages start,
 * finish or fail. Pressing back always starts SplashActivity and finishes this screen, rather than
 * stepping back through web history.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 打开文件
 **/
public class OpenFileActivity extends BaseActivity {
    /**
     * Assigned in initData with findViewById and used only when the URL is non-empty.
     */
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.openfileactivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back always starts SplashActivity and finishes this activity. The key event is still
            // passed to super afterward, so the base handling also runs.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent2 =
                        new Intent(OpenFileActivity.this, SplashActivity.class);
                startActivity(intent2);
                finish();
                return super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception ex) {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "打印文件", null, 0, 0);
            webView = (WebView) findViewById(R.id.webView);
            String openUrl = getIntent().getStringExtra("url");
            LogUtil.log("LXH", "URL=:" + openUrl);
            // An empty or missing URL shows a message instead, and in that case the WebView is
            // never configured.
            if (!StringUtils2.isEmpty(openUrl)) {
                configWebView(webView);
                webView.loadUrl(openUrl);
            } else {
                showMessage("打开地址为空");
            }
        } catch (Exception ex) {

        }
    }

    public final void configWebView(WebView settingsWebView) {
        try {
            WebSettings webSettings = settingsWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setAllowFileAccess(true);
            // support file io.

            if (Build.VERSION.SDK_INT >= 19) {
                settingsWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                settingsWebView.getSettings().setLoadsImagesAutomatically(false);
            }
            settingsWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This re-enables images once the page is done, which only has an effect on
                    // the pre-19 path set above.
                    if (!settingsWebView.getSettings().getLoadsImagesAutomatically()) {
                        settingsWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // Both showing and dismissing the dialog check network availability at the
                    // moment of each callback.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (AppUtils.isNetworkAvailable(activity)) {
                        showLoadingDialog();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (AppUtils.isNetworkAvailable(activity)) {
                        dismissLoadingDialog();
                    }
                    // After a load error the WebView steps back to the previous entry in its
                    // history.
                    settingsWebView.goBack();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    LogUtil.log("LXH", url);
                    // Every navigation is loaded in this same WebView. Returning true stops the
                    // engine from handling the URL itself.
                    settingsWebView.loadUrl(url);
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    LogUtil.log("LXH", "URL=" + url);
                    // Each resource request is logged and then left to the default handling.
                    return super.shouldInterceptRequest(view, url);
                }
            });
        } catch (Exception ex) {
        }
    }
}
