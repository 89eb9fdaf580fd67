/*
 * Shows the page named by the "path" intent extra inside an AgentWeb view and adds app-level
 * navigation around it. initView reads the extras, builds the AgentWeb view, then tunes its
 * WebView settings and attaches download and long-press handlers. webViewClient drives the loading
 * indicator and the toolbar, and sends non-web URLs to other apps. adType is set once in initView
 * and shared by the client, the back key and the toolbar handling. When it equals "ADTYPE", back
 * and navigation call loadConfigAndOpenHome, which refreshes area switches from the server into
 * SPUtils and AppSessionUtils before opening HomeActivity and closing this page; otherwise back
 * walks web history and navigation closes the page.
 */
package com.cyveria.sharingcampus.h5web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URISyntaxException;
import java.util.List;

import app.session.AppSessionUtils;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

public class H5CachePageActivity4 extends H5BaseActivity {
    public AgentWeb agentWeb;

    public LinearLayout linearLayout;

    /**
     * Holds the "ADTYPE" extra. When it equals the literal "ADTYPE" the page is in ad mode: the
     * toolbar is built with false as its second flag, and back and navigation go through
     * loadConfigAndOpenHome. Null or empty means normal mode.
     */
    public String adType;
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Paired with dismissLoading in onPageFinished, so the indicator covers each page
            // load.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            // The toolbar is rebuilt once a page has loaded so it shows the document title; the
            // flags match the choice initView makes for the same adType.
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

