/* Stand-in for AgentWeb's DefaultWebClient (not served by any registry): only the members this app calls.
 * Installed on the WebView by AgentWeb: forwards to the app's client, shows the main-frame error view,
 * and asks before handing a link with another app's scheme to that app. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {
    /** How a link that another app handles is opened. */
    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity mActivity;
    private final android.webkit.WebViewClient mDelegate;
    private final OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;
    private final AgentWeb.ErrorLayer mErrorLayer;

    DefaultWebClient(Activity activity, android.webkit.WebViewClient delegate, OpenOtherPageWays openOtherPageWays,
                     boolean interceptUnknownUrl, AgentWeb.ErrorLayer errorLayer) {
        mActivity = activity;
        mDelegate = delegate != null ? delegate : new android.webkit.WebViewClient();
        mOpenOtherPageWays = openOtherPageWays;
        mInterceptUnknownUrl = interceptUnknownUrl;
        mErrorLayer = errorLayer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mDelegate.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherScheme(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mDelegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherScheme(url);
    }

    private boolean handleOtherScheme(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("javascript") || scheme.equals("blob")) {
            return false;
        }
        final Intent intent;
        try {
            intent = scheme.equals("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return mInterceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (mActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return mInterceptUnknownUrl;
        }
        if (mOpenOtherPageWays == OpenOtherPageWays.ASK && !mActivity.isFinishing()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("即将离开当前页面，打开其他应用，是否继续？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (dialog, which) -> {
                        try {
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mErrorLayer.pageStarted();
        mDelegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mDelegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mErrorLayer.show();
        }
        mDelegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mDelegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        mDelegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mDelegate.shouldInterceptRequest(view, request);
    }
}
