/*
 * Shows the agreement page in a WebView inside a dialog and passes the user's choice to an
 * AgreementCallback. Links tapped inside the page are not followed in place but opened in
 * WebActivity, with a title chosen from the URL. A tap on agree or refuse, when online and with a
 * callback set, destroys the WebView, dismisses the dialog and then calls the matching callback
 * method.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.activity.WebActivity;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class AgreeAgreementDialog extends BaseAlertDialog<AgreeAgreementDialog> {
    @BindView(R.id.refuse)
    public TextView mNo ;

    @BindView(R.id.agree)
    public TextView mConfirm ;

    @BindView(R.id.agree_agreement_webview)
    public WebView agree_agreement_webview ;

    public AgreementCallback listener ;

    public interface AgreementCallback {
        // 同意了
        void onAgree() ;

        // 拒绝了
        void onRefuse() ;
    }

    public AgreeAgreementDialog(Context context , Bundle arguments, AgreementCallback listener) {
        super(context);
        this.listener = listener ;
    }


    @Override
    public View onCreateView() {
        // The dialog is 70% of the screen wide. The layout is inflated and bound here, so the
        // bound views exist only from this call on.
        widthScale(0.7f);
        showAnim(new anim.DialogAnimation());
        View inflate = View.inflate(mContext, R.layout.dialog_agree_agreement, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Any exception here is swallowed and leaves the page unloaded.
        try {
            agree_agreement_webview.getSettings().setJavaScriptEnabled(true);
            agree_agreement_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Bundle bundle = new Bundle();
                    // A timestamp query parameter is appended, joined with & when the URL already
                    // has a query, so page?x=1 becomes page?x=1&a= plus the current milliseconds.
                    String sep = url.contains("?") ? "&" : "?";
                    // URLs containing privacyPolicy get the privacy policy title; all others get
                    // the user agreement title.
                    if (url.contains("privacyPolicy")) {
                        bundle.putParcelable("web_info", new WebModel("隐私政策", url + sep + "a=" + System.currentTimeMillis()));
                    } else {
                        bundle.putParcelable("web_info", new WebModel("用户协议", url + sep + "a=" + System.currentTimeMillis()));
                    }

                    ActivityUtils.startActivity(bundle, WebActivity.class, R.anim.zoom_in, R.anim.zoom_out);

                    // Returning true keeps the dialog's WebView from loading the link itself.
                    return true;
                }
            });
            agree_agreement_webview.loadUrl("http://api.service.example/wap/authorization.html");
        } catch (Exception e) {
        }

    }

    @OnClick({R.id.agree , R.id.refuse})
    public void onClick(View view) {
        // Taps are ignored while offline, so these buttons cannot close the dialog without a
        // network.
        if (!NetworkUtils.isNetworkAvailable()) return;
        switch (view.getId()){
            case R.id.refuse:
                // With no callback set, the button does nothing at all, not even dismiss.
                if (listener != null) {

                    // The WebView is released before dismiss, and its field is nulled so later
                    // code sees no view instead of a destroyed one.
                    if (agree_agreement_webview != null) {
                        agree_agreement_webview.destroy();
                        agree_agreement_webview = null;
                    }
                    dismiss();

                    // The callback runs only after the dialog has been dismissed.
                    listener.onRefuse();
                }
                break ;
            case R.id.agree:
                if (listener != null) {

                    if (agree_agreement_webview != null) {
                        agree_agreement_webview.destroy();
                        agree_agreement_webview = null;
                    }
                    dismiss();

                    listener.onAgree();
                }
                break ;
        }
    }
}
