/*
 * Binds mDevicePassword and v, and attaches debouncing click listeners to three rows, each of
 * which forwards to PasswordSafeActivity.onClick. The row views are kept in fields so that unbind
 * can remove their listeners before dropping them.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class PasswordSafeActivity_ViewBinding extends BaseActivity_ViewBinding {
    public PasswordSafeActivity target;

    /**
     * Kept only so unbind can detach the click listener from each row.
     */
    public View devicePasswordView;
    public View loginPasswordView;
    public View changePhoneView;
    @UiThread
    public PasswordSafeActivity_ViewBinding(PasswordSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordSafeActivity_ViewBinding(PasswordSafeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        // device_password is both a bound field and a click target, so one lookup serves both.
        // castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.device_password, "field 'mDevicePassword' and method 'onClick'");
        target.mDevicePassword = Utils.castView(view, R.id.device_password, "field 'mDevicePassword'", LinearLayout.class);
        this.devicePasswordView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");

        // login_password and change_phone have click handlers only, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.login_password, "method 'onClick'");
        this.loginPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.change_phone, "method 'onClick'");
        this.changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDevicePassword = null;
        target.v = null;

        // Listeners are removed before the references are nulled, so the views no longer hold the
        // listener that captures the activity.
        this.devicePasswordView.setOnClickListener(null);
        this.devicePasswordView = null;
        this.loginPasswordView.setOnClickListener(null);
        this.loginPasswordView = null;
        this.changePhoneView.setOnClickListener(null);
        this.changePhoneView = null;

        super.unbind();
    }
}
