/*
 * Shows one ad's HTML content. initData reads the ad id from the intent, and loadAdDetail fetches
 * the detail and renders its advertContent in the WebView inside a small HTML wrapper. Leaving by
 * the back key or the toolbar back action goes through openHome. openHome fetches the area
 * switches for the stored campus id, applies them to the config cache and opens HomeActivity with
 * the given path. A loading dialog covers each request, and openHome's onFinish finishes this
 * screen after either outcome.
 */
package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.BaseConfigModel;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.config.ConfigCacheUtils;

import http.HttpRequests;

import org.json.JSONObject;

import response.HttpResponse;

import app.session.AppSessionUtils;

public class SplashAdActivity extends BaseActivity {

    /**
     * Found in initData before loadAdDetail runs, because the success callback configures this
     * view and loads content into it.
     */
    public WebView webView;

    @Override
    public void onNavigationBack() {
        super.onNavigationBack();
        openHome("");
    }

    /**
     * On success, handleSessionExpired sees the raw body first, then Gson maps it to
     * BaseConfigModel. Only code 1000 applies the config and opens HomeActivity. Another code or a
     * null model starts nothing, yet onFinish still closes this screen. A parse exception and a
     * network error both open HomeActivity without applying the config. Only the error path also
     * stores the path through StringUtils2.saveLaunchPath.
     */
    public void openHome(String path) {
        showLoadingDialog();

        HttpRequests.get("https://base-app.example/area/switchs?areaId=" + SPUtils.getInstance().getString("user_campus_id")).tag(this)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            AppSessionUtils.handleSessionExpired(response.body(), activity);
                            Gson gson = new Gson();
                            BaseConfigModel respInfoBean;
                            respInfoBean = gson.fromJson(response.body(), BaseConfigModel.class);
                            if (respInfoBean != null && respInfoBean.getCode() == 1000) {
                                ConfigCacheUtils.applyBaseConfig(respInfoBean);
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("path", path);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            LogUtil.info("DEV", "config parse failed: " + e);
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        StringUtils2.saveLaunchPath(path);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogUtil.trace("");
                        dismissLoadingDialog();
                        finish();
                    }
                });

    }

    /**
     * A null advertId is appended to the query as the text "null". On code 1000, the data field is
     * parsed again as JSON to reach advertContent. Otherwise the server's msg is shown in a toast.
     * An exception in the success handler, such as a missing field, is swallowed and nothing is
     * loaded.
     */
    public final void loadAdDetail(String advertId) {
        try {
            showLoadingDialog();
            SPUtils.getInstance().getString("user_id");
            HttpRequests.get("https://base-app.example/tencent/advertisement/detail?id=" + advertId).tag(activity)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                AppSessionUtils.handleSessionExpired(response.body(), activity);
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                if (code == 1000) {
                                    String data = jsonObject.getString("data");
                                    JSONObject contextObj = new JSONObject(data);
                                    String htmlContent = contextObj.getString("advertContent");

                                    //模块文本
                                    WebSettings settings = webView.getSettings();
                                    // Settings are applied on each successful load before the
                                    // content is set. JavaScript, DOM storage and database storage
                                    // are enabled, and text zoom is fixed at 100 percent.
                                    settings.setJavaScriptEnabled(true);
                                    settings.setAllowFileAccess(true);
                                    settings.setLoadsImagesAutomatically(true);// 自动加载图片
                                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                                    settings.setDomStorageEnabled(true);
                                    settings.setUseWideViewPort(true);
                                    settings.setLoadWithOverviewMode(true);
                                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    settings.setDefaultTextEncodingName("UTF-8");
                                    settings.setDatabaseEnabled(true);
                                    settings.setSupportZoom(true);
                                    settings.setBuiltInZoomControls(true);
                                    settings.setTextZoom(100);
                                    settings.setUseWideViewPort(true);
                                    htmlContent = wrapHtml(htmlContent);
                                    // With a null base URL the page has no origin of its own, so
                                    // relative links inside the ad content have nothing to resolve
                                    // against.
                                    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);


                                } else {
                                    ToastUtils.showLong(jsonObject.getString("msg"));
                                }


                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.info("DEV", "请求失败");
                            AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * Wraps the fragment in a full page. The viewport is fixed to device width with user scaling
     * off, long words wrap, and each img is stretched to full width with its height following the
     * aspect ratio. The fragment is inserted as is, without escaping.
     */
    public final String wrapHtml(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>" +
                "body{word-wrap:break-word;font-family:Arial}img{max-width: 100%; width:100%; height:auto;" +
                "}" + "</style>" + "</head><body>" + html + "</body></html>";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through openHome, so the screen stays until the config
        // request ends and onFinish closes it. Each further back press starts another request.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openHome("");
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public int getLayoutId() {
        return R.layout.noticedatadetailactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            getIntent().getStringExtra("title");
            initToolbar(true, false, "", "", 0, 0);
            // The ad id comes from the "id" extra. The view lookup and the load share one try
            // block, so a failure here ends setup silently.
            String advertId = getIntent().getStringExtra("id");
            webView = (WebView) findViewById(R.id.webView);
            loadAdDetail(advertId);
        } catch (Exception e) {

        }
    }


}
