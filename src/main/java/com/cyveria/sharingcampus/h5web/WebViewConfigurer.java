/*
 * Prepares an SDK WebView for the app's H5 pages in a single setupWebView call made before content
 * is loaded. It exposes a JavaScript bridge, turns on scripts, DOM storage and database storage,
 * and picks a cache mode from network availability at setup time. The installed client records
 * page progress in the shared static loadState. It keeps links to the current page's origin inside
 * the view and sends any other link to the system as a view intent.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView通用配置管理类
 */
public class WebViewConfigurer {
    /**
     * Appended to the app's private files directory to form the path used for both the database
     * store and the application cache.
     */
    public static final String WEBCACHE_DIR = "/webcache"; // 离线缓存目录
    /**
     * Static, so every WebView configured by any instance writes the same value; the last callback
     * from any of them decides what it reads.
     */
    public static int loadState = 0; // 0表示初始或跳转新链接，1表示加载中，2加载完毕,3表示加载出错

    public void setupWebView(final WebView webView, String pageId, final Activity activity) {

        // The bridge object is reachable from page scripts under the name android and is given the
        // pageId of the page it serves.
        webView.addJavascriptInterface(new H5JsBridge(activity, pageId), "android");

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 依据网络状况，进行缓存配置
        if (AppUtils.isNetworkAvailable(activity)) {
            // 根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else { // 没网，则从本地获取，即离线加载
            // Chosen once during setup, so a view set up offline keeps preferring cached copies,
            // even stale ones, after the network returns.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // 设置编码格式
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // 离线缓存配置
        settings.setDatabaseEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小
        settings.setAllowFileAccess(true);// 设置可以访问文件
        String cacheDirPath = activity.getFilesDir().getAbsolutePath() + WEBCACHE_DIR;
        settings.setDatabasePath(cacheDirPath);// 设置数据库缓存路径
        settings.setAppCachePath(cacheDirPath);// 设置Application Caches缓存目录

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadState = 2;
                // Turns automatic image loading back on after a page finishes, for the case where
                // it was switched off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Offline starts leave loadState at its previous value rather than marking the
                // page as loading.
                if (AppUtils.isNetworkAvailable(activity)) {
                    loadState = 1;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadState = 3;
                webView.goBack();
                // 返回上一面
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs the request and returns the default result, so every resource still
                // loads normally.
                LogUtil.log("XYZ", "URL=" + url);
                return super.shouldInterceptRequest(view, url);
            }

            // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,否则返回false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("XYZ", url);
                // Compares the target link with the page now shown; a link with a different
                // scheme, host or port is handed to whatever external app handles it.
                if (!isSameOrigin(url, view.getUrl())) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.log("XYZ", "no handler for " + url);
                    }
                    // Returns true even when no app could take the link, so the WebView never
                    // tries to load a cross-origin link itself.
                    return true;
                }
                // Resets the state to "new link", then loads in this same view; true is returned
                // because loadUrl already started the navigation.
                loadState = 0;
                webView.loadUrl(url);
                return true;
            }
        });
    }

    private static boolean isSameOrigin(String url, String currentUrl) {
        // With no page loaded yet there is nothing to compare against, so the first link is
        // treated as same origin and stays in the view.
        if (currentUrl == null) {
            return true;
        }
        Uri target = Uri.parse(url);
        Uri current = Uri.parse(currentUrl);
        // Ports are compared as parsed, so a URL without a port (getPort gives -1) does not match
        // the same host written with an explicit port.
        return TextUtils.equals(target.getScheme(), current.getScheme())
                && TextUtils.equals(target.getHost(), current.getHost())
                && target.getPort() == current.getPort();
    }
}
