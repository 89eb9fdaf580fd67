package com.cyveria.sharingcampus.h5web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.cyveria.sharingcampus.home.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.util.List;

public class H5CachePageActivity5 extends H5BaseActivity {
    /**
     * A value equal to "ADTYPE" selects ad mode: the toolbar is built with false as its second
     * flag, and the back key is consumed without action.
     */
    public String adType;
    public X5WebView webView;
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            showLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
                initToolbar(true, false, webView.getTitle(), "", 0, 0);
            } else {
                initToolbar(true, true, webView.getTitle(), "", 0, 0);
            }
            dismissLoading();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            if (s.startsWith("intent://")) {
                try {
                    Intent intent;
                    intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);

                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);

                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
                    int size = resolveInfo.size();
                    if (size > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                }
            } else if (s.contains("://") && !s.contains("http")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

                try {
                    startActivity(intent);

                    finish();
                } catch (ActivityNotFoundException e) {
                }

                return true;
            } else if (s.contains("url=weixin")) {
                // The parameter webView shadows the field, so the activity-qualified name is used;
                // the client is attached only to this field's view in initView.
                H5CachePageActivity5.this.webView.loadUrl(s);
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };



    @Override
    public void initView(Bundle savedInstanceState) {

        if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
            initToolbar(true, false, "", "", 0, 0);
        } else {
            initToolbar(true, true, "", "", 0, 0);
        }

        Intent intent1 = getIntent();
        String path = intent1.getStringExtra("path");

        webView = findViewById(R.id.webView);
        // The client is attached before loadUrl so the first page already gets the loading and
        // routing behaviour.
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5cachepage5;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
                // In ad mode the back key is consumed and does nothing, so it cannot be used to
                // leave the page.
                return true;
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    // History is walked on ACTION_UP here. The DOWN half is consumed too, so the
                    // base class never sees either half.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        webView.goBack();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }

    }
}
