/*
 * Hosts a task web page in an AgentWeb WebView and wraps it with native ads, a JavaScript bridge
 * and a WeChat sign-in chain. initData reads path, pageId and the bar colour from the launching
 * intent, loads the page, and asks TaskApi which ad placements to show; each returned entry starts
 * one ad loader, and loaded ad views go into adTencent while AdRelatNew is made visible. EventBus
 * events, matched by type and often prefixed with pageId, call JavaScript functions back in the
 * page, close the screen, log out, or start WeChat authorization. That chain runs SendAuth, then a
 * code-for-token exchange, a user-info fetch, a post to the task server, and finally a JavaScript
 * callback. Lifecycle overrides forward pause, resume and destroy to the WebView and release the
 * ad objects.
 */
package com.cyveria.sharingcampus.integraltask;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.AppUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.widget.CustomDislikeDialog;
import com.cyveria.sharingcampus.integraltask.utils.TaskAdAndroidJs2;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URISyntaxException;
import java.util.List;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import app.task.TaskApi;
import app.task.TaskListData;
import app.task.TaskCallback;

import response.HttpResponse;

import http.HttpRequests;

import app.session.AppSessionUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;

public class IntegralTaskPageActivity extends BaseActivity implements UnifiedBannerADListener {

    /**
     * URL loaded into the WebView by go(path) in initData, taken from the intent extra "path".
     */
    public String path;

    public static final String TAG = IntegralTaskHomeFragment.class.getSimpleName();
    @BindView(R.id.linear)
    public LinearLayout linear;

    /**
     * Colour string from the intent, applied to the status-bar spacer with Color.parseColor; a
     * null or unparseable value throws inside the try block in initData and the spacer keeps its
     * default background.
     */
    public String navigationBarColor;
    /**
     * Prefix that scopes event types to this screen: only types such as pageId + "BACK",
     * "WXAuthor", "TIXIAN" or "Update" reach those branches. It is also handed to the JavaScript
     * bridge and to TaskApi.fetchAdData.
     */
    public String pageId;

    /**
     * Spacer at the top of the layout that initData resizes to the status-bar height.
     */
    @BindView(R.id.topinent)
    public LinearLayout topinent;

    /**
     * Ad container, hidden at start; ad loaders show it when they add a view, and the close button
     * or a dislike choice hides it again.
     */
    @BindView(R.id.AdRelatNew)
    public RelativeLayout AdRelatNew;
    @BindView(R.id.guanbiAd)
    public ImageView guanbiAd;

    @BindView(R.id.adViewImg)
    public ImageView adViewImg;

    /**
     * Loader for the native express ad; set only by loadNativeAd.
     */
    public TTAdNative ttAdNative;
    /**
     * Kept so onDestroy can destroy it; only loadNativeAd stores its ad here, and ads from
     * loadBannerExpressAd are not held in a field.
     */
    public TTNativeExpressAd ttNativeExpressAd;
    /**
     * Created in initData; the lifecycle overrides check it for null before forwarding to it.
     */
    public AgentWeb agentWeb;

    @BindView(R.id.adTencent)
    public LinearLayout adTencent;
    /**
     * Banner created by createBannerView, with this activity as its UnifiedBannerADListener.
     */
    public UnifiedBannerView bannerView;
    public static final String APP_ID = "6668333";

    /**
     * Placement id passed to UnifiedBannerView in createBannerView.
     */
    public String bannerPosId = "5080696207360420";

    /**
     * Created and registered in initData, then used by the WXAuthor branch to send the
     * authorization request.
     */
    public IWXAPI wxApi;
    /**
     * Name of the page's JavaScript function, saved from the WXAuthor event and called with no
     * arguments once postWxInfo succeeds; it stays empty until a WXAuthor event arrives.
     */
    public String wxCallbackName = "";


    /**
     * Ad manager for the native express ad; loadAD on it fills nativeExpressADView through the
     * listener.
     */
    public NativeExpressAD nativeExpressAD;
    /**
     * Current native express view; a newly loaded view replaces it only after the old one is
     * destroyed.
     */
    public NativeExpressADView nativeExpressADView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Tears down the WebView first, then each ad object that was created, and calls super last.
     */
    @Override
    public void onDestroy() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();

        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();


