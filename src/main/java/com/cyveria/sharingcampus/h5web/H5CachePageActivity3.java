/*
 * Shows a web page, whose URL arrives as the "path" intent extra, inside a com.tencent.smtt
 * WebView and lets that page reach native features. initView looks up the views, runs
 * configureWebView to register the H5Bridge object and install the clients, and then either loads
 * the page or restores it. Requests for native work arrive as EventBus events handled by
 * setContent, which matches each type against CACHE_TAG plus a suffix. Most of them answer by
 * evaluating a JavaScript function whose name the event carries. Load failures put an inflated
 * error view in front of the WebView, and the next page start removes it through the shared
 * errorViewShown flag.
 */
package com.cyveria.sharingcampus.h5web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.dialog.H5ShowDialog;
import com.cyveria.sharingcampus.h5web.dialog.H5YesNoBackDialog;
import com.cyveria.sharingcampus.h5web.scan.H5CaptureActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import pay.PayHelper;
import paycallback.PayCallback;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;

import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import jdpay.JdPay;
import qrcode.QrCodeEncoder;

/**
 * WebView加载H5页面主(大容量缓存版本)
 */
public class H5CachePageActivity3 extends H5BaseActivity {
    /**
     * The static getWebView accessor reads this field, and every anonymous listener reaches the
     * WebView through that accessor; it stays null until initView runs.
     */
    public WebView webView;
    public View errorView;
    /**
     * True while errorView is attached to the WebView's parent. showErrorView sets it,
     * hideErrorView clears it, and onPageStarted reads it to decide whether the error view must be
     * removed.
     */
    public boolean errorViewShown;
    public int loadState = 0;
    /**
     * Checked in onPageFinished: when true, a finished load makes the WebView visible, hides
     * errorLayout and puts the page title in the toolbar.
     */
    public boolean showTitle = true;
    /**
     * Driven by ProgressChromeClient, which sets its progress and hides it at 100.
     */
    public ProgressBar progressBar;


    //缓存标识
    public static final String CACHE_TAG = "h5cache";
    //自定义缓存路径
    public static final String CACHE_DIR_PATH = "/webcache";

    /**
     * A layout-defined error panel, separate from the inflated errorView; onPageFinished hides it
     * when showTitle is true.
     */
    public RelativeLayout errorLayout;
    public android.widget.ImageView errorImage;
    public BusEventData eventData;
    //控制这个弹窗同一时刻只弹出一个
    public static boolean yesNoDialogShowing = true;
    //京东支付结果回调的H5方法名
    public static String pendingJsCallback="";
    //返回键调用的H5方法名
    public static String backKeyCallback="backDown";

    /**
     * The layout must hold the webView, realtError, imageerror and pb ids that initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.h5cachepageactivity;
    }


    /**
     * Detaches errorView from the WebView's parent, and the cast assumes that parent is a
     * LinearLayout. Any exception, including one from a null webView, is swallowed, so callers can
     * run this unconditionally. The flag is cleared before the removal, so it reads false even
     * when the removal throws.
     */
    public void hideErrorView() {
        try {
            LinearLayout webParentView = (LinearLayout) webView.getParent();
            errorViewShown = false;
            webParentView.removeView(errorView);
        } catch (Exception e) {
        }
    }


