/*
 * Attaches the WebView with id web to PayCMBWebViewActivity.webView and nulls it on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after the layout is
 * set. A second unbind throws IllegalStateException.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class PayCMBWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    public PayCMBWebViewActivity target;

    @UiThread
    public PayCMBWebViewActivity_ViewBinding(PayCMBWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        PayCMBWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        super.unbind();
    }
    @UiThread
    public PayCMBWebViewActivity_ViewBinding(PayCMBWebViewActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no view with id web, or if that view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }
}
