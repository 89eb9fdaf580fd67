/*
 * Shows a web task page in a WebView, passing the stored user token in the URL and exposing a
 * TaskAdAndroidJs bridge to its scripts, and places ads from the com.qq.e and com.bytedance SDKs
 * around it. initData sets up the WebView and the shared adNative/adSlot pair, then loadAdConfig
 * fetches a task list whose entries decide which banner or feed loader runs. Loaded banner and
 * feed views go into adTencent, and the AdRelatNew container is made visible. EventBus messages
 * handled by setContent drive the page from native code: they call named JavaScript functions with
 * escaped arguments, reload ads or start interstitial ads. A dismissed interaction ad reports its
 * task to the server through postgoldCoins, and the server's answer is passed back to the page as
 * a JavaScript call.
 */
package com.cyveria.sharingcampus.integraltask;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.AppUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.widget.CustomDislikeDialog;
import com.cyveria.sharingcampus.integraltask.utils.TaskAdAndroidJs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import app.session.AppSessionUtils;
import app.task.TaskApi;
import app.task.TaskCallback;
import app.task.TaskListData;

import org.greenrobot.eventbus.Subscribe;

import http.HttpRequests;

import callback.StringCallback;

import response.HttpResponse;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements UnifiedBannerADListener so the fragment itself receives the callbacks of the banner
 * built in createBannerView; those callbacks only log.
 */