    /**
     * Inflates the error layout on the first call only and keeps it in errorView, so later calls
     * reuse the same view and its listener.
     */
    public void createErrorView() {
        try {
            if (errorView == null) {
                //创建错误页视图
                errorView = View.inflate(this, R.layout.webviewerror, null);
                ImageView imageerror = (ImageView) errorView
                        .findViewById(R.id.imageerror);

                imageerror.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the error image does nothing while offline. Otherwise it reloads
                        // the current page, and onPageStarted then removes the error view.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        getWebView(H5CachePageActivity3.this).reload();
                    }
                });
                errorView.setOnClickListener(null);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Applies the WebView settings and installs the bridge, the long-press listener and the
     * WebViewClient; dirPathName only reaches the H5Bridge constructor. Everything runs inside one
     * try, so an exception at any step silently skips the later steps. initView calls this before
     * the first load, and reinitWebView calls it again.
     */
    public final void configureWebView(String dirPathName) {
        try {

            //声明WebSettings子类
            WebSettings webSettings = webView.getSettings();
            // Exposes the H5Bridge object to page JavaScript as window.android. Registering it
            // before loadUrl makes it available to the first page.
            webView.addJavascriptInterface(
                    new H5Bridge(this, dirPathName), "android");
            webSettings.setJavaScriptEnabled(true);// 设置
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // JavaScript可以自动打开系统窗口
            webSettings.setAllowFileAccess(true);// 可以访问文件
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);// 支持缩放
            webSettings.setBuiltInZoomControls(false);// 隐藏缩放控件
            webSettings.setUseWideViewPort(true);// 扩大比例的缩放
            // 使支持多窗口,将网页与APP绑定

            webSettings.setSupportMultipleWindows(true);
            // 设置WebView是否允许保持APP缓存
            webSettings.setAppCacheEnabled(true);
            //启用数据库
            webSettings.setDomStorageEnabled(true);
            //启用地理定位
            webSettings.setGeolocationEnabled(true);

            //设置缓存容量
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

            //不使用缓存加载页面
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //设置背景颜色实现透明
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

            // A long press on an image or an image link hands its URL to
            // ShareHelper.downloadUpdateQr. Returning false leaves the press unconsumed, so the
            // WebView's own long-press handling still runs.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = getWebView(H5CachePageActivity3.this).getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 获取长按的图片的路径
                        String url = result.getExtra();
                        if (!StringUtils2.isEmpty(url))
                            ShareHelper.downloadUpdateQr(H5CachePageActivity3.this.activity, url);
                    }
                    return false;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //如果图片没有自动加载，改为自动加载
                    try {
                        // Turns image loading back on if it was switched off while the page
                        // loaded.
                        if (!getWebView(H5CachePageActivity3.this).getSettings().getLoadsImagesAutomatically()) {
                            getWebView(H5CachePageActivity3.this).getSettings().setLoadsImagesAutomatically(true);
                        }
                        if (showTitle == true) {
                            if (getWebView(H5CachePageActivity3.this) != null) {
                                getWebView(H5CachePageActivity3.this).setVisibility(View.VISIBLE);
                            }
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.GONE);
                            }
                            // Puts the finished page's title into the toolbar through the base
                            // class initToolbar.
                            initToolbar(true, true, getWebView(H5CachePageActivity3.this).getTitle(), null, 0, 0);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Any new load, including a reload started from the error view, first removes
                    // an error view that is showing.
                    if (errorViewShown) {
                        hideErrorView();
                    }
                }

                // This older callback gives no request to inspect, so every error it reports shows
                // the error view.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtil.logMessage("");
                    showErrorView();
                }

                // Only failures of the main document show the error view here, so a broken image
                // or script on a page that otherwise loaded leaves the page visible.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LogUtil.logMessage("");
                    if (request.isForMainFrame()) {
                        showErrorView();
                    }
                }

                // Cancelling the handler stops the load on any certificate error, so such pages
                // never display and no prompt is offered.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                // Logs every requested URL under the "LXH" tag and lets the default handling fetch
                // it.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    LogUtil.logWithTag("LXH", "URL=" + url);
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("intent://")) { // 处理intent协议
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                if (Build.VERSION.SDK_INT >= 15) {
                                    intent.setSelector(null);
                                }
                                if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                    // 启动该页面即不会弹出选择
                                    startActivityIfNeeded(intent, -1);
                                }
                                return true;
                            } catch (URISyntaxException e) {
                            }
                        }
                    } catch (Exception e) {

                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }


            });

        } catch (Exception e) {
        }
    }


    /**
     * Adds errorView at index 0 of the WebView's LinearLayout parent, above the WebView.
     * hideErrorView runs first because adding a view that already has a parent throws, so repeated
     * errors still leave one copy.
     */
    public void showErrorView() {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        hideErrorView();
        createErrorView();
        //添加错误页
        LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webParentView.addView(errorView, 0, errorLayoutParams);
        errorViewShown = true;
    }


    /**
     * 界面的初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // path is final because the error image listener below loads it again.
        try {
            final String path = getIntent().getStringExtra("path");
            initToolbar(true, true, "", null, 0, 0);

            webView = (WebView) findViewById(R.id.webView);


            errorLayout = (RelativeLayout) findViewById(R.id.realtError);
            errorImage = (ImageView) findViewById(R.id.imageerror);
            progressBar = (ProgressBar) findViewById(R.id.pb);
            // errorImage may be missing from the layout, so the listener is attached only when the
            // view is found.
            if (errorImage != null) {
                errorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }
                        // Retrying from the error panel loads the original path, not the current
                        // URL. It then reruns configureWebView, which registers the bridge and the
                        // clients again.
                        getWebView(H5CachePageActivity3.this).loadUrl(path);
                        reinitWebView(H5CachePageActivity3.this, CACHE_TAG);
                    }
                });
            }

            //缓存页面设置
            configureWebView(CACHE_TAG);
            // After the activity is recreated, the history and the current page come back from the
            // bundle written by onSaveInstanceState; only a fresh start loads path.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(path);
            }
            // The app does not handle downloads itself: the URL goes out as a browsable
            // ACTION_VIEW intent for another app to open.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });

            // Feeds page load progress to progressBar.
            webView.setWebChromeClient(new ProgressChromeClient());


        } catch (Exception e) {
        }
    }


    /**
     * Saves the WebView's back and forward state into the bundle that initView passes to
     * restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (webView != null) {
                webView.saveState(outState);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each event type is compared with CACHE_TAG plus a suffix, so a scan request must arrive as
     * "h5cacheCallScan"; types that match no branch are ignored. Any exception, including one from
     * a null type, is swallowed, so a malformed event fails without any report.
     */
    @Subscribe
    public void setContent(final BusEventData busEventData) {
        if (busEventData != null) {
            try {
                if (busEventData.getType().equals(CACHE_TAG + "h5ToAndroid")) {
                    showToast(busEventData.getContent());
                } else if (busEventData.getType().equals(CACHE_TAG + "CallScan")) {
                    // 权限检查
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnBooleanListener() {
                        @Override
                        public void onClick(boolean agree) {
                            // Runs after the permission request. An offline device stops here
                            // silently, and a denied permission stops with a toast.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }
                            if (agree) {
                                // Starts H5CaptureActivity with request code 1001, passing the
                                // event's msg, content, initModelName and title, plus CACHE_TAG as
                                // pageId.
                                Intent intent = new Intent(activity, H5CaptureActivity.class);
                                /*ZxingConfig是配置类
                                 *可以设置是否显示底部布局，闪光灯，相册，
                                 * 是否播放提示音  震动
                                 * 设置扫描框颜色等
                                 * 也可以不传这个参数
                                 * */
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
                                intent.putExtra("zxingConfig", config);

                                intent.putExtra("type", busEventData.getMsg());
                                intent.putExtra("data", busEventData.getContent());
                                intent.putExtra("initData", busEventData.getInitModelName());
                                intent.putExtra("title", busEventData.getTitle());
                                intent.putExtra("pageId", CACHE_TAG);
                                startActivityForResult(intent, 1001);
                            } else {
                                showToast("请在设置页面应用管理打开相机权限");
                            }
                        }
                    });

                } else if (busEventData.getType().equals(CACHE_TAG + "busEventData")) {
                    // Hands a scan result to the page: initModelName names the function and
                    // content is its argument. JSONObject.quote wraps and escapes the content, so
                    // ab"c becomes the literal "ab\"c" and cannot end the call early.
                    String CallbackName = busEventData.getInitModelName();
                    String json = busEventData.getContent();
                    LogUtil.logWithTag("LXH", "扫一扫完成返回到WebView页面带回的参数为：方法=" + CallbackName + "内容=" + json);
                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + CallbackName + "(" + JSONObject.quote(json) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                        }
                    });
                }

                else if (busEventData.getType().equals(CACHE_TAG + "showLoading")) {
                    showLoading();
                } else if (busEventData.getType().equals(CACHE_TAG + "showContent")) {
                    dismissLoading();
                } else if (busEventData.getType().equals(CACHE_TAG + "showdialog")) {
                    // Shows an H5ShowDialog built from the event's title and msg.
                    final H5ShowDialog h5ShowDialog = new H5ShowDialog(activity, false);

                    h5ShowDialog.setContent(busEventData.getTitle(), busEventData.getMsg());
                    h5ShowDialog.show();
                } else if (busEventData.getType().equals(CACHE_TAG + "webViewLazy")) {
                    //懒加载webView
                }else{
                    //保留的公共方法
                    if (busEventData.getType().equals(CACHE_TAG + "showLoading")) {
                        showLoading();
                    } else if (busEventData.getType().equals(CACHE_TAG + "showContent")) {
                        dismissLoading();
                    } else if (busEventData.getType().equals(CACHE_TAG + "showdialog")) {
                        final H5ShowDialog h5ShowDialog = new H5ShowDialog(activity, false);

                        h5ShowDialog.setContent(busEventData.getTitle(), busEventData.getMsg());
                        h5ShowDialog.show();
                    }/** 外面的app弹窗 */
                    else if (busEventData.getType().equals(CACHE_TAG + "showh5yesnobackdialog")) {
                        // yesNoDialogShowing is static and starts true. It goes false while a
                        // dialog is up, so a second request from any instance of this activity is
                        // dropped until a button resets it. Both buttons call the function named
                        // by getModelYes, with '0' for no and '1' for yes.
                        if(yesNoDialogShowing){
                            yesNoDialogShowing=false;
                            final H5YesNoBackDialog dialog = new H5YesNoBackDialog(activity, false);

                            dialog.setContent(busEventData.getTitle(), busEventData.getMsg(), new ResultCallback() {
                                @Override
                                public void onCancel() {
                                    //否
                                    dialog.dismiss();
                                    yesNoDialogShowing=true;
                                    LogUtil.logWithTag("LXH", "调用了否");
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getModelYes() + "('" + "0" + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }

                                @Override
                                public void success() {
                                    //是
                                    LogUtil.logWithTag("LXH", "调用了是");
                                    dialog.dismiss();
                                    yesNoDialogShowing=true;
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getModelYes() + "('" + "1" + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            });

                            dialog.show();
                        }

                    }else if (busEventData.getType().equals(CACHE_TAG + "doWXPay")) {
                        //调用微信支付
                        LogUtil.logWithTag("LXH", "调用了微信支付");
                        // Both outcomes call the function named by initModelName, and the call is
                        // skipped when that name is empty. An error sends the negated reason, so
                        // reason 2 arrives as '-2'; success sends '0'.
                        PayHelper.payWeChat(activity  ,busEventData.getPay_param(), new PayCallback() {
                            @Override
                            public void onError(int reason) {
                                if (getWebView(H5CachePageActivity3.this) != null && !StringUtils.isEmpty(busEventData.getInitModelName())) {
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('" + -reason + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (getWebView(H5CachePageActivity3.this) != null && !StringUtils.isEmpty(busEventData.getInitModelName())) {
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('" + "0" + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            }
                        });
                    }else if (busEventData.getType().equals(CACHE_TAG + "doJDPay")) {
                        LogUtil.logWithTag("LXH", "调用了京东支付");
                        // jdPay.pay takes no callback, so the function name is kept in the static
                        // pendingJsCallback, which outlives this event and this activity instance.
                        JdPay jdPay = new JdPay();
                        JSONObject payParamObject = new JSONObject();
                        pendingJsCallback=busEventData.getInitModelName();
                        jdPay.pay(this, "JD_PAY_MERCHANT_PLACEHOLDER", "JD_PAY_APP_ID_PLACEHOLDER", "JD_PAY_KEY_PLACEHOLDER", "JD_PAY_SECRET_PLACEHOLDER", busEventData.getPay_param());
                    }else if (busEventData.getType().equals(CACHE_TAG + "doAlipay")) {
                        LogUtil.logWithTag("LXH", "调用了支付宝支付");

                        // Follows the payWeChat pattern, but the page receives fixed codes: '4000'
                        // on any error whatever the reason, and '9000' on success.
                        PayHelper.payAlipay(activity, busEventData.getPay_param(), new PayCallback() {
                            @Override
                            public void onError(int reason) {
                                if (getWebView(H5CachePageActivity3.this) != null && !StringUtils.isEmpty(busEventData.getInitModelName())) {
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('4000')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (getWebView(H5CachePageActivity3.this) != null && !StringUtils.isEmpty(busEventData.getInitModelName())) {
                                    getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('" + "9000" + "')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }
                            }
                        });

                    }else if (busEventData.getType().equals(CACHE_TAG + "setGenerateQrCodes")) {
                        // Empty content is answered at once with an empty string. Other content
                        // becomes a QR bitmap of getW by getH, written as PNG and Base64-encoded.
                        // Base64.DEFAULT breaks lines every 76 characters, and removing "\n" keeps
                        // the value inside the single-quoted JavaScript literal. A null bitmap
                        // shows a toast, and the page gets no call.
                        if(StringUtils2.isEmpty(busEventData.getContent())){
                            getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }else{
                            Bitmap bitmap= QrCodeEncoder.encode(busEventData.getContent(),busEventData.getW(),busEventData.getH(), null);
                            if(bitmap!=null){


                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                final String imageBase64 = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT).replace("\n","");

                                getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + busEventData.getInitModelName() + "('" + imageBase64 + "')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }else{
                                showToast("生成失败");
                            }
                        }
                    }else if (busEventData.getType().equals(CACHE_TAG + "H5BackDown")) {
                        LogUtil.logWithTag("LXH", "点击返回键调用的是：" +backKeyCallback );
                        // Calls the page's back handler named by the static backKeyCallback, which
                        // is "backDown" until a "goback" event replaces it. For example, after a
                        // goback event carrying onBack, this runs onBack('').
                        getWebView(H5CachePageActivity3.this).evaluateJavascript("javascript:" + backKeyCallback + "('')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }else if (busEventData.getType().equals(CACHE_TAG + "goback")) {
                       // 点击后退按钮调用

                        backKeyCallback=busEventData.getInitModelName();
                        // The name is static, so it applies to every instance of this activity and
                        // holds until the next "goback" event.
                        LogUtil.logWithTag("LXH", "收到返回键：" +  backKeyCallback);

                    }else if (busEventData.getType().equals(CACHE_TAG + "goCamera")) {
                        // 暂不处理
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirrors load progress on progressBar: 40 shows the bar at 40, and 100 hides it. The private
     * constructor keeps creation inside this activity.
     */
    public class ProgressChromeClient extends WebChromeClient {
        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            getProgressBar(H5CachePageActivity3.this).setProgress(newProgress);
            if (newProgress == 100) {
                getProgressBar(H5CachePageActivity3.this).setVisibility(View.GONE);
            } else {
                getProgressBar(H5CachePageActivity3.this).setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Static accessors used by the anonymous listeners. They return the fields as they are, so
     * either can be null before initView sets it.
     */
    public static WebView getWebView(H5CachePageActivity3 h5CachePageActivity) {
        return h5CachePageActivity.webView;
    }

    public static ProgressBar getProgressBar(H5CachePageActivity3 h5CachePageActivity) {
        return h5CachePageActivity.progressBar;
    }

    /**
     * Reapplies configureWebView to an existing activity; the error panel retry uses it.
     */
    public static void reinitWebView(H5CachePageActivity3 h5CachePageActivity,String dirPathName) {
        h5CachePageActivity.configureWebView(dirPathName);
    }
}
