/*
 * Shows one notice as HTML in a WebView. initData reads the notice code from the launching intent,
 * finds the WebView and calls loadNoticeDetail. That method requests the detail with the stored
 * user id and, on a 1000 response code, configures the WebView and loads the returned "content"
 * HTML into it. A loading dialog is opened before the request and closed in onFinish.
 * Long-pressing an image in the page passes the image's URL to ShareHelper.saveImage.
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

import app.session.AppSessionUtils;

import http.HttpRequests;

import callback.StringCallback;

import org.json.JSONObject;

import response.HttpResponse;

public class NoticeDataDetailActivity extends BaseActivity {
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.noticedatadetailactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception thrown during setup is caught here and ignored, so the screen is left
        // without content and shows no message.
        try {
            String noticeTitle = this.getIntent().getStringExtra("title");
            initToolbar(true, true, "", "", 0, 0);
            String noticeCode = this.getIntent().getStringExtra("itemCode");
            // This must be assigned before loadNoticeDetail runs, because the asynchronous success
            // callback configures and loads into this field.
            webView = (WebView) findViewById(R.id.webView);
            loadNoticeDetail(noticeCode);
        } catch (Exception ex) {
        }
    }

    public final void loadNoticeDetail(String noticeCode) {
        try {
            // The dialog opened here is closed in onFinish, which follows either onSuccess or
            // onError.
            showLoadingDialog();
            // noticeCode and the stored "user_id" are concatenated into the query string without
            // encoding, and a null noticeCode becomes the literal text "null" through Java string
            // concatenation.
            HttpRequests.<String>get("https://home-app.campus.example/app/home/module/notice/detail?noticeCode=" +
                    noticeCode + "&customerId=" + SPUtils.getInstance().getString("user_id")).tag(activity).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // The session check runs on the raw body of every successful response,
                        // before the code is parsed or inspected.
                        AppSessionUtils.handleSessionExpired(response.body(), activity);
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only code 1000 counts as success. optInt returns 0 when "code" is
                        // missing, so that case takes the else branch, where a missing "msg"
                        // throws and ends in the generic error toast below.
                        if (jsonObject.optInt("code") == 1000) {
                            // "data" is a nested JSON object serialized as a string and is parsed
                            // separately for each field read. A missing "content" or "noticeTitle"
                            // key throws JSONException, which is handled by the catch below.
                            String noticeInfo = jsonObject.getString("data");
                            String noticeContent = new JSONObject(noticeInfo).getString("content");
                            String title = new JSONObject(noticeInfo).getString("noticeTitle");
                            WebSettings localWebSettings = webView.getSettings();
                            localWebSettings.setJavaScriptEnabled(true);
                            localWebSettings.setAllowFileAccess(true);
                            localWebSettings.setLoadsImagesAutomatically(true);
                            localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                            localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                            localWebSettings.setDomStorageEnabled(true);
                            localWebSettings.setDefaultTextEncodingName("UTF-8");
                            localWebSettings.setDatabaseEnabled(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            // The null base URL and history URL load the content as a standalone
                            // HTML string in UTF-8. It is loaded as received, without
                            // wrapHtmlContent.
                            webView.loadDataWithBaseURL(null, noticeContent, "text/html", "UTF-8",null);
                            webView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    WebView.HitTestResult result = webView.getHitTestResult();
                                    int type = result.getType();
                                    // Only plain images and images inside links are handled. Every
                                    // other hit type falls through to return false.
                                    if ((type == WebView.HitTestResult.IMAGE_TYPE) || (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                        String imagePath = result.getExtra();
                                        if (StringUtils2.isEmpty(imagePath)) {
                                            return false;
                                        }
                                        ShareHelper.saveImage(activity, imagePath);
                                    }
                                    // Returning false on every path lets the WebView run its
                                    // default long-press handling, even after an image was saved.
                                    return false;
                                }
                            });
                        } else {
                            ToastUtils.showLong(jsonObject.getString("msg"));
                        }
                    } catch (Exception ex) {
                        // Malformed JSON, a missing key or a WebView failure all end here with the
                        // same generic HTTP error text.
                        AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                    }
                }
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    LogUtil.log("LXH", "请求失败");
                    AppSessionUtils.showToastOrNetworkError(activity, getString(R.string.app_http_error_txt));
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Wraps an HTML fragment in a full page with a device-width viewport, no user scaling, word
     * wrapping, and images capped at the screen width. For example, "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>".
     */
    public final String wrapHtmlContent(String htmlTxt){
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>" +
                "body{word-wrap:break-word;font-family:Arial}" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "</style></head><body>" + htmlTxt + "</body></html>";
    }
}
