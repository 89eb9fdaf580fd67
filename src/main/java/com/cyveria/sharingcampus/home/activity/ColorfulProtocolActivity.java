/*
 * Shows the user agreement and privacy policy page inside a WebView from the com.tencent.smtt SDK.
 * initData shows a loading state, sets the toolbar title and then asks the server for the page
 * address. When a non-null address arrives, the WebView is built, configured, pointed at that
 * address and added to the bound container, and the loading state switches to content. If the
 * response has no data, the loading state stays on screen.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.lzy.okgo.model.HttpParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.network.JsonCallback;

import app.session.AppSessionUtils;

import http.HttpRequests;

public class ColorfulProtocolActivity extends BaseActivity {
  @BindView(R.id.register_group)
  public LinearLayout mRegisterWebGroup;

  /**
   * Created only after the server returns an address, so it is null until then.
   */
  public WebView webView;

  @Override
  public int getLayoutId() {
    return R.layout.coloful_protocol_activity;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    statusLayoutManager.showLoading();
    initToolbar(true, true, "《用户协议 | 隐私政策》", null, 0, 0);
    loadProtocol();
  }

  /**
   * 获取协议页面地址并在WebView中显示
   */
  public final void loadProtocol() {
    try {
      // The request parameters carry the session id and an operation code; no body model is sent.
      HttpParams params = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00036Code, null);
      HttpRequests.post(AppSessionUtils.getEntranceUrl())
              .params(params)
              .execute(new JsonCallback<BaseModel<String>>(activity) {
                @Override
                public void onData(BaseModel<String> model) {
                  if (model.data != null) {
                    webView = new WebView(activity);
                    statusLayoutManager.showContent();
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                      @Override
                      public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link the page navigates to loads in this same WebView, and
                        // returning true marks the navigation as handled here.
                        view.loadUrl(url); // 使当前的WebView加载网页
                        return true; // 截断处理
                      }
                    });
                    webView.loadUrl(model.data);
                    // Added in code to the container bound from the layout, so binding must have
                    // finished before the response arrives.
                    mRegisterWebGroup.addView(webView);
                  }
                }
              });
    } catch (Exception e) {

    }
  }
}
