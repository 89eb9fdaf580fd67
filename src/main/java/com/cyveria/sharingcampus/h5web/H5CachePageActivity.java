/*
 * Hosts a single WebView page whose address comes from the "path" intent extra. The page talks to
 * the app through a JavaScript bridge named "android" and through EventBus events whose type
 * string starts with CACHE_TAG. setContent answers each event by running a page function with
 * evaluateJavascript; the function's name is carried in the event. Navigation to non-web schemes
 * is handed to other activities, and a failed load can be shown by placing an error view in front
 * of the WebView in its parent LinearLayout. The static fields yesNoDialogShowing, payCallbackName
 * and backCallbackName hold state shared by every instance.
 */
package com.cyveria.sharingcampus.h5web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import org.greenrobot.eventbus.Subscribe;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.dialog.H5ShowDialog;
import com.cyveria.sharingcampus.h5web.dialog.H5YesNoBackDialog;
import com.cyveria.sharingcampus.h5web.scan.H5CaptureActivity;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import jdpay.JdPay;
import pay.PayHelper;
import paycallback.PayCallback;
import qrcode.QrCodeEncoder;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;

/**
 * initToolbar, showLoading, dismissLoading, showToast, requestPermission and the activity field
 * are not declared here, so they come from H5BaseActivity or its ancestors.
 */
public class H5CachePageActivity extends H5BaseActivity {

    /**
     * Assigned in initView and dereferenced by almost every method, so calls made before initView
     * fail inside their try blocks; anonymous classes reach it through getWebView.
     */
    public WebView webView;
    /**
     * Inflated at most once by createErrorView and then reused by every later showErrorView call.
     */
    public View errorView;
    /**
     * Set to true by showErrorView and back to false by hideErrorView.
     */
    public boolean errorViewShown;
    public ProgressBar progressBar;
    /**
     * Replaced in initView by the "path" extra, which is null when the intent has no such extra.
     */
    public String url = "";
    public int retryCount = 0;
    /**
     * Reset to true at every page start and checked at page finish to decide whether to show the
     * WebView and retitle the toolbar.
     */
    public boolean showTitle = true;
    public static final String WEB_CACHE_PATH = "/webcache";
    /**
     * Prefix for every event type that setContent matches; it is also passed to H5ToAppBridge and
     * sent to the scanner as "pageId".
     */
    public static final String CACHE_TAG = "h5cache";
    public BusEventData busEventData;
    /**
     * Static accessor used by the anonymous listeners below; it returns null until initView has
     * assigned webView.
     */
    public static WebView getWebView(H5CachePageActivity h5CachePageActivity) {
        return h5CachePageActivity.webView;
    }

    /**
     * Static, so it is shared by all instances: true means no yes/no dialog is open. It becomes
     * false while one is shown and turns true again when either button is pressed.
     */
    public static boolean yesNoDialogShowing = true;

    @Override
    public int getLayoutId() {
        // The layout must contain R.id.webView and R.id.pb, and the WebView's parent must be a
        // LinearLayout because the error-view methods cast it to one.
        return R.layout.h5cachepageactivity2;
    }

    public void hideErrorView() {
        try {
            // A failed cast or a null webView is swallowed by the catch, so the method then does
            // nothing.
            LinearLayout layout = (LinearLayout) webView.getParent();
            errorViewShown = false;
            // Removes children from the front until one is left. With [errorView, webView], as
            // built by showErrorView, index 0 is removed once and only the WebView remains.
            while (layout.getChildCount() > 1) {
                layout.removeViewAt(0);
            }
        } catch (Exception ignored) {
        }
    }

