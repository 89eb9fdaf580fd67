/*
 * Shows a notice in a dialog sized to 90 percent of the screen in each direction. The notice is a
 * fixed page loaded into an embedded WebView, and the user must tick an agreement before the
 * dialog will close. onCreateView sizes the dialog, sets its show animation, inflates the layout
 * and binds the views through ButterKnife. setUiBeforShow then configures and loads the WebView.
 * onViewClicked handles both the tick box and the close button, which share the selected state of
 * mNotNotice. The close button dismisses only once that state is true, and then saves a boolean
 * flag.
 */
package com.cyveria.sharingcampus.zhgz.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import anim.DialogAnimation;

import org.jsoup.nodes.Element;

import org.jsoup.Jsoup;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class MzNoticeDialog extends BaseDialog<MzNoticeDialog> {

    @BindView(R.id.not_notice)
    public TextView mNotNotice;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.time)
    public TextView mTime;
    @BindView(R.id.notice_web)
    public WebView mNoticeWeb;

    @BindView(R.id.close_notice)
    public AppCompatButton close_notice;

    public MzNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        heightScale(0.9f);
        showAnim(new DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.mz_notcie_dialog, null);
        // Binding has to happen before the view is returned, because setUiBeforShow and the click
        // handler read the bound fields.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            mNoticeWeb.getSettings().setJavaScriptEnabled(true);//启用支持javascript
            mNoticeWeb.getSettings().setSupportZoom(true);//支持缩放
            mNoticeWeb.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件。 若为false，则该WebView不可缩放

            // 隐藏原生的缩放控件
            mNoticeWeb.getSettings().setDisplayZoomControls(false);
            mNoticeWeb.getSettings().setDefaultTextEncodingName("utf-8");
            mNoticeWeb.getSettings().setDomStorageEnabled(true);
            //设置在webview内部继续加载
            mNoticeWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });


            mNoticeWeb.loadUrl("https://notice.example/static/SmartLattice/DisclaimerAgreement.html");
        } catch (Exception e) {
        }
    }

    /**
     * Parses the HTML with Jsoup, sets every img element to width 100% and height auto, and
     * returns the rebuilt document as a string. For example, <img src="a.png"> comes back as <img
     * src="a.png" width="100%" height="auto">, inside the html and body elements that Jsoup.parse
     * adds.
     */
    public final String fitImagesToWidth(String content){//适配html
        Element ld = Jsoup.parse(content);
        //拿到在img标签中获取到的的图像集合
        for (Element element : ld.select("img")) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return ld.toString();
    }



    @OnClick({R.id.not_notice, R.id.close_notice})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.not_notice:
                    // With no network available, a tap changes neither the tick state nor the
                    // button background.
                    if(!NetworkUtils.isAvailable()){
                        return;
                    }
                    // The background is chosen from the state before the toggle below. An
                    // unselected box becomes selected and the close button gets submit_btn_bg. A
                    // selected box becomes unselected and the button gets submit_btn_bg_false.
                    if(mNotNotice.isSelected()){
                        close_notice.setBackgroundResource(R.drawable.submit_btn_bg_false);
                    }else {
                        close_notice.setBackgroundResource(R.drawable.submit_btn_bg);
                    }
                    mNotNotice.setSelected(!mNotNotice.isSelected());
                    break;
                case R.id.close_notice:
                    if(!NetworkUtils.isAvailable()){
                        return;
                    }
                    if(mNotNotice.isSelected()){
                        dismiss();
                        // Records acceptance as true under mianzhexieyi and mianzhexieyikey after
                        // dismissing. Without a tick, the dialog stays open and a toast is shown
                        // instead.
                        SharedPrefsUtils.putBoolean(mContext,"mianzhexieyi","mianzhexieyikey",true);
                        break;
                    }else {
                        ToastUtils2.show("请同意免责协议");
                        break;
                    }
            }
        } catch (Exception e) {
        }
    }
}