                    // Adding BROWSABLE and clearing the component and selector means only
                    // activities that accept browsable links can receive the intent, so the page
                    // cannot name a specific component directly.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);

                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
                    int size = resolveInfo.size();
                    if (size > 0) {
                        // Request code -1 asks for no result back.
                        startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                }
            } else if (s.contains("://") && !s.contains("http")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

                try {
                    startActivity(intent);

                    // The page closes after a successful hand-off. If no app handles the scheme,
                    // the exception is swallowed and the page stays open, still returning true.
                    finish();
                } catch (ActivityNotFoundException e) {
                }

                return true;
            } else if (s.contains("url=weixin")) {
                // Links containing "url=weixin" are loaded straight into this WebView instead of
                // going to the default client.
                webView.loadUrl(s);
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, s);
        }

        // The request-based overload adds no routing of its own and defers to the parent client.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    /**
     * onProgressChanged is overridden with an empty body, so this class reacts to no progress
     * updates; loading feedback comes from webViewClient instead.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {


        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.h5cachepageactivity4;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both ACTION_DOWN and ACTION_UP of the back key arrive here. Work is done on DOWN only,
        // but both halves are consumed so the base class never sees the matching one.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // In ad mode back never walks history. It reloads area config and heads to the
                    // home screen, and the request's onFinish closes this page.
                    loadConfigAndOpenHome("");
                }
                return true;
            } else {
                // With no web history left, the event goes to the base class's own back handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && agentWeb.getWebCreator().getWebView().canGoBack()) {
                    //agentWeb.getWebCreator().getWebView().goBack()   表示html的返回操作
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        agentWeb.getWebCreator().getWebView().goBack();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // adType must be read before anything else consults it: the toolbar below, the WebView
        // client and the key handler all branch on it.
        adType = getIntent().getStringExtra("ADTYPE");

        if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
            initToolbar(true, false, "", "", 0, 0);
        } else {
            initToolbar(true, true, "", "", 0, 0);
        }

        // This is the container for the AgentWeb view; the index -1 passed below appends the view
        // at the end of it.
        linearLayout = findViewById(R.id.linear);

        String path = getIntent().getStringExtra("path");
        // The builder chain sets STRICT_CHECK security, a custom main-frame error layout and ASK
        // mode, so the user is prompted before another app opens; it also calls
        // interceptUnkownUrl. go(path) starts loading right away, so the settings changed below
        // apply after the first load has begun.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(path);

        AgentWebConfig.debug();

        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // JavaScript and DOM storage are enabled for the pages loaded here.
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only on a miss, so a page can show stale content.
        agentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Wide viewport, overview mode and SINGLE_COLUMN layout fit the page to the screen width;
        // zoom is switched off just below.
        agentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agentWeb.getWebCreator().getWebView().getSettings().setLoadsImagesAutomatically(true); //加载图片
        agentWeb.getWebCreator().getWebView().getSettings().setNeedInitialFocus(true);  //当webview调用requestFocus时为webview设置节点
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        agentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
        agentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);

        agentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(false);
        agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(false);

        // Downloads are not saved in the app. The URL is handed to any browsable activity that can
        // view it, and if none exists the request is silently dropped.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.setData(Uri.parse(url));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

            }
        });

        // Long-pressing an image, plain or inside a link, passes its URL to
        // ShareHelper.downloadUpdateQr. Returning false leaves the WebView's own long-press
        // handling in place.
        agentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = agentWeb.getWebCreator().getWebView().getHitTestResult();

                int type = result.getType();

                if (type == WebView.HitTestResult.IMAGE_TYPE ||

                        type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    // For these hit types getExtra holds the image URL; an empty one is ignored.
                    String picUrl = result.getExtra();
                    if (!StringUtils.isEmpty(picUrl)) {
                        ShareHelper.downloadUpdateQr(activity, picUrl);
                    }
                }

                return false;
            }
        });


        // File access is allowed, but pages loaded from file URLs get no access to other files or
        // to other origins.
        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(true);

        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false);

        agentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);

        if (!StringUtils.isEmpty(adType)) {
            adType.equals("ADTYPE");
        }
    }


    @Override
    public void onDestroy() {
        // agentWeb is set only in initView, hence the null checks. Each lifecycle call is
        // forwarded to AgentWeb before the base class runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @Override
    public void onNavigationClick() {
        // The base handling runs first. Ad mode then reloads config and opens home, while normal
        // mode just closes the page.
        super.onNavigationClick();
        if (!StringUtils.isEmpty(adType) && adType.equals("ADTYPE")) {
            loadConfigAndOpenHome("");
        } else {
            finish();
        }
    }

    /**
     * Fetches the area switches for the campus id stored under "user_campus_id", rewrites local
     * switch state from them, and opens HomeActivity with bundle as its "path" extra. The home
     * screen is started on code 1000, on any exception while handling the body, and in onError;
     * onFinish hides the loading view and closes this page.
     */
    public void loadConfigAndOpenHome(String bundle) {
        showLoading();

        HttpRequests.<String>get("https://config.example/area/switchs?areaId="
                + SPUtils.getInstance().getString("user_campus_id"))
                .tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            // Session expiry is checked against the raw body before parsing, so it
                            // runs even when the body is not valid config JSON.
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            BaseConfigModel model = new Gson().fromJson(response.body(), BaseConfigModel.class);
                            if (model != null) {
                                // Only code 1000 resets and refills local state and opens home.
                                // Any other code leaves state as it is and opens nothing, while
                                // onFinish still closes the page.
                                if (model.getCode() == 1000) {

                                    // All switch-backed keys and static caches are cleared first,
                                    // so a switch missing from the response ends up unset instead
                                    // of keeping its value from an earlier area.
                                    SPUtils.getInstance().remove("chongzhixiangzhanshi");
                                    SPUtils.getInstance().remove("setingqian");

                                    SPUtils.getInstance().remove("chongzhixiangzhanshi");
                                    SPUtils.getInstance().remove("setingqian");
                                    SPUtils.getInstance().remove("goodsboodel");
                                    SPUtils.getInstance().remove("zhixun");
                                    SPUtils.getInstance().remove("taobaokemall");
                                    SPUtils.getInstance().remove("baiduqingtengxinxiliu");

                                    AppSessionUtils.userIdCache = "";

                                    AppSessionUtils.accountCache = "";
                                    AppSessionUtils.campusIdCache = "";

                                    AppSessionUtils.accountCache = "";
                                    AppSessionUtils.sellerIdCache = "";
                                    AppSessionUtils.customerIdCache = "";

                                    SPUtils.getInstance().remove("TUIKUANREMIND");
                                    SPUtils.getInstance().remove("renwuhome");


                                    // Each switch's type decides where its isEnabled value goes,
                                    // stored as a string. For example, type "4" with isEnabled 1
                                    // writes "1" under "setingqian", and type "12" writes only
                                    // AppSessionUtils.accountCache. Unlisted types are ignored; a
                                    // null type throws and ends in the catch below.
                                    if (model.getAreaSwitchs() != null && model.getAreaSwitchs().size() > 0) {
                                        for (int i = 0; i < model.getAreaSwitchs().size(); i++) {
                                            if (model.getAreaSwitchs().get(i).getType().equals("2")) {
                                                SPUtils.getInstance().put("goodsboodel", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("1")) {
                                                SPUtils.getInstance().put("zhixun", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("4")) {
                                                SPUtils.getInstance().put("setingqian", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("3")) {
                                                SPUtils.getInstance().put("chongzhixiangzhanshi", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("10")) {
                                                //添加淘宝客使用
                                                AppSessionUtils.userIdCache = model.getAreaSwitchs().get(i).getIsEnabled() + "";
                                                SPUtils.getInstance().put("taobaokemall", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("11")) {
                                                AppSessionUtils.campusIdCache = model.getAreaSwitchs().get(i).getIsEnabled() + "";
                                                SPUtils.getInstance().put("baiduqingtengxinxiliu", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("12")) {
                                                AppSessionUtils.accountCache = model.getAreaSwitchs().get(i).getIsEnabled() + "";
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("14")) {
                                                AppSessionUtils.sellerIdCache = model.getAreaSwitchs().get(i).getIsEnabled() + "";
                                                SPUtils.getInstance().put("renwuhome", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            } else if (model.getAreaSwitchs().get(i).getType().equals("15")) {
                                                AppSessionUtils.customerIdCache = model.getAreaSwitchs().get(i).getIsEnabled() + "";
                                                SPUtils.getInstance().put("TUIKUANREMIND", model.getAreaSwitchs().get(i).getIsEnabled() + "");
                                            }
                                        }
                                    }

                                    // bundle goes into "path" unchanged, whether or not it is
                                    // empty.
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    if (!StringUtils.isEmpty(bundle)) {
                                        intent.putExtra("path", bundle);
                                    } else {
                                        intent.putExtra("path", bundle);
                                    }
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or the state updates still sends the
                            // user to the home screen.
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("path", bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        // A failed request opens home without touching the local switch state.
                        Intent intent = new Intent(activity, HomeActivity.class);
                        if (!StringUtils.isEmpty(bundle)) {
                            intent.putExtra("path", bundle);
                        } else {
                            intent.putExtra("path", bundle);
                        }
                        startActivity(intent);
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.log("");
                        dismissLoading();
                        // Closes this page once the callback reports the request finished,
                        // whichever branch ran above.
                        finish();
                    }
                });
    }


}
