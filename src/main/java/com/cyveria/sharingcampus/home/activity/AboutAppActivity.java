/*
 * Shows an About page. initData sets the toolbar, builds a WebView that loads a remote page into
 * the about_app_group container, and wires three text views. Two of them open WebActivity with a
 * WebModel of title and URL under key "web_info"; the third builds a confirm dialog whose confirm
 * button calls logout. The dialog listeners reach the dialog through the dialog field via the
 * static getDialog and setDialog. onDestroy detaches and destroys the WebView.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import anim.DialogAnimation;

import app.session.ServerUrls;

/**
 * 《关于》页面
 */
public class AboutAppActivity extends BaseActivity {

  @BindView(R.id.about_app_group) public LinearLayout mAboutWebGroup;
  @BindView(R.id.user_agreement_about) public TextView user_agreement_about;
  @BindView(R.id.privacy_policy_about) public TextView privacy_policy_about;
  @BindView(R.id.register_rule_checkbox) public TextView register_rule_checkbox;

  /**
   * Created in code by setupWebView rather than bound from the layout. It is null until then and
   * again after onDestroy.
   */
  public WebView webView;
  /**
   * Replaced by a new instance on each click of register_rule_checkbox; the cancel path resets it
   * to null.
   */
  public TwoBtnWithTxtDialog dialog;

  @Override public int getLayoutId() {
    return R.layout.about_app_activity;
  }

  @Override public void initData(Bundle savedInstanceState) {
    try {
      initToolbar(true, true, getStringById(R.string.about_app), null, 0, 0);
      // setupWebView calls showContent right after creating the WebView, before the page loads, so
      // this loading state is replaced almost at once.
      statusLayoutManager.showLoading();

      setupWebView();

      user_agreement_about.setOnClickListener(this::openUserAgreement);
      privacy_policy_about.setOnClickListener(this::openPrivacyPolicy);
      register_rule_checkbox.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String msg = "取消同意用户协议和隐私政策之后，将清除您的登录信息并回退到登录界面，请确认操作。";
          // Stores a fresh dialog in the field. The next line shows that stored instance, so the
          // two calls must stay in this order.
          showConfirmDialog(AboutAppActivity.this,msg);
          dialog.show();
        }
      });
    } catch (Exception e) {
      Log.e("AboutAppActivity", "initData failed", e);
    }
  }

  @Override public void onDestroy() {
    // Removes the WebView from its parent before destroying it, then releases the reference. This
    // step is skipped when setup never created a WebView.
    if (webView != null) {
      if (mAboutWebGroup != null) {
        mAboutWebGroup.removeView(webView);
      }
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }

  /**
   * 打开用户协议
   */
  private void openUserAgreement(View view) {

    Bundle bundle = new Bundle();
    bundle.putParcelable("web_info", new WebModel("用户协议", ServerUrls.userAgreementUrl));
    ActivityUtils.startActivity(bundle, activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);

  }

  /**
   * 打开隐私政策
   */
  private void openPrivacyPolicy(View view) {

    Bundle bundle = new Bundle();
    bundle.putParcelable("web_info", new WebModel("隐私政策", ServerUrls.privacyPolicyUrl));
    ActivityUtils.startActivity(bundle, activity, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);

  }

  public static void showConfirmDialog(AboutAppActivity activity, String msg) {
    activity.initConfirmDialog(msg);
  }

  /**
   * 初始化需要点击的Dialog
   */
  public final void initConfirmDialog(String msg) {
    // The listeners fetch the dialog from the field when clicked instead of capturing this local,
    // so they act on whatever instance the field holds at that time.
    TwoBtnWithTxtDialog dialog =
            new TwoBtnWithTxtDialog(activity, msg, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
              @Override public void onConfirm() {
                logout();
                AboutAppActivity.getDialog(AboutAppActivity.this).dismiss();
              }

              @Override public void onCancel() {
                // Cancel dismisses only a visible dialog, then clears the field. Confirm dismisses
                // but leaves the field set.
                if (AboutAppActivity.getDialog(AboutAppActivity.this).isShowing()) {
                  AboutAppActivity.getDialog(AboutAppActivity.this).dismiss();
                  AboutAppActivity.setDialog(AboutAppActivity.this, null);
                }
              }
            });
    dialog.setCancelable(true);
    dialog.showAnim(new DialogAnimation());
    this.dialog = dialog;
  }

  public static TwoBtnWithTxtDialog getDialog(AboutAppActivity activity) {
    return activity.dialog;
  }

  public static TwoBtnWithTxtDialog setDialog(AboutAppActivity activity, TwoBtnWithTxtDialog dialog) {
    activity.dialog = dialog;
    return activity.dialog;
  }

  public final void setupWebView() {
    try {
      webView = new WebView(activity);

      statusLayoutManager.showContent();
      WebSettings webSetting = webView.getSettings();
      webSetting.setJavaScriptEnabled(true);//js支持
      webSetting.setSupportZoom(true);//支持缩放
      webSetting.setDefaultTextEncodingName("utf-8");

      //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
      //WebView加载web资源
      webView.setWebViewClient(new WebViewClient() {
        // Loads each clicked URL in this same WebView; returning true tells the WebView the URL is
        // already handled.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          //如果不需要其他对点击链接事件的处理返回true，否则返回false
          return true;
        }
      });

      // 此处从服务器获取关于信息
      webView.loadUrl("https://api.service.example/wap/about.html");
      // Attached only after loading starts. If anything above throws, the WebView is never added
      // and the catch just logs.
      mAboutWebGroup.addView(webView);
    } catch (Exception e) {
      Log.e("AboutAppActivity", "setupWebView failed", e);
    }
  }
}
