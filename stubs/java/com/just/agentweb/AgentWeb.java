/* Stand-in for AgentWeb (not served by any registry): only the members this app calls. Hosts a real
 * android WebView, with a top progress indicator and an optional main-frame error view, in the given
 * parent ViewGroup. */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebCreator mWebCreator;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(WebCreator webCreator) {
        mWebCreator = webCreator;
        mWebLifeCycle = new WebLifeCycle(webCreator);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        int index;
        ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The WebView goes into parent at index (-1 = last) with layoutParams. */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder builder;

        IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        /** A thin progress bar along the top edge of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(builder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder builder;
        private SecurityType securityType;
        private int errorLayoutRes;
        private int errorClickViewId = -1;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;
        private boolean interceptUnknownUrl;

        CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /** Shown over the page when the main frame fails to load; a tap on clickViewId (-1 = anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            this.errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** Links with a scheme no installed app handles are dropped instead of loaded. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            Activity activity = builder.activity;
            FrameLayout frame = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            ErrorLayer errorLayer = new ErrorLayer(frame, webView, errorLayoutRes, errorClickViewId);
            if (builder.parent != null) {
                builder.parent.addView(frame, builder.index,
                        builder.layoutParams != null ? builder.layoutParams : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (securityType == SecurityType.STRICT_CHECK) {
                // Interfaces the platform itself injects on old WebViews, reachable from page scripts.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            webView.setWebViewClient(new DefaultWebClient(activity, webViewClient, openOtherPageWays,
                    interceptUnknownUrl, errorLayer));
            webView.setWebChromeClient(new IndicatorChromeClient(webChromeClient, indicator));
            return new PreAgentWeb(new AgentWeb(new WebCreator(frame, webView)));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Everything is set up by createAgentWeb(); nothing is left to prepare. */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.mWebCreator.getWebView().loadUrl(url);
            }
            return agentWeb;
        }
    }

    public static final class WebCreator {
        private final FrameLayout frame;
        private final WebView webView;

        WebCreator(FrameLayout frame, WebView webView) {
            this.frame = frame;
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static final class WebLifeCycle {
        private final WebCreator creator;

        WebLifeCycle(WebCreator creator) {
            this.creator = creator;
        }

        public void onPause() {
            creator.webView.onPause();
        }

        public void onResume() {
            creator.webView.onResume();
        }

        public void onDestroy() {
            WebView webView = creator.webView;
            webView.stopLoading();
            ViewGroup host = (ViewGroup) creator.frame.getParent();
            if (host != null) {
                host.removeView(creator.frame);
            }
            creator.frame.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /** The main-frame error view: inflated on the first failure, hidden again when a page starts. */
    static final class ErrorLayer {
        private final FrameLayout frame;
        private final WebView webView;
        private final int layoutRes;
        private final int clickViewId;
        private View errorView;
        private boolean failed;

        ErrorLayer(FrameLayout frame, WebView webView, int layoutRes, int clickViewId) {
            this.frame = frame;
            this.webView = webView;
            this.layoutRes = layoutRes;
            this.clickViewId = clickViewId;
        }

        void pageStarted() {
            failed = false;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }

        void show() {
            if (layoutRes == 0 || failed) {
                return;
            }
            failed = true;
            if (errorView == null) {
                errorView = LayoutInflater.from(frame.getContext()).inflate(layoutRes, frame, false);
                errorView.setClickable(true);
                frame.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                View target = clickViewId == -1 ? errorView : errorView.findViewById(clickViewId);
                if (target != null) {
                    target.setOnClickListener(v -> webView.reload());
                }
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Moves the top indicator with the page's progress and forwards everything to the app's client. */
    static final class IndicatorChromeClient extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient delegate;
        private final ProgressBar indicator;

        IndicatorChromeClient(android.webkit.WebChromeClient delegate, ProgressBar indicator) {
            this.delegate = delegate != null ? delegate : new android.webkit.WebChromeClient();
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            delegate.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate.onConsoleMessage(consoleMessage);
        }
    }
}