    public void createErrorView() {
        try {
            // The view is built only on the first call; later calls keep the same instance and its
            // listener.
            if (errorView == null) {
                errorView = View.inflate(this, R.layout.webviewerror, null);
                ((ImageView) errorView.findViewById(R.id.imageerror)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no network, a tap on the error image is ignored silently; otherwise
                        // the current page is reloaded.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        getWebView(H5CachePageActivity.this).reload();
                    }
                });
                // Clears any click listener on the root of the error view, so only the image
                // reacts to taps.
                errorView.setOnClickListener((View.OnClickListener) null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The parameter hides the static CACHE_TAG and is passed on to the bridge. webView must
     * already be assigned, or the swallowed NullPointerException leaves the WebView unconfigured.
     */
    public final void initWebView(String CACHE_TAG) {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLoadsImagesAutomatically(true);//支持自动加载图片
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
            settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
            settings.setDatabaseEnabled(true);//开启数据库存储API
            // Exposes the bridge object to page scripts as window.android; it only takes effect
            // because JavaScript is enabled above.
            webView.addJavascriptInterface(new H5ToAppBridge(this, CACHE_TAG), "android");//与js交互，调用android的方法
            webView.getSettings().setJavaScriptEnabled(true);
            // setMixedContentMode exists from API 21. Compatibility mode lets an https page load
            // some http subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A long press on an image, or on a linked image, passes the image address to
            // ShareHelper.downloadUpdateQr. Every path returns false, so the WebView's own
            // long-press handling still runs.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    WebView.HitTestResult result = getWebView(H5CachePageActivity.this).getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String imgUrl = result.getExtra();
                        // A hit with no image address does nothing.
                        if (StringUtils2.isEmpty(imgUrl)) {
                            return false;
                        }
                        ShareHelper.downloadUpdateQr(activity, imgUrl);
                    }
                    return false;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Turns automatic image loading back on if anything switched it off during
                        // the load; initWebView turns it on at start.
                        if (!getWebView(H5CachePageActivity.this).getSettings().getLoadsImagesAutomatically()) {
                            getWebView(H5CachePageActivity.this).getSettings().setLoadsImagesAutomatically(true);
                        }
                        // Because onPageStarted resets showTitle, this runs after each finished
                        // page and puts the page's title in the toolbar.
                        if (showTitle) {
                            if (getWebView(H5CachePageActivity.this) != null)
                                getWebView(H5CachePageActivity.this).setVisibility(View.VISIBLE);
                            initToolbar(true, true, getWebView(H5CachePageActivity.this).getTitle(), null, 0, 0);
                        }
                        // Closes the loading indicator that onPageStarted opened.
                        dismissLoading();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    try {
                        showLoading();
                        showTitle = true;
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the affected load at once without asking the user.
                    handler.cancel();
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Logs each requested URL and returns the default response from super (null),
                    // so the WebView fetches the resource itself.
                    LogUtil.log("LXH", "URL=" + url);
                    return super.shouldInterceptRequest(view, url);
                }

                // Returning true tells the WebView not to load the URL itself; returning super's
                // result (false) lets it load normally.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("intent://")) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                // Clearing the component and selector leaves the target to
                                // ordinary intent resolution by action, data and the BROWSABLE
                                // category, not to a class named in the URL.
                                intent.setComponent(null);
                                // setSelector was added in API 15.
                                if (Build.VERSION.SDK_INT >= 15) {
                                    intent.setSelector(null);
                                }
                                List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                                if (resolves.size() > 0) {
                                    // The intent is started only when at least one activity
                                    // resolves it. The request code -1 means no result is
                                    // expected, and the URL is consumed either way.
                                    startActivityIfNeeded(intent, -1);
                                }
                                return true;
                            } catch (URISyntaxException ignored) {
                            }
                        }
                        // The "http" prefix alone already matches "https" URLs; any URL with that
                        // prefix goes to the WebView's default handling.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            try {
                                // Other schemes, for example tel: or mailto:, are first tried as a
                                // plain VIEW intent in a new task.
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                try {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    intent.setComponent(null);
                                    if (Build.VERSION.SDK_INT >= 15) {
                                        intent.setSelector(null);
                                    }
                                    List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                                    if (resolves.size() > 0) {
                                        startActivityIfNeeded(intent, -1);
                                    }
                                    return true;
                                } catch (URISyntaxException ignored) {
                                }
                            }
                            // Reached only when that parse fails; the URL is still consumed so the
                            // WebView never tries to load it.
                            return true;
                        }
                    } catch (Exception ignored) {
                        // Any other exception falls back to the default behaviour for the URL.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike hideErrorView, this method has no try block, so a null webView or a parent that is
     * not a LinearLayout throws to the caller.
     */
    public void showErrorView() {
        LinearLayout layout = (LinearLayout) webView.getParent();
        hideErrorView();
        createErrorView();
        // After this loop the layout holds only its last child, which is expected to be the
        // WebView.
        while (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserting at index 0 with MATCH_PARENT on both axes places the error view before the
        // WebView and lets it take the space; hideErrorView removes it again.
        layout.addView(errorView, 0, lp);
        errorViewShown = true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            url = getIntent().getStringExtra("path");
            getIntent().getStringExtra("title");
            // Starts with an empty title; onPageFinished later replaces it with the page title.
            initToolbar(true, true, "", "", 0, 0);
            webView = (WebView) findViewById(R.id.webView);
            // Must follow findViewById, since initWebView dereferences webView at once.
            initWebView(CACHE_TAG);
            progressBar = (ProgressBar) findViewById(R.id.pb);
            // The progress bar stays hidden; loading feedback goes through showLoading and
            // dismissLoading.
            progressBar.setVisibility(View.GONE);
            // On recreation the saved back/forward state is restored instead of loading url again;
            // it pairs with onSaveInstanceState.
            if (savedInstanceState != null) {//恢复WebView的状态
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(url);
            }
            // Each download is handed to an external viewer as a BROWSABLE VIEW intent for the
            // download URL, so nothing is saved inside the WebView.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first, then the WebView writes its state into the same bundle, which initView
        // reads back when the activity is recreated.
        super.onSaveInstanceState(outState);
        try {
            if (webView != null) {
                webView.saveState(outState);//保存WebView的状态
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * EventBus calls this for each posted BusEventData while this object is registered. Only exact
     * type matches act; for example "h5cache" + "CallScan" gives "h5cacheCallScan". A null type
     * throws inside the try and the event is dropped. KITKAT (API 19) is required by
     * evaluateJavascript.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setContent(final BusEventData eventData) {
        if (eventData != null) {
            try {
                if (eventData.getType().equals(CACHE_TAG + "h5ToAndroid")) {
                    showToast(eventData.getContent());
                } else if (eventData.getType().equals(CACHE_TAG + "CallScan")) {
                    // Camera and storage permission are requested together, and the listener gets
                    // one combined allow flag.
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnBooleanListener() {
                        @Override
                        public void onClick(boolean allow) {
                            // With no network the scan is skipped without a toast, even when
                            // permission was granted.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            if (allow) {
                                Intent intent = new Intent(activity, H5CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                config.setShowbottomLayout(false);
                                config.setDecodeBarCode(false);
                                config.setDecodeBarCode(true);
                                config.setReactColor(R.color.colorAccent);
                                config.setFrameLineColor(R.color.ffffff);
                                config.setScanLineColor(R.color.colorAccent);
                                config.setFullScreenScan(false);
                                // The event's fields travel to H5CaptureActivity as extras, with
                                // "pageId" set to this page's tag. The activity is started for
                                // result with request code 1001.
                                intent.putExtra("zxingConfig", config);
                                intent.putExtra("type", eventData.getMsg());
                                intent.putExtra("data", eventData.getContent());
                                intent.putExtra("initData", eventData.getInitModelName());
                                intent.putExtra("title", eventData.getTitle());
                                intent.putExtra("pageId", CACHE_TAG);
                                startActivityForResult(intent, 1001);
                            } else {
                                showToast("请在设置页面应用管理打开相机权限");
                            }
                        }
                    });
                } else if (eventData.getType().equals(CACHE_TAG + "busEventData")) {
                    // Delivers a finished scan: the page function named by getInitModelName
                    // receives the scanned content.
                    LogUtil.log("LXH", "扫一扫完成返回到WebView页面带回的参数为：方法=" + eventData.getInitModelName() + "内容=" + eventData.getContent());
                    // 扫描内容作为 JS 字符串字面量转义后传入
                    webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "(" + JSONObject.quote(String.valueOf(eventData.getContent())) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else if (eventData.getType().equals(CACHE_TAG + "showLoading")) {
                    showLoading();
                } else if (eventData.getType().equals(CACHE_TAG + "showContent")) {
                    dismissLoading();
                } else if (eventData.getType().equals(CACHE_TAG + "showdialog")) {
                    H5ShowDialog dialog = new H5ShowDialog(activity, false);
                    dialog.setContent(eventData.getTitle(), eventData.getMsg());
                    dialog.show();
                } else if (eventData.getType().equals(CACHE_TAG + "webViewLazy")) {

                } else if (eventData.getType().equals(CACHE_TAG + "showLoading")) {
                    showLoading();
                } else if (eventData.getType().equals(CACHE_TAG + "showContent")) {
                    dismissLoading();
                } else if (eventData.getType().equals(CACHE_TAG + "showdialog")) {
                    H5ShowDialog dialog = new H5ShowDialog(activity, false);
                    dialog.setContent(eventData.getTitle(), eventData.getMsg());
                    dialog.show();
                } else if (eventData.getType().equals(CACHE_TAG + "showh5yesnobackdialog")) {
                    // At most one such dialog is open at a time across all instances; events that
                    // arrive while one is open are dropped.
                    if (yesNoDialogShowing) {
                        yesNoDialogShowing = false;
                        H5YesNoBackDialog dialog = new H5YesNoBackDialog(activity, false);
                        dialog.setContent(eventData.getTitle(), eventData.getMsg(), new ResultCallback() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                                yesNoDialogShowing = true;
                                LogUtil.log("LXH", "调用了否");
                                // Both buttons call the function named by getModelYes: cancel
                                // passes '0' and confirm passes '1'.
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getModelYes() + "('0')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }

                            @Override
                            public void success() {
                                LogUtil.log("LXH", "调用了是");
                                dialog.dismiss();
                                yesNoDialogShowing = true;
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getModelYes() + "('1')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                } else if (eventData.getType().equals(CACHE_TAG + "doWXPay")) {
                    LogUtil.log("LXH", "调用了微信支付");
                    // On error the page function gets the negated error code as text: error_code 2
                    // becomes '-2' and -1 becomes '1'. On success it gets '0'. Both callbacks skip
                    // the call when the WebView is gone or no function name was given.
                    PayHelper.payWeChat(activity, eventData.getPay_param(), new PayCallback() {
                        @Override
                        public void onError(int error_code) {
                            if (getWebView(H5CachePageActivity.this) != null && !StringUtils.isEmpty(eventData.getInitModelName())) {
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + -error_code + "')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getWebView(H5CachePageActivity.this) != null && !StringUtils.isEmpty(eventData.getInitModelName())) {
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('0')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        }
                    });
                } else if (eventData.getType().equals(CACHE_TAG + "doJDPay")) {
                    LogUtil.log("LXH", "调用了京东支付");
                    // No page function is called from this branch. The callback name is kept in
                    // the static payCallbackName, so it outlives this event.
                    JdPay jdPay = new JdPay();
                    new JSONObject();
                    payCallbackName = eventData.getInitModelName();
                    jdPay.pay(this, "YOUR_JD_MERCHANT_NO", "YOUR_JD_APP_ID", "YOUR_JD_KEY_1", "YOUR_JD_KEY_2", eventData.getPay_param());

                } else if (eventData.getType().equals(CACHE_TAG + "doAlipay")) {
                    LogUtil.log("LXH", "调用了支付宝支付");
                    // The page always gets the fixed literals '4000' on error and '9000' on
                    // success, whatever detail the helper reports.
                    PayHelper.payAlipay(activity, eventData.getPay_param(), new PayCallback() {
                        @Override
                        public void onError(int error_code) {
                            if (getWebView(H5CachePageActivity.this) != null && !StringUtils.isEmpty(eventData.getInitModelName())) {
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('4000')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (getWebView(H5CachePageActivity.this) != null && !StringUtils.isEmpty(eventData.getInitModelName())) {
                                getWebView(H5CachePageActivity.this).evaluateJavascript("javascript:" + eventData.getInitModelName() + "('9000')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                    }
                                });
                            }
                        }
                    });
                } else if (eventData.getType().equals(CACHE_TAG + "setGenerateQrCodes")) {
                    // Empty content is answered at once with an empty string and no encoding.
                    if (StringUtils2.isEmpty(eventData.getContent())) {
                        webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + "" + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    } else {
                        //生成二维码
                        Bitmap bitmap = QrCodeEncoder.encode(eventData.getContent(), eventData.getW(), eventData.getH(), null);
                        if (bitmap != null) {
                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                            // Base64.DEFAULT inserts line breaks, which are stripped so the result
                            // fits in one single-quoted JavaScript literal. Base64 text has no
                            // quote characters, so it needs no escaping. The page gets the bare
                            // Base64 text with no data: prefix.
                            String uri = Base64.encodeToString(bs.toByteArray(), Base64.DEFAULT).replace("\n", "");
                            webView.evaluateJavascript("javascript:" + eventData.getInitModelName() + "('" + uri + "')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                            // Returning here skips the failure toast, which is reached only when
                            // encoding returns null.
                            return;
                        }
                        showToast("生成失败");
                    }
                } else if (eventData.getType().equals(CACHE_TAG + "H5BackDown")) {
                    // Calls the function stored by the last goback event, or "backDown" if there
                    // has been none, passing an empty string.
                    LogUtil.log("LXH", "点击返回键调用的是：" + backCallbackName);
                    webView.evaluateJavascript("javascript:" + backCallbackName + "('')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {}
                    });
                } else if (eventData.getType().equals(CACHE_TAG + "goback")) {
                    // Stores the name in a static field, so it is shared by every instance and
                    // stays until the next goback event; a missing name makes it null.
                    backCallbackName = eventData.getInitModelName();
                    LogUtil.log("LXH", "收到返回键：" + backCallbackName);
                } else if (eventData.getType().equals(CACHE_TAG + "goCamera")) {
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Static holder for the page function named by the latest doJDPay event.
     */
    public static String payCallbackName = "";
    /**
     * Default back-key callback name, used by H5BackDown until a goback event replaces it.
     */
    public static String backCallbackName = "backDown";
}