public class IntegralTaskHomeFragment extends BaseFragment implements UnifiedBannerADListener {
    public static final String TAG = IntegralTaskHomeFragment.class.getSimpleName();
    // 应用ID
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * Page type handed to the JavaScript bridge; stays "home" unless the fragment arguments carry
     * a "PathType" string.
     */
    public String pathType = "home";
    /**
     * Views assigned by ButterKnife.bind in onCreateView and null before it. AdRelatNew is made
     * visible when an ad view is added to adTencent and hidden again when ads are cleared or
     * closed.
     */
    @BindView(R.id.h5web)
    public WebView h5web;
    public Unbinder unbinder;
    @BindView(R.id.adTencent)
    public LinearLayout adTencent;
    @BindView(R.id.AdRelatNew)
    public RelativeLayout AdRelatNew;
    @BindView(R.id.topinent)
    public LinearLayout topinent;
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.guanbiAd)
    public ImageView guanbiAd;
    @BindView(R.id.adViewImg)
    public ImageView adViewImg;
    /**
     * Current interstitial ad; it is released through releaseInterstitial before a new load and
     * destroyed in onDestroy.
     */
    public UnifiedInterstitialAD iad;
    public boolean alive = true;
    public TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Position id passed to the UnifiedBannerView that createBannerView builds.
     */
    public String codeIds = "YOUR_GDT_BANNER_POS_ID";

    /**
     * Attaches an empty argument Bundle so getArguments() in initData is non-null; with no
     * "PathType" key there, pathType keeps its default "home".
     */
    public static IntegralTaskHomeFragment newInstance() {
        Bundle args = new Bundle();
        IntegralTaskHomeFragment fragment = new IntegralTaskHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding assigns the @BindView fields from the returned view; unbinder keeps the handle
        // that can release those bindings.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the page type from the arguments and keeps the current value when the key is
        // absent; getArguments() is non-null for fragments made by newInstance.
        pathType = getArguments().getString("PathType", pathType);

        // 启动时获取广告的sdk版本
        TTAdSdk.getAdManager().getSDKVersion();
        // The whole setup runs in one try block with an empty catch, so an exception part-way
        // stops the remaining steps, such as building adSlot or wiring the close button, without
        // any report.
        try {
            int statusBarHeight = NetworkUtils.getStatusBarHeight(mActivity);
            // Sizes the topinent strip to the status bar height, e.g. a 72 px status bar gives a
            // 72 px tall strip; a zero or negative result leaves the height from the layout.
            if (statusBarHeight > 0) {
                LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                toolbarParams.height = statusBarHeight;
                topinent.setLayoutParams(toolbarParams);
            }

            // The stored user token is sent to the task page as its token query parameter.
            String token = SPUtils.getInstance().getString("user_token");
            String url = "https://task-web.example/taskApp?token=" + token;
            h5web.loadUrl(url);
            h5web.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

            WebSettings settings = h5web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setAllowFileAccess(true);
            h5web.setWebChromeClient(webChromeClient);
            h5web.setWebViewClient(webViewClient);
            h5web.setHorizontalScrollBarEnabled(false);
            h5web.setVerticalScrollBarEnabled(false);
            // Exposes the bridge to page scripts as window.android; it receives the activity and
            // pathType, and page scripts can only reach it because JavaScript is enabled above.
            h5web.addJavascriptInterface(new TaskAdAndroidJs(getActivity(), pathType), "android");
            h5web.getSettings().setBuiltInZoomControls(false);
            h5web.getSettings().setSupportZoom(false);
            // 添加下载监听器
            h5web.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    //调用系统浏览器下载
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Downloads are not handled inside the WebView: the URL is handed to whichever
                    // browsable activity can view it.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });

            // Consumes Back only while the WebView has history, stepping one page back; otherwise
            // it returns false so the host activity handles Back as usual.
            h5web.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && h5web.canGoBack()) {
                            h5web.goBack();  // goBack()表示返回WebView的上一页面
                            return true;
                        }
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return false;
                        }
                    }
                    return false;
                }
            });
            // The ad container starts hidden and is shown only when an ad view is added.
            AdRelatNew.setVisibility(View.GONE);

            // adNative is used later by loadInteractionAd, loadNativeExpressAd and
            // loadBannerExpressAd, and adSlot by loadBannerExpressAd, so those loaders depend on
            // this block having run. The banner slot asks for one ad with an accepted size of the
            // screen width passed through px2dp by a height of 70.
            adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_BANNER_CODE_ID")
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(NetworkUtils.px2dp(mActivity, NetworkUtils.getScreenWidth(mActivity)), 70)
                    .setImageAcceptedSize(NetworkUtils.px2dp(mActivity, NetworkUtils.getScreenWidth(mActivity)), 70)
                    .build();
            // 直接加载任务数据和广告配置
            loadAdConfig();

            // The close button only hides the container; the ad views stay in adTencent until a
            // refresh or a dislike choice removes them.
            guanbiAd.setOnClickListener(v -> hideAdView(v));
        } catch (Exception e) {
        }
    }

    // 隐藏广告视图
    private void hideAdView(View v) {
        // 获取广告视图并设置为不可见
        AdRelatNew.setVisibility(View.GONE);
    }

    /**
     * Maps a network flag to 1 or 2: netType 1 gives 1; netType 0 checks the Wi-Fi network and
     * gives 1 when it is connected, 2 when it is not or the lookup throws; any other value gives
     * 2. For example getNetworkType(0, ctx) on a device connected over Wi-Fi returns 1.
     */
    public static int getNetworkType(int netType, Context context) {
        switch (netType) {
            case 1:
                return 1;
            case 0:
                try {
                    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (info != null && info.isConnected()) {
                        return 1;
                    } else {
                        return 2;
                    }
                } catch (Exception e) {
                    return 2;
                }
        }
        return 2;
    }

    /**
     * Pairs a wait dialog with each page load: it is shown when a page starts and dismissed when
     * it finishes.
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissWaitDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showWaitDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    // setSelector exists from API 15, hence the version check.
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        // Request code -1 means no result is expected; startActivityIfNeeded
                        // launches only when the resolved activity is not this caller itself.
                        getActivity().startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    /**
     * Progress updates are ignored; the wait dialog from webViewClient is the only load indicator.
     */
    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.integraltaskhomefragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus subscriber that routes messages by their type string; a null type throws inside the
     * try and is ignored, as is any other failure. missionStart and homeUpdate call the page
     * function named by content, with the other fields converted by String.valueOf and escaped, so
     * a null field arrives as the text 'null'.
     */
    @Subscribe
    public void setContent(BusEventData bus) {
        if (bus != null) {
            try {
                if (bus.getType().equals("missionStart")) {
                    // Example: content "onTask", msg "ok" and error null give
                    // javascript:onTask('ok','null',...) with seven quoted arguments in the order
                    // msg, error, modelYes, additionalTaskCode, coinAmount, isAdditionalVideo,
                    // isPrompt.
                    String Addurl = "javascript:" + bus.getContent() + "('" + escapeJs(String.valueOf(bus.getMsg())) + "','" + escapeJs(String.valueOf(bus.getError())) + "','" + escapeJs(String.valueOf(bus.getModelYes())) + "','" + escapeJs(String.valueOf(bus.getAdditionalTaskCode())) + "','" + escapeJs(String.valueOf(bus.getCoinAmount())) + "','" + escapeJs(String.valueOf(bus.getIsAdditionalVideo())) + "','" + escapeJs(String.valueOf(bus.getIsPrompt())) + "')";
                    h5web.evaluateJavascript(Addurl, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else if (bus.getType().equals("refreshAd")) {
                    // 刷新广告
                    AdRelatNew.setVisibility(View.GONE);
                    // Old views are removed and the banner and feed ads destroyed before
                    // loadAdConfig adds fresh ones, so the container does not collect duplicates.
                    adTencent.removeAllViews();
                    // 销毁现有广告
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    if (feedAdView != null) {
                        feedAdView.destroy();
                    }
                    // 重新加载广告配置
                    loadAdConfig();
                } else if (bus.getType().equals("CSJQPVIDEO")) {
                    // content, msg and error go into cardSku, goodVersion and taskId;
                    // loadInteractionAd uses cardSku as the page function to call and taskId as
                    // the task id.
                    loadFullScreenVideoAd(bus.getContent(), bus.getMsg(), bus.getError());
                } else if (bus.getType().equals("CSJCP")) //插屏
                {
                    loadInteractionAd(bus.getContent(), bus.getMsg(), bus.getError());
                } else if (bus.getType().equals("TXCP")) //插屏
                {
                    loadInterstitialAd(bus.getContent(), bus.getMsg(), bus.getError());
                } else if (bus.getType().equals("BDCP")) {
                    // 该类型不做处理
                } else if (bus.getType().equals("loginOut")) {
                    logout();
                } else if (bus.getType().equals("homeUpdate")) {
                    String Addurl = "javascript:" + bus.getContent() + "('" + escapeJs(String.valueOf(bus.getMsg())) + "')";
                    h5web.evaluateJavascript(Addurl, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Ad objects kept so they can be destroyed later: refreshAd destroys bannerView and
     * feedAdView, and onDestroy destroys every one of these except feedAd, which only loads the
     * feed view.
     */
    public NativeExpressAD feedAd;
    public NativeExpressADView feedAdView;
    public TTNativeExpressAd expressAd;
    public UnifiedBannerView bannerView;


    @Override
    public void onDestroy() {
        // alive is cleared first, then each held ad is destroyed before the base teardown runs.
        alive = false;

        if (bannerView != null) {
            bannerView.destroy();
        }

        if (feedAdView != null) {
            feedAdView.destroy();
        }

        if (expressAd != null) {
            expressAd.destroy();
        }

        if (iad != null) {
            iad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 加载任务数据和广告配置
     */
    public final void loadAdConfig() {
        try {
            // Requests the ad configuration for "home"; only onData acts, while the result, error
            // and finish callbacks are empty.
            TaskApi.fetchAdData(mActivity, "home", new TaskCallback() {
                @Override
                public void onResult(boolean success) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onData(String json) {

                    // Malformed JSON is caught by the JsonSyntaxException handler and loads
                    // nothing; an empty string is skipped before parsing.
                    try {
                        if (!StringUtils2.isEmpty(json)) {
                            Gson gson = new Gson();
                            TaskListData taskListData = gson.fromJson(json, TaskListData.class);
                            // Each task entry may start a loader: title "1" picks the com.qq.e ads
                            // (type "1" feed, type "2" banner) and title "5" the com.bytedance ads
                            // (type "1" native express, type "2" banner express). Other titles or
                            // types are skipped, and each matching entry triggers its own load, so
                            // two matching entries load two ads.
                            if (taskListData != null && taskListData.getTasks() != null && taskListData.getTasks().size() > 0) {
                                for (int i = 0; i < taskListData.getTasks().size(); i++) {
                                    if (taskListData.getTasks().get(i).getTitle().equals("1")) {
                                        if (taskListData.getTasks().get(i).getType().equals("1"))   //腾讯广告
                                        {
                                            loadFeedAd();
                                        } else if (taskListData.getTasks().get(i).getType().equals("2"))   //Banner
                                        {
                                            loadBannerAdNow(); //banner
                                        }
                                    } else if (taskListData.getTasks().get(i).getTitle().equals("5")) {
                                        if (taskListData.getTasks().get(i).getType().equals("1"))   //穿山甲
                                            loadNativeExpressAd();
                                        else if (taskListData.getTasks().get(i).getType().equals("2")) //Banner
                                            loadBannerAdSafely();//banner
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException jsonSyntaxException) {

                    }

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Creates and attaches a new banner view, then starts loading into it.
     */
    public final void loadBannerAdNow() {
        createBannerView().loadAD();
    }

    /**
     * Builds the banner with this fragment as listener, shows the container and adds the banner at
     * the display width with the height from buildBannerLayoutParams.
     */
    public final UnifiedBannerView createBannerView() {
        bannerView = new UnifiedBannerView(mActivity, codeIds, this);
        AdRelatNew.setVisibility(View.VISIBLE);
        adTencent.addView(bannerView, buildBannerLayoutParams());
        return bannerView;
    }

    /**
     * The banner callbacks only log an empty message; none of them changes visibility or state.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtil.print("");
    }

    @Override
    public void onADReceive() {
        LogUtil.print("");
    }

    @Override
    public void onADExposure() {
        LogUtil.print("");
    }

    @Override
    public void onADClosed() {
        LogUtil.print("");
    }

    @Override
    public void onADClicked() {
        LogUtil.print("");
    }

    @Override
    public void onADLeftApplication() {
        LogUtil.print("");
    }


    /**
     * Closes and destroys any current interstitial and clears the field, then returns the field:
     * null in the normal case, or the old object if close or destroy threw before the reset.
     */
    public final UnifiedInterstitialAD releaseInterstitial(String cardSku, String goodVersion) {
        try {

            if (null != iad) {
                iad.close();
                iad.destroy();
                iad = null;
            }
        } catch (Exception e) {

        }
        return iad;
    }

    /**
     * Replaces iad with the result of releaseInterstitial, applies video options through
     * bindSegmentVideo, then loads; any exception along the way is swallowed.
     */
    public void loadInterstitialAd(String cardSku, String goodVersion, String taskId) {
        try {

            iad = releaseInterstitial(cardSku, taskId);
            bindSegmentVideo();
            // 加载广告
            iad.loadAD();
        } catch (Exception e) {

        }
    }


    /**
     * Sets muted autoplay with policy 1 and a muted detail page on the current iad and limits its
     * video duration to the range 3 to 30; requires iad to be non-null, otherwise the catch
     * swallows the failure.
     */
    public final void bindSegmentVideo() {
        try {
            // 插屏广告的视频播放设置
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();

            VideoOption option2 = builder.setAutoPlayMuted(true)//是否静音自动播放
                    .setAutoPlayPolicy(1)//视频自动播放策略
                    .setDetailPageMuted(true)//详情页是否静音
                    .build();

            iad.setVideoOption(option2);
            iad.setMinVideoDuration(3);
            iad.setMaxVideoDuration(30);
        } catch (Exception e) {

        }
    }
    /**
     * Shared ad entry point and banner slot, both assigned in initData.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;
    /**
     * Builds a portrait slot whose image size is the full screen in raw pixels, with no dp
     * conversion as is done for the banner slot.
     */
    public final void loadFullScreenVideoAd(String cardSku, String goodVersion, String taskId) {
        try {
            new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_FULL_SCREEN_VIDEO_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(NetworkUtils.getScreenWidth(mActivity), NetworkUtils.getScreenHeight(mActivity))
                    .setOrientation(1)  //设置横竖屏显示 广告  1.竖屏
                    .build();//构建广告参数
        } catch (Exception e) {
        }

    }

    /**
     * Loads one interaction ad sized to two thirds of the screen width before AppUtils.px2dp, e.g.
     * a 1080 px screen gives 720, by 320. A load error calls the page function cardSku with '0'
     * and the task id; a dismissed ad reports the task to the server, which leads to a '1' call
     * from postgoldCoins.
     */
    public final void loadInteractionAd(String cardSku, String goodVersion, String taskId) {
        try {
            AdSlot interactionSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_INTERACTION_CODE_ID")
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(AppUtils.px2dp(mActivity, (int) (NetworkUtils.getScreenWidth(mActivity) / 1.5)), 320)
                    .setImageAcceptedSize(AppUtils.px2dp(mActivity, (int) (NetworkUtils.getScreenWidth(mActivity) / 1.5)), 320)
                    .build();
            adNative.loadInteractionExpressAd(interactionSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String massage) {
                    // WebView calls must be made on the UI thread, so the JavaScript call is
                    // posted there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String Addurl = "javascript:" + cardSku + "('0','" + escapeJs(String.valueOf(taskId)) + "')";
                            h5web.evaluateJavascript(Addurl, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    });
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result ends here without any call to the page.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    TTNativeExpressAd ad = list.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                            ad.showInteractionExpressAd(mActivity);
                        }

                        @Override
                        public void onAdDismiss() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The task id is appended to the tasks endpoint path, e.g.
                                    // taskId "42" posts to .../api/tasks/42.
                                    postgoldCoins("https://task-api.example/api/tasks/" + taskId, cardSku, taskId);
                                }
                            });
                        }
                    });
                    // render is called only after the listener is attached, so onRenderSuccess,
                    // which shows the ad, is delivered.
                    ad.render();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Posts to the given URL with the session headers, lets AppSessionUtils inspect the body for
     * an expired session, and on code 1000 passes the result to the page function cardSku. Network
     * errors and other codes only reach the base callbacks, so the page gets no call.
     */
    private void postgoldCoins(String url, String cardSku, String taskId) {
        PostRequest<String> request = HttpRequests.post(url);
        (request).tag(mActivity)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), mActivity);
                        LogUtil.log("TaskHome", "返回数据=" + response.body());
                        String Addurl = "";
                        try {
                            // data is read with getString and parsed again, so it works whether
                            // the server sends it as a nested object or as a JSON string. Each
                            // optional field becomes an empty string when it is absent or JSON
                            // null.
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == 1000) {
                                JSONObject info = new JSONObject(object.getString("data"));
                                String userGoldCoins = "";
                                if (!info.isNull("promptMsg")) {
                                    userGoldCoins = info.getString("promptMsg");
                                }
                                String isAdditionalTask = "";
                                if (!info.isNull("additionalTaskCode")) {
                                    isAdditionalTask = info.getString("additionalTaskCode");
                                }
                                String coinAmount = "";
                                if (!info.isNull("coinAmount")) {
                                    coinAmount = info.getString("coinAmount");
                                }
                                String isAdditionalVideo = "";
                                if (!info.isNull("isAdditionalVideo")) {
                                    isAdditionalVideo = info.getString("isAdditionalVideo");
                                }

                                String isPrompt = "";
                                if (!info.isNull("isPrompt")) {
                                    isPrompt = info.getString("isPrompt");
                                }

                                // Example: cardSku "done", taskId "42", promptMsg "+10" and the
                                // rest empty give javascript:done('1','42','+10','','','','').
                                Addurl = "javascript:" + cardSku + "('1','" + escapeJs(String.valueOf(taskId)) + "','" + escapeJs(userGoldCoins) + "','" + escapeJs(isAdditionalTask)
                                        + "','" + escapeJs(coinAmount) + "','" + escapeJs(isAdditionalVideo) + "','" + escapeJs(isPrompt) + "')";
                                h5web.evaluateJavascript(Addurl, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    // 转义服务端返回的文本，避免破坏拼接的 JavaScript 字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; then single quotes, CR, LF and the U+2028/U+2029 separators are escaped,
        // e.g. it's becomes it\'s. A null argument throws, and callers pass String.valueOf
        // results, so null arrives as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Loads the com.bytedance banner and swallows any exception, including one from adNative or
     * adSlot being unset when initData stopped early.
     */
    public void loadBannerAdSafely() {
        try {
            loadBannerExpressAd("YOUR_CSJ_BANNER_CODE_ID");
        } catch (Exception e) {

        }
    }

    public final void loadBannerExpressAd(String codeId) {
        try {
            // Uses the adSlot built in initData. Only the first returned ad is used, and it is set
            // up before render so the render-success callback that adds its view is already
            // attached.
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    setupExpressAd(list.get(0));
                    //调用render开始渲染广告
                    list.get(0).render();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Wires an express ad so that a successful render adds its view to adTencent and shows the
     * container; a render failure leaves the container as it was.
     */
    public final void setupExpressAd(TTNativeExpressAd expressAd) {
        try {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    adTencent.addView(view);
                    AdRelatNew.setVisibility(View.VISIBLE);
                }
            });
            //dislike设置
            setupDislike(expressAd, false);

            // 仅下载类广告需要下载监听
            if (expressAd.getInteractionType() != 4) {
                return;
            }
            expressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * With isUseCustomerDislike false it returns before touching the ad, and setupExpressAd passes
     * false. Otherwise it builds a CustomDislikeDialog from the ad's filter words, skipping ads
     * with none, and choosing a word clears adTencent and hides the container.
     */
    public final void setupDislike(final TTNativeExpressAd expressAd, boolean isUseCustomerDislike) {
        if (!isUseCustomerDislike) return;
        try {
            List<FilterWord> words = expressAd.getDislikeInfo().getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(getActivity(), words);
            dislikeDialog.setListener(new CustomDislikeDialog.FilterSelectListener() {

                @Override
                public void onSelect(FilterWord filterWord) {
                    adTencent.removeAllViews();
                    AdRelatNew.setVisibility(View.GONE);
                }

            });
            expressAd.setDislikeDialog(dislikeDialog);
        } catch (Exception e) {
        }
    }

    /**
     * Loads one native express ad sized by raw screen pixel width by 220, keeps it in expressAd so
     * onDestroy can destroy it, then sets it up and renders it; errors and empty results do
     * nothing.
     */
    public final void loadNativeExpressAd() {
        AdSlot nativeExpressSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_NATIVE_EXPRESS_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(NetworkUtils.getScreenWidth(mActivity), 220)
                .setImageAcceptedSize(NetworkUtils.getScreenWidth(mActivity), 220)
                .build();
        adNative.loadNativeExpressAd(nativeExpressSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                expressAd = list.get(0);
                setupExpressAd(expressAd);
                expressAd.render();

            }
        });
    }


    /**
     * Requests one feed ad at the screen width with automatic height; when it arrives, any
     * previous feed view is destroyed, the new one rendered and added to adTencent, and the
     * container shown.
     */
    public final void loadFeedAd() {
        // 第一个参数 ADSize 是生成的广告的大小
        // 第四个参数 NativeExpressAD.NativeExpressADListener 是广告监听器
        feedAd = new NativeExpressAD(mActivity, new ADSize(NetworkUtils.getScreenWidth(mActivity), ADSize.AUTO_HEIGHT),
                "YOUR_GDT_NATIVE_EXPRESS_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (feedAdView != null) {
                            // 使用完了每一个NativeExpressADView之后都要释放掉资源
                            feedAdView.destroy();
                        }
                        feedAdView = adList.get(0);
                        feedAdView.render();
                        AdRelatNew.setVisibility(View.VISIBLE);
                        adTencent.addView(feedAdView);

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    @Override
                    public void onNoAD(AdError e) {
                    }
                });
        //设置视频播放选项
        feedAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());

        // Requests one ad, matching the single adList.get(0) read in onADLoaded.
        feedAd.loadAD(1);
    }


    /**
     * 设置 banner 容器
     */
    public final FrameLayout.LayoutParams buildBannerLayoutParams() {
        // Width is the display width and the height keeps a 6.4:1 ratio, e.g. a 1080 px wide
        // display gives round(1080 / 6.4) = round(168.75) = 169 px.
        final Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        final int width = screenSize.x;
        final int height = Math.round((float) width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }
}