        super.onResume();
    }

    /**
     * EventBus subscriber that dispatches on the event type. The branches are tested in order and
     * at most one runs per event.
     */
    @Subscribe
    public void setContent(BusEventData eventData) {
        if (eventData != null) {
            if (eventData.getType().equals("missionStart2")) {

                // Builds a javascript: URL that calls the function named by the event content with
                // seven single-quoted string arguments. For example, content "done", msg "1" and
                // error "0" give a string that starts with javascript:done('1','0', and continues
                // with the remaining fields.
                String murl = "javascript:" + eventData.getContent() + "('" + eventData.getMsg() + "','" + eventData.getError() + "','"
                        + eventData.getModelYes() + "','" + eventData.getAdditionalTaskCode() + "','" + eventData.getCoinAmount() + "','"
                        + eventData.getIsAdditionalVideo() + "','" + eventData.getIsPrompt() + ""
                        + "')";

                // The function's return value is delivered to this callback and ignored.
                agentWeb.getWebCreator().getWebView().evaluateJavascript(murl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            } else if (eventData.getType().equals(pageId + "BACK")) {
                finish();
            } else if (eventData.getType().equals(pageId + "WXAuthor")) {
                //第三方授权微信
                wxCallbackName = eventData.getContent();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                wxApi.sendReq(req);

            } else if (eventData.getType().equals("WXLOGINMSG")) {
                // Only the drawIndex page acts on the login result, so other instances of this
                // screen that receive the same broadcast leave it alone.
                if (!StringUtils2.isEmpty(eventData.getContent())) {
                    if (pageId.equals("drawIndex")) {
                        handleWxAuthResult(eventData.getContent());
                    }
                }
            } else if (eventData.getType().equals(pageId + "TIXIAN")) {

                // Same JavaScript call pattern as above, but the function gets only one argument,
                // msg.
                String murl = "javascript:" + eventData.getContent() + "('" + eventData.getMsg() + "')";

                agentWeb.getWebCreator().getWebView().evaluateJavascript(murl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            } else if (eventData.getType().equals("loginOut")) {
                // Inherited logout, run for the unscoped loginOut event.
                logout();

            } else if (eventData.getType().equals(pageId + "Update")) {

                String murl = "javascript:" + eventData.getContent() + "('" + eventData.getMsg() + "')";

                agentWeb.getWebCreator().getWebView().evaluateJavascript(murl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });


            }


        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are read before the WeChat API and AgentWeb are set up, because path and pageId
        // are used further down.
        initToolbar(false, false, "", "", 0, 0);

        Intent intent = getIntent();

        path=  intent.getStringExtra("path");
        navigationBarColor=  intent.getStringExtra("navigationBackgroundColor");
        pageId = intent.getStringExtra("pageId");

        //注册微信
        wxApi = WXAPIFactory.createWXAPI(IntegralTaskPageActivity.this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //获取webview
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(linear, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(path);

        // AgentWeb debug logging is turned on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        //设置参数
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        // Exposes the TaskAdAndroidJs2 bridge to page scripts as window.android, bound to this
        // activity and pageId.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(new TaskAdAndroidJs2(activity, pageId), "android");
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
        agentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        agentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agentWeb.getWebCreator().getWebView().getSettings().setLoadsImagesAutomatically(true);
        agentWeb.getWebCreator().getWebView().getSettings().setNeedInitialFocus(true);
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        agentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
        agentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(false);
        agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(false);


        // Downloads are not handled in the WebView: the URL is handed to whatever app handles a
        // browsable ACTION_VIEW intent.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);

            }
        });

        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(true);
        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        agentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Back key goes through the WebView history first and finishes the activity once there is
        // nothing to go back to. Returning false on the final back still lets the default key
        // handling run.
        agentWeb.getWebCreator().getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb.getWebCreator().getWebView().canGoBack()) {  // 表示按返回键 时的操作
                        agentWeb.getWebCreator().getWebView().goBack();   //后退
                        return true;    // 已处理
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                        return false;
                    }
                }
                return false;
            }
        });


        //首次隐藏广告
        AdRelatNew.setVisibility(View.GONE);
        // Ad placements come from the server. Each entry is matched by platform and type: "1"/"1"
        // runs loadNativeExpressAd, "1"/"2" runs loadBannerAd, "5"/"1" runs loadNativeAd and
        // "5"/"2" runs loadDefaultBannerAd. Every matching entry starts a load, so two entries put
        // two views into adTencent.
        TaskApi.fetchAdData(activity, pageId, new TaskCallback() {
            @Override
            public void onSuccess(String response) {


                // Empty responses and empty data lists load no ad, and the container stays hidden.
                if (!StringUtils2.isEmpty(response)) {

                    Gson gson = new Gson();
                    TaskListData taskListData = gson.fromJson(response, TaskListData.class);
                    if (taskListData != null && taskListData.getData() != null && taskListData.getData().size() > 0) {

                        for (int i = 0; i < taskListData.getData().size(); i++) {
                            if (taskListData.getData().get(i).getPlatform().equals("1")) {

                                if (taskListData.getData().get(i).getType().equals("1")) {
                                    loadNativeExpressAd();
                                } else if (taskListData.getData().get(i).getType().equals("2")) {
                                    loadBannerAd();
                                }


                            } else if (taskListData.getData().get(i).getPlatform().equals("5")) {

                                if (taskListData.getData().get(i).getType().equals("1")) {
                                    loadNativeAd();
                                } else if (taskListData.getData().get(i).getType().equals("2")) {
                                    loadDefaultBannerAd();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onNetwork(boolean isNetWork) {

            }

            @Override
            public void onFinish() {

            }
        });

        // Closing only hides the container; the ad views stay in adTencent.
        guanbiAd.setOnClickListener(this::closeAd);
        AppUtils.initWindow(activity);

        try {
            // The spacer is resized and coloured only when a positive status-bar height is
            // returned. Any exception here, including a bad colour string, is swallowed.
            int dd=NetworkUtils.getStatusBarHeight(activity);
            if (dd>0){
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.height =dd;
                topinent.setLayoutParams(llp);

                topinent.setBackgroundColor(Color.parseColor(navigationBarColor)) ;

            }



        }catch (Exception e){

        }



    }




    /**
     * 加载 banner 模板广告
     */
    public final void loadBannerExpressAd(String scodeId) {
        // Builds a one-ad slot for the given code id. The accepted width is the screen width
        // converted from px to dp, and the height is 70. A successful load binds listeners and
        // then renders; the view is shown in onRenderSuccess.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(scodeId)
                // 设置是否支持 deeplink
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(NetworkUtils.px2dp(activity, (NetworkUtils.getScreenWidth(activity))), 70)
                .setImageAcceptedSize(NetworkUtils.px2dp(activity, NetworkUtils.getScreenWidth(activity)), 70)
                .build();


        //加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is a no-op and leaves the container hidden.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Listeners are attached before render() so that the render callback can add the
                // view.
                bindExpressAd(ads.get(0));
                //调用render方法进行广告渲染
                ads.get(0).render();
            }
        });
    }



    /**
     * Runs loadBannerExpressAd with this screen's fixed code id.
     */
    public void loadDefaultBannerAd() {
        loadBannerExpressAd("933123746");
    }

    private void closeAd(View view) {
        AdRelatNew.setVisibility(View.GONE);
    }

    /**
     * Sets up a loaded express ad. The render-success callback adds the view and shows the
     * container; the download listener is attached only to ads whose interaction type is a
     * download.
     */
    public final void  bindExpressAd( TTNativeExpressAd  ads){

      ads.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
          }

          @Override
          public void onAdShow(View view, int type) {
          }

          @Override
          public void onRenderFail(View view,String msg, int type) {
          }

          @Override
          public void onRenderSuccess( View  view, float w, float h) {
              //渲染成功后展示广告
              adTencent.addView(view);
              AdRelatNew.setVisibility(View.VISIBLE);
          }
      });
      // Called with isCache false, so setupDislikeDialog installs no dialog here.
      setupDislikeDialog(  ads , false);

      if (ads.getInteractionType()!= TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return;

      ads.setDownloadListener(new TTAppDownloadListener() {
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

    }

    /**
     * 设置dislike弹窗
     */
    public final void setupDislikeDialog(TTNativeExpressAd ad,boolean isCache) {
        // Installs the dialog only when isCache is true and the ad offers at least one filter
        // word; otherwise it returns without a dialog.
        if (isCache) {
            List<FilterWord> words = ad.getDislikeInfo().getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(activity, words);
            dislikeDialog.setListener(new CustomDislikeDialog.FilterSelectListener() {
                @Override
                public void onSelect(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    adTencent.removeAllViews();
                    AdRelatNew.setVisibility(View.GONE);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        }
    }


    /**
     * 加载banner广告
     */
    public final void loadBannerAd() {
        // 初始化内部广告数据对象
        bannerView = createBannerView();

        bannerView.loadAD();
    }

    /**
     * Uses the full screen width in px with a 6.4:1 width-to-height ratio. For example, a 1080 px
     * wide screen gives 1080 / 6.4 = 168.75, which rounds to a height of 169 px.
     */
    public final FrameLayout.LayoutParams buildBannerLayoutParams() {
        FrameLayout.LayoutParams params;

        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);


        //这里以屏幕宽度为基准，并给出当前系统支持的最适宽高比中最小的广告尺寸，px 即可得到与广告适配的layout 参数。
        params = new FrameLayout.LayoutParams(point.x,Math.round(point.x/ 6.4f));
        return params;
    }


    /**
     * 创建UnifiedBannerView
     */
    public final UnifiedBannerView createBannerView() {
        // Assigns the field itself as well as returning the view, so the caller's assignment
        // stores the same object.
        bannerView = new UnifiedBannerView(activity, bannerPosId, this);
        AdRelatNew.setVisibility(View.VISIBLE);
        adTencent.addView(bannerView, buildBannerLayoutParams());
        return bannerView;
    }



    /**
     * This and the other banner listener callbacks only log an empty string.
     */
    @Override
    public void onNoAD(AdError error) {
        LogUtil.log("");
    }


    @Override
    public void onADReceive() {
        LogUtil.log("");
    }

    @Override
    public void onADExposure() {
        LogUtil.log("");
    }

    @Override
    public void onADClosed() {
        LogUtil.log("");
    }

    @Override
    public void onADClicked() {
        LogUtil.log("");
    }

    @Override
    public void onADLeftApplication() {
        LogUtil.log("");
    }

    // 处理微信授权结果
    public final void handleWxAuthResult(String respJson) {
        try {
            JSONObject json = new JSONObject(respJson);
            int errCode = json.getInt("errCode");
            if (errCode == 0) {
                // 授权成功，获取授权码 code
                String code = json.getString("code");
                //授权凭证
                String access_token_code = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                // getString throws if state, lang or country is missing, which sends the flow to
                // the catch before any request is made.
                String state = json.getString("state");
                String lang = json.getString("lang");
                String country = json.getString("country");
                //已经获取到授权码code

                showLoadingDialog();
                // The request is tagged with this activity and sent with the app's session
                // headers.
                HttpRequests.get(access_token_code).tag(this).headers(AppSessionUtils.buildHeaders())
                        .execute(new StringCallback() {

                            @Override
                            public void onSuccess(HttpResponse<String> response) {
                                parseAccessTokenResponse(response.body());
                            }

                            @Override
                            public void onError(HttpResponse<String> response) {
                                super.onError(response);
                                showMessage("获取授权失败");
                                dismissLoadingDialog();

                            }

                            @Override
                            public void onFinish() {
                                // onFinish does not close the dialog, because on success the chain
                                // continues in parseAccessTokenResponse.
                                super.onFinish();

                            }
                        });


            } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                showMessage("授权被拒绝");
                dismissLoadingDialog();

            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showMessage("授权被取消");
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }


    /**
     * Checks that the token response carries an openid before going on. A body without it, or one
     * that is not JSON, ends the chain with a failure message and closes the dialog.
     */
    public final void parseAccessTokenResponse(final String respJson) {
        try {
            JSONObject json = new JSONObject(respJson);
            // 响应中须含有 openid
            json.getString("openid");
            fetchWxUserInfo(respJson);
        } catch (JSONException e) {
            showMessage("获取授权失败");
            dismissLoadingDialog();
        }
    }


    //获取微信的信息
    public final void fetchWxUserInfo(String respJson) {
        // Reads the access token and openid from the same response that parseAccessTokenResponse
        // has already checked, then requests the user profile.
        String action_code = null;
        String open_id = null;
        try {
            JSONObject json = new JSONObject(respJson);
            action_code = json.getString("access_token");
            open_id = json.getString("openid");
        } catch (JSONException e) {

        }
        String wxUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + action_code + "&openid=" + open_id;
        HttpRequests.get(wxUrl)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // The raw profile body is forwarded unchanged to postWxInfo.
                        postWxInfo(response.body());

                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        showMessage("获取信息失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    /**
     * Wraps the profile JSON text as a single string field. A body like {"openid":"x"} is sent as
     * {"wxInfo":"{\"openid\":\"x\"}"}, not as a nested object.
     */
    public final void postWxInfo(final String respJson) {
        JSONObject params = new JSONObject();
        try {
            params.put("wxInfo", respJson);
        } catch (JSONException e) {
        }

        HttpRequests.post("https://task-api.example/wx/auth/submit/info")
                .headers(AppSessionUtils.buildHeaders())
                .upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()))
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // The body is first checked for an expired session, and then the saved
                        // page callback is invoked with no arguments.
                        AppSessionUtils.handleSessionExpired(response.body(),activity);
                        String murl = "javascript:" + wxCallbackName + "()";
                        agentWeb.getWebCreator().getWebView().evaluateJavascript(murl, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });


                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        showMessage("获取信息失败");
                    }

                    // Closes the loading dialog after both success and error, ending the chain.
                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }
                });


    }

    /**
     * Progress updates are received and ignored.
     */
    public final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };


    public final WebViewClient webViewClient = new WebViewClient() {

        /**
         * 处理intent协议
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    // setSelector exists only from API 15, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    PackageManager packageManager = activity.getPackageManager();
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }


        // Shows the loading dialog for each page start; onPageFinished closes it.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }
    };



    /**
     * Requests one native express ad sized to the screen width with automatic height. On load, any
     * previous view is destroyed, the first ad is rendered and added right away, and the container
     * is shown without waiting for onRenderSuccess.
     */
    public final void loadNativeExpressAd() {
        nativeExpressAD = new NativeExpressAD(activity, new com.qq.e.ads.nativ.ADSize(NetworkUtils.getScreenWidth(activity), ADSize.AUTO_HEIGHT), "6020096257080323", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                nativeExpressADView = adList.get(0);

                nativeExpressADView.render();
                AdRelatNew.setVisibility(View.VISIBLE);
                adTencent.addView(nativeExpressADView);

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

        });
        // Video ads play automatically only on Wi-Fi, and muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.loadAD(1);
    }


    // 加载原生广告
    public final void loadNativeAd() {
        // Requests one native express ad with a 220 height and keeps it in ttNativeExpressAd so
        // onDestroy can release it. Binding and rendering follow the same path as the banner
        // express ad.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("933123215")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(NetworkUtils.px2dp(activity, NetworkUtils.getScreenWidth(activity)), 220f)
                .setImageAcceptedSize(NetworkUtils.getScreenWidth(activity), 220)
                .build();

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                ttNativeExpressAd = ads.get(0);
                bindExpressAd(ttNativeExpressAd);
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Layout resource that the base activity uses for this screen's content.
     */
    @Override
    public int getLayoutId() {
        return R.layout.integraltaskpageactivity;
    }

}
