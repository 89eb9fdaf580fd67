/*
 * Connects AgreeAgreementDialog's fields to views in its layout and routes clicks on both buttons
 * to its onClick. The constructor looks up each required view by id, fails if one is missing or of
 * the wrong type, and keeps the two button views so unbind can remove their listeners. unbind
 * clears the dialog's fields and the listeners and may run only once.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class AgreeAgreementDialog_ViewBinding implements Unbinder {
    public AgreeAgreementDialog target;

    public View refuseView;

    public View agreeView;

    @UiThread
    public AgreeAgreementDialog_ViewBinding(AgreeAgreementDialog target) {
        // With no root given, the views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreeAgreementDialog_ViewBinding(final AgreeAgreementDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.refuse, "field 'mNo' and method 'onClick'");
        target.mNo = Utils.castView(view, R.id.refuse, "field 'mNo'", TextView.class);
        refuseView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The same onClick handles both buttons and tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.agree, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = Utils.castView(view, R.id.agree, "field 'mConfirm'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.agree_agreement_webview = Utils.findRequiredViewAsType(source, R.id.agree_agreement_webview, "field 'agree_agreement_webview'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreeAgreementDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first so the check above catches any repeat call.
        this.target = null;

        target.mNo = null;
        target.mConfirm = null;
        target.agree_agreement_webview = null;

        // The listeners are removed as well, so the detached buttons no longer refer to the
        // dialog.
        refuseView.setOnClickListener(null);
        refuseView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
