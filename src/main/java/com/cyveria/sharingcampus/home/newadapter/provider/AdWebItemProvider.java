/*
 * Shows a web page inside one feed row. When a row is bound, convert takes the holder's web view,
 * has initWebView apply the page settings and a logging client, and only then loads a fixed
 * address. The bound item's data is not read, so every row of this type shows the same page.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.widget.NestedScrollWebView;

public class AdWebItemProvider extends BaseItemProvider<ItemsBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.adbditemprovider;
    }

    @Override
    public int viewType() {
        // The adapter matches this number against an item's type to route that item to this
        // provider.
        return 12;
    }

    @Override
    public void convert(BaseViewHolder helper, final ItemsBean data, int position) {
        try {
            NestedScrollWebView webView = helper.getView(R.id.webView);
            // Settings and client go in before loadUrl, so the first request already runs with
            // JavaScript and DOM storage on.
            initWebView(webView);

            webView.loadUrl("https://cpu.baidu.com/1007/1000");
        } catch (Exception ex) {

        }
    }
    /**
     * Configures the view for script-heavy pages: scripts, opening windows from script, DOM
     * storage, file access, automatic images, default caching and UTF-8 text.
     */
    public final void initWebView(NestedScrollWebView webView) {
        try {

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setLoadsImagesAutomatically(true);

            // Every override hands back the default behaviour; only resource interception adds a
            // log line with each requested URL.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    LogUtil.log("LXH", "URL=" + url);
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        } catch (Exception ex) {

        }
    }
}
