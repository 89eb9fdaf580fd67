/*
 * Shows the detail page of one home-module item inside an X5 WebView. initData reads the item code
 * from the launching Intent and binds the WebView, then loadItemDetail fetches the item for the
 * current user. The HTML fragment in the response is wrapped by wrapHtml into a full mobile page
 * and loaded into the view. A loading dialog covers the request until its finish hook runs.
 * Long-pressing an image in the page hands that image's address to the shared image handler.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.ShareHelper;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ToastUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import callback.StringCallback;

import org.json.JSONObject;

import response.HttpResponse;

import http.HttpRequests;

import app.session.AppSessionUtils;

public class HomeItemDataDetailActivity extends BaseActivity {
    /**
     * Looked up in initData before loadItemDetail runs, because the success callback configures
     * and fills this view.
     */
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.noticedatadetailactivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // Any exception during setup is caught and ignored, so a missing extra or view leaves an
        // empty page rather than a crash.
        try {
            String title = getIntent().getStringExtra("title");
            initToolbar(true, true, "", "", 0, 0);
            // Passed unchanged into the request URL; a missing extra gives null, which string
            // concatenation turns into the text "null".
            String itemCode = getIntent().getStringExtra("itemCode");

            webView = findViewById(R.id.webView);

            loadItemDetail(itemCode);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the loading dialog, then issues a GET for the item with the Intent's item code and the
     * stored user id, handling the result asynchronously in the callback below.
     */
    public final void loadItemDetail(String itemCode) {
        try {
            showLoadingDialog();
            // For itemCode "A12" and stored user_id "77" the query becomes
            // itemCode=A12&customerId=77; SPUtils falls back to its default when no user_id is
            // stored.
            String url = "https://home-api.example/app/home/module/item/detail?itemCode=" + itemCode + "&customerId=" + SPUtils.getInstance().getString("user_id");
            // Tagged with the activity so the request can be looked up or cancelled by that tag.
            HttpRequests.<String>get(url)
                    .tag(this.activity)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            try {
                                // Session expiry is checked on the raw body before parsing, so an
                                // expired session is handled even when the code below is not 1000.
                                AppSessionUtils.handleSessionExpired(response.body(), HomeItemDataDetailActivity.this.activity);
                                JSONObject jo = new JSONObject(response.body());
                                int code = jo.getInt("code");
                                // 1000 is the success code; any other code shows the server's msg
                                // text as a toast instead.
                                if (code == 1000) {
                                    // The data field is read as a string and parsed again, so it
                                    // must hold a JSON object with a content field containing the
                                    // HTML body.
                                    String data1 = jo.getString("data");
                                    JSONObject jsonObject = new JSONObject(data1);
                                    String htmlcontent = jsonObject.getString("content");
                                    WebSettings webSettings = webView.getSettings();

                                    // Settings are applied on every successful response, before
                                    // the page is loaded, so they take effect for this content.
                                    webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
                                    webSettings.setAllowFileAccess(true);//设置允许访问文件数据
                                    webSettings.setLoadsImagesAutomatically(true);
                                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                                    webSettings.setDomStorageEnabled(true);
                                    webSettings.setUseWideViewPort(true);
                                    webSettings.setLoadWithOverviewMode(true);
                                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    webSettings.setDefaultTextEncodingName("UTF-8");
                                    webSettings.setDatabaseEnabled(true);
                                    webSettings.setSupportZoom(true);
                                    webSettings.setBuiltInZoomControls(true);
                                    webSettings.setTextZoom(100);
                                    webSettings.setUseWideViewPort(true);
                                    // The bare fragment from the server is given a head with a
                                    // viewport and image-fitting styles before loading.
                                    String change = wrapHtml(htmlcontent);
                                    webView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            super.onPageFinished(view, url);
                                        }

                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            // Loads every clicked link in this same WebView, so
                                            // navigation stays inside the page instead of opening
                                            // another app.
                                            view.loadUrl(url);
                                            return false;
                                        }
                                    });
                                    // A null base URL means relative links in the fragment have no
                                    // origin to resolve against; the markup is read as UTF-8
                                    // text/html.
                                    webView.loadDataWithBaseURL(null, change, "text/html", "UTF-8", null);
                                    webView.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // The hit test reports what is under the touch point,
                                            // so only presses on an image or an image inside a
                                            // link are handled.
                                            WebView.HitTestResult result = webView.getHitTestResult();
                                            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                                                String picPath = result.getExtra(); //获取图片路径

                                                if (!StringUtils2.isEmpty(picPath)) {
                                                    ShareHelper.handleImageLongPress(HomeItemDataDetailActivity.this.activity, picPath);
                                                }
                                            }
                                            // Returning false leaves the long press unconsumed, so
                                            // the WebView's own long-press handling still runs.
                                            return false;
                                        }
                                    });

                                } else {
                                    ToastUtils.showLong(jo.getString("msg"));
                                }
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.log("DevLog", "请求失败");
                            // Shows the shared network error text, or a toast chosen by
                            // AppSessionUtils, when the request fails.
                            AppSessionUtils.showToastOrNetworkError(HomeItemDataDetailActivity.this.activity, getString(R.string.app_http_error_txt));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The success and error handlers leave the dialog from loadItemDetail
                            // open, so this is the only place it is dismissed.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Concatenates a fixed head, the body fragment and closing tags; for body "<p>Hi</p>" the
     * result is the head, then <p>Hi</p>, then </body></html>. Images are forced to the screen
     * width, and word-wrap stops long words from widening the page.
     */
    public final String wrapHtml(String body) {
        String meta = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>body{word-wrap:break-word;font-family:Arial}img{max-width: 100%; width:100%; height:auto;}</style></head><body>";
        return meta + body + "</body></html>";

    }
}
