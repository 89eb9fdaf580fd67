/*
 * Shows a home notice in a WebView dialog. setUiBeforShow fills the title and time from the
 * HomeNoticeModel and calls reportClick, whose PUT response replaces them and loads the notice as
 * inline HTML or as a URL, depending on data type. For notice type "3", the not_notice toggle
 * appears, unselected, when a page finishes or is scrolled near the bottom. Closing with it
 * selected posts a BusEventData carrying the notice's forceId. Failed requests and bad responses
 * toast and dismiss.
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
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.HomeNoticeModel;
import com.cyveria.sharingcampus.home.model.NoticeDialogBean;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;

import callback.StringCallback;

import anim.DialogAnimation;

import http.HttpRequests;

import response.HttpResponse;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class HomeNoticeDialog extends BaseDialog<HomeNoticeDialog> {
    @BindView(R.id.notice_web)
    public MyWebView mNoticeWeb;
    @BindView(R.id.not_notice)
    public TextView mNotNotice;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.time)
    public TextView mTime;
    public Activity activity;
    public HomeNoticeModel notice;
    public boolean hasSeenNotice = false;

    public HomeNoticeDialog(Activity context, HomeNoticeModel notice) {
        super(context);
        this.activity = context;
        this.notice = notice;
    }


    @Override
    public View onCreateView() {

        // Both width and height are 90% of the screen.
        widthScale(0.9f);
        heightScale(0.9f);

        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.home_notcie_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        // The request is asynchronous, so the model's title and time set below show first and are
        // later overwritten by the response.
        reportClick(notice.getItemId());

        /**
         * webview滚动边界监听
         */
        mNoticeWeb.setOnScrollChangeListener(new MyWebView.ScrollEdgeListener() {
            @Override
            public void onScrollToTop(int x, int y, int oldx, int oldy) {
                LogUtil.log("");
            }

            @Override
            public void onScrollNearBottom(int x, int y, int oldx, int oldy) {
                LogUtil.log("");
                // Comparing from the literal side avoids an exception when noticeType is null.
                if ("3".equals(notice.getNoticeType())) {
                    mNotNotice.setSelected(false);
                    mNotNotice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

            }
        });

        mTitle.setText(notice.getNoticeTitle());
        mTime.setText(notice.getUpdateDate());
    }

    @OnClick({R.id.not_notice, R.id.close_notice})
    public void onViewClicked(View view) {
        // close_notice still works offline; the toggle does not.
        if (!NetworkUtils.isConnected() && view.getId() != R.id.close_notice) {
            return;
        }
        int i = view.getId();
        if (i == R.id.not_notice) {
            // Only flips the selection; close_notice reads it later.
            mNotNotice.setSelected(!mNotNotice.isSelected());
        } else if (i == R.id.close_notice) {
            if (mNotNotice.isSelected()) {
                // Posted only when the toggle is selected at close time, then the dialog always
                // dismisses.
                BaseApplication.eventBus.post(new BusEventData("HomeNoticeDialog", notice.getForceId(), false));
            }
            dismiss();

        }
    }

    /**
     * itemId is put into the path unencoded, so a null id becomes the text "null". The callback
     * either loads content into the WebView or toasts and dismisses.
     */
    public final void reportClick(String itemId) {

        String url = "https://api-schoolhome.example/app/homepage/campus/section/" + itemId + "/click";
        HttpRequests
                .put(url)
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {

                        try {
                            //第一步,创建解析器

                            Gson gson = new Gson();

                            // Gson returns null for an empty body, in which case nothing changes
                            // and the dialog stays open with the model's text.
                            NoticeDialogBean bean1 = gson.fromJson(response.getBody(), NoticeDialogBean.class);
                            if (bean1 != null) {
                                if (bean1.getCode() == 1000) {
                                    // With code 1000 but no data, nothing is loaded and the dialog
                                    // stays open with an empty WebView.
                                    if (bean1.getData() != null) {

                                        mTitle.setText(bean1.getData().getTitle());
                                        mTime.setText(bean1.getData().getTime());
                                        WebSettings settings = mNoticeWeb.getSettings();
                                        settings.setJavaScriptEnabled(true);
                                        settings.setAllowFileAccess(true);
                                        settings.setLoadsImagesAutomatically(true);
                                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                                        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                                        settings.setDomStorageEnabled(true);
                                        settings.setDefaultTextEncodingName("UTF-8");
                                        settings.setDatabaseEnabled(true);
                                        // The "android" bridge is added for DEFAULT, H5 and
                                        // unknown types, but never for EXTERNAL pages.
                                        if (!"EXTERNAL".equals(bean1.getData().getType())) {
                                            // The cast holds because the constructor only accepts
                                            // an Activity.
                                            mNoticeWeb.addJavascriptInterface(new H5ToAppBridge((Activity) mContext, ""), "android");
                                        }
                                        mNoticeWeb.getSettings().setJavaScriptEnabled(true);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            // Mixed-content modes exist only from API 21 onwards.
                                            mNoticeWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                        }
                                        mNoticeWeb.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                                // Cancelling leaves a page with a certificate error
                                                // blank; no toast or dismiss follows.
                                                handler.cancel();
                                            }

                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                // Fires after every page load, including links
                                                // followed inside the WebView, and each time it
                                                // resets the toggle to unselected.
                                                if ("3".equals(notice.getNoticeType())) {
                                                    mNotNotice.setSelected(false);
                                                    mNotNotice.setVisibility(View.VISIBLE);
                                                }
                                                LogUtil.log("");
                                            }
                                        });
                                        // A null type throws here and reaches the outer catch,
                                        // which toasts and dismisses. An unrecognised type loads
                                        // nothing.
                                        if (bean1.getData().getType().equals("DEFAULT")) {
                                            if (!StringUtils2.isBlank(bean1.getData().getContent())) {
                                                // DEFAULT content is HTML rendered directly, while
                                                // H5 and EXTERNAL load a URL; a blank value for
                                                // either closes the dialog.
                                                mNoticeWeb.loadData(bean1.getData().getContent(), "text/html; charset=UTF-8", null);
                                            } else {
                                                ToastUtils2.showToast("获取公告失败," + bean1.getMsg());
                                                dismiss();
                                            }
                                        } else if (bean1.getData().getType().equals("H5")) {
                                            if (!StringUtils2.isBlank(bean1.getData().getUrl())) {
                                                mNoticeWeb.loadUrl(bean1.getData().getUrl());
                                            } else {
                                                ToastUtils2.showToast("获取公告失败," + bean1.getMsg());
                                                dismiss();
                                            }
                                        } else if (bean1.getData().getType().equals("EXTERNAL")) {
                                            if (!StringUtils2.isBlank(bean1.getData().getUrl())) {
                                                mNoticeWeb.loadUrl(bean1.getData().getUrl());
                                            } else {
                                                ToastUtils2.showToast("获取公告失败," + bean1.getMsg());
                                                dismiss();
                                            }
                                        }
                                    }

                                } else {
                                    // Any code other than 1000 closes the dialog after showing the
                                    // server's msg.
                                    ToastUtils2.showToast("获取公告失败," + bean1.getMsg());
                                    dismiss();
                                }

                                LogUtil.log("");
                            }
                        } catch (Exception e) {
                            // Covers parse errors and missing fields alike with one generic
                            // message.
                            ToastUtils2.showToast("获取公告失败");
                            dismiss();

                        }


                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        // The same timeout message is shown for every kind of request error.
                        ToastUtils2.showToast("获取公告失败,请求超时。");
                        dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();


                    }
                });

    }
}
