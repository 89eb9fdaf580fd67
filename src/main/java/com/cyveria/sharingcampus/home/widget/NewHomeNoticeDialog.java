/*
 * Shows one HomeNoticeModel as a dialog, with its HTML body in a MyWebView plus its title and
 * update date. onCreateView inflates and binds the views, and setUiBeforShow then configures and
 * loads the WebView using those bound fields. For notices of type "3", the not_notice toggle
 * appears once the page loads or is scrolled near its bottom. Closing while that toggle is
 * selected posts an event carrying the notice's force id.
 */
package com.cyveria.sharingcampus.home.widget;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.H5ToAppBridge;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.HomeNoticeModel;
import com.flyco.dialog.widget.base.BaseDialog;

import anim.DialogAnimation;

public class NewHomeNoticeDialog extends BaseDialog<NewHomeNoticeDialog> {
    @BindView(R.id.notice_web)
    public MyWebView mNoticeWeb;
    @BindView(R.id.not_notice)
    public TextView mNotNotice;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.time)
    public TextView mTime;
    public Activity activity;
    public HomeNoticeModel homeNotice;

    public NewHomeNoticeDialog(Activity activity, HomeNoticeModel homeNotice) {
        super(activity);
        this.activity = activity;
        this.homeNotice = homeNotice;
    }


    @Override
    public View onCreateView() {
        // Sizes the dialog to 0.8 of the available width and height before the content view
        // exists.
        widthScale(0.8f);
        heightScale(0.8f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.home_notcie_dialog, null);
        // Fills the @BindView fields and wires onViewClicked through
        // NewHomeNoticeDialog_ViewBinding.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Any failure during setup is only logged, and the dialog still shows, possibly with an
        // empty page or blank text fields.
        try {


            WebSettings webSetting = mNoticeWeb.getSettings();
            webSetting.setJavaScriptEnabled(true);             //支持js交互
            webSetting.setAllowFileAccess(false);                //不允许访问文件
            webSetting.setLoadsImagesAutomatically(true);      //支持自动加载图片
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

            webSetting.setDomStorageEnabled(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webSetting.setDefaultTextEncodingName("UTF-8");        //设置编码格式
            webSetting.setDatabaseEnabled(true);
            // Page script can reach H5ToAppBridge as window.android. The cast requires the
            // dialog's context to be an Activity.
            mNoticeWeb.addJavascriptInterface(new H5ToAppBridge((Activity) mContext, ""), "android");
            mNoticeWeb.getSettings().setJavaScriptEnabled(true);
            // Mixed-content modes exist only from API 21, so older devices keep their default
            // handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mNoticeWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }


            mNoticeWeb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Type "3" notices reveal the not_notice toggle, reset to unselected, as soon
                    // as the page has loaded; other types never show it.
                    if ("3".equals(homeNotice.getNoticeType())) {
                        mNotNotice.setSelected(false);
                        mNotNotice.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so resources behind it do not
                    // display.
                    handler.cancel();

                }
            });

            // With a null base URL, relative links in the stored HTML have no origin to resolve
            // against.
            mNoticeWeb.loadDataWithBaseURL(null, homeNotice.getNoticeContent(),"text/html","UTF-8", null);


            mNoticeWeb.setOnScrollChangeListener(new MyWebView.ScrollEdgeListener() {
                @Override
                public void onScrollToTop(int l, int t, int oldl, int oldt) {
                    LogUtil.log("");
                }

                @Override
                public void onScrollNearBottom(int l, int t, int oldl, int oldt) {
                    LogUtil.log("");
                    // Reaching near the bottom repeats the reveal, and each call resets the toggle
                    // to unselected, even if the user had selected it.
                    if ("3".equals(homeNotice.getNoticeType())) {
                        mNotNotice.setSelected(false);
                        mNotNotice.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                }
            });
            mTitle.setText(homeNotice.getNoticeTitle());
            mTime.setText(homeNotice.getUpdateDate());
        } catch (Exception e) {
            LogUtil.log("notice dialog setup failed: " + e);
        }
    }

    public final String wrapHtml(String htmlStr) {
        // Wraps a fragment in a full document with a device-width, non-zoomable viewport and CSS
        // that breaks long words and caps images at the page width.
        htmlStr =
                "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style>body{word-wrap:break-word;font-family:Arial}img{max-width: 100%; width:auto; height:auto;}</style>" +
                        "</head>" +
                        "<body>" + htmlStr + "</body>" +
                        "</html>";
        return htmlStr;
    }

    public boolean enabled = false;

    @OnClick({R.id.close_notice, R.id.not_notice})
    public void onViewClicked(View view) {
        // When isClickAllowed returns false, only the close button still acts, so the dialog can
        // always be dismissed.
        if (!NetworkUtils.isClickAllowed() && view.getId() != R.id.close_notice)
            return;
        switch (view.getId()) {
            case R.id.not_notice:
                try {
                    // Flips the selection; the selected state is what the close branch reads
                    // later.
                    mNotNotice.setSelected(!mNotNotice.isSelected());

                } catch (Exception e) {
                }
                break;
            case R.id.close_notice:
                try {
                    // An event tagged "HomeNoticeDialog" with the notice's force id and false is
                    // posted only when the toggle is selected. The dialog is dismissed in both
                    // cases unless the post throws first.
                    if (mNotNotice.isSelected()) {
                        BaseApplication.eventBus.post(new BusEventData("HomeNoticeDialog", homeNotice.getForceId(), false));
                    }
                    dismiss();
                } catch (Exception e) {
                }
                break;
        }

    }

}
