/*
 * Wires a RegisterActivity to its layout and routes its clicks to it. The constructor runs the
 * base binding first, then finds each required view by id, stores it into the activity's fields
 * and, for clickable views, attaches a debouncing listener that forwards to the activity's single
 * onClick. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. Construction must happen after the activity's content view exists, and
 * unbind may run only once; a second call throws.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields, and used as the "already unbound" flag once
     * it is set to null.
     */
    public RegisterActivity target;
    /**
     * Each of these View fields holds a view that received a click listener, so unbind can remove
     * that listener; the field is kept apart from the activity's own field because two of these
     * views have no activity field at all.
     */
    public View passwordToggleView;
    public View passwordConfirmToggleView;
    public View verificationSendView;
    public View registerConfirmView;
    public View nvView;
    public View nanView;
    public View registerXuexiaoView;
    public View xiaoquView;
    public View xuanzhexiaoquView;
    public View userAgreementView;
    public View privacyPolicyView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root to search, so every id in the activity's
        // content hierarchy can be found without the caller passing a view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // The base binding runs first, so fields owned by the base activity are set before any
        // register-specific lookup can throw.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the
        // quoted description is the text that names the field in that error.
        target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
        target.mRegisterPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mRegisterPassword'", EditText.class);
        // Clickable views are looked up with findRequiredView and then cast in a second step,
        // because the same raw View is needed both for the typed field and for the listener and
        // stored-view fields below.
        View view = Utils.findRequiredView(source, R.id.password_toggle, "field 'mPasswordToggle' and method 'onClick'");
        target.mPasswordToggle = Utils.castView(view, R.id.password_toggle, "field 'mPasswordToggle'", ImageView.class);
        this.passwordToggleView = view;
        // A debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap sends only one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All eleven listeners forward to the same target.onClick with the clicked view,
                // so that method receives every click from this screen.
                target.onClick(v);
            }
        });
        target.mRegisterPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.register_password_confirm, "field 'mRegisterPasswordConfirm'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.password_confirm_toggle, "field 'mPasswordConfirmToggle' and method 'onClick'");
        target.mPasswordConfirmToggle = Utils.castView(view2, R.id.password_confirm_toggle, "field 'mPasswordConfirmToggle'", ImageView.class);
        this.passwordConfirmToggleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVerificationPhoneCode = Utils.findRequiredViewAsType(source, R.id.verification_phone_code, "field 'mVerificationPhoneCode'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.verification_send, "field 'mVerificationSend' and method 'onClick'");
        target.mVerificationSend = Utils.castView(view3, R.id.verification_send, "field 'mVerificationSend'", TextView.class);
        this.verificationSendView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRegisterRuleCheckbox = Utils.findRequiredViewAsType(source, R.id.register_rule_checkbox, "field 'mRegisterRuleCheckbox'", AppCompatCheckBox.class);
        View view4 = Utils.findRequiredView(source, R.id.register_confirm, "field 'mRegisterConfirm' and method 'onClick'");
        target.mRegisterConfirm = Utils.castView(view4, R.id.register_confirm, "field 'mRegisterConfirm'", AppCompatButton.class);
        this.registerConfirmView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only fill fields on the activity and get no listener, so unbind needs no
        // stored copy of them.
        target.rekatback = Utils.findRequiredViewAsType(source, R.id.rekatback, "field 'rekatback'", RelativeLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.nvimg = Utils.findRequiredViewAsType(source, R.id.nvimg, "field 'nvimg'", ImageView.class);
        target.nvimg2 = Utils.findRequiredViewAsType(source, R.id.nvimg2, "field 'nvimg2'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.nv, "field 'nv' and method 'onClick'");
        target.nv = Utils.castView(view5, R.id.nv, "field 'nv'", LinearLayout.class);
        this.nvView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nanimg = Utils.findRequiredViewAsType(source, R.id.nanimg, "field 'nanimg'", ImageView.class);
        target.nanimg2 = Utils.findRequiredViewAsType(source, R.id.nanimg2, "field 'nanimg2'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.nan, "field 'nan' and method 'onClick'");
        target.nan = Utils.castView(view6, R.id.nan, "field 'nan'", LinearLayout.class);
        this.nanView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.passwordlinear = Utils.findRequiredViewAsType(source, R.id.passwordlinear, "field 'passwordlinear'", LinearLayout.class);
        target.newpasswordlinear = Utils.findRequiredViewAsType(source, R.id.newpasswordlinear, "field 'newpasswordlinear'", LinearLayout.class);
        View view7 = Utils.findRequiredView(source, R.id.registerxuexiao, "field 'registerxuexiao' and method 'onClick'");
        target.registerxuexiao = Utils.castView(view7, R.id.registerxuexiao, "field 'registerxuexiao'", TextView.class);
        this.registerXuexiaoView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.xiaoqu, "field 'xiaoqu' and method 'onClick'");
        target.xiaoqu = Utils.castView(view8, R.id.xiaoqu, "field 'xiaoqu'", TextView.class);
        this.xiaoquView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.xuanzhexiaoqu, "field 'xuanzhexiaoqu' and method 'onClick'");
        target.xuanzhexiaoqu = Utils.castView(view9, R.id.xuanzhexiaoqu, "field 'xuanzhexiaoqu'", LinearLayout.class);
        this.xuanzhexiaoquView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.operator_register = Utils.findRequiredViewAsType(source, R.id.operator_register, "field 'operator_register'", TextView.class);
        // This view and the privacy_policy view below only take a listener; the activity gets no
        // field for them, which is why the description names just the method.
        View view10 = Utils.findRequiredView(source, R.id.user_agreement, "method 'onClick'");
        this.userAgreementView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
        this.privacyPolicyView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding
    public void unbind() {
        // Copies the field to a local first so the null check and the clearing below work on one
        // reference.
        RegisterActivity target = this.target;
        if (target == null) {
            // A second unbind arrives here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before anything else, so even if a later step throws, a repeated
        // call still fails fast instead of half-clearing twice.
        this.target = null;
        // Nulls every view reference the constructor set on the activity, so the activity no
        // longer holds views from this layout through these fields.
        target.mRegisterPhone = null;
        target.mRegisterPassword = null;
        target.mPasswordToggle = null;
        target.mRegisterPasswordConfirm = null;
        target.mPasswordConfirmToggle = null;
        target.mVerificationPhoneCode = null;
        target.mVerificationSend = null;
        target.mRegisterRuleCheckbox = null;
        target.mRegisterConfirm = null;
        target.rekatback = null;
        target.userName = null;
        target.nvimg = null;
        target.nvimg2 = null;
        target.nv = null;
        target.nanimg = null;
        target.nanimg2 = null;
        target.nan = null;
        target.passwordlinear = null;
        target.newpasswordlinear = null;
        target.registerxuexiao = null;
        target.xiaoqu = null;
        target.xuanzhexiaoqu = null;
        target.operator_register = null;
        // Removes each listener before dropping the stored view, so the views no longer call back
        // into the activity through the forwarding listeners.
        this.passwordToggleView.setOnClickListener(null);
        this.passwordToggleView = null;
        this.passwordConfirmToggleView.setOnClickListener(null);
        this.passwordConfirmToggleView = null;
        this.verificationSendView.setOnClickListener(null);
        this.verificationSendView = null;
        this.registerConfirmView.setOnClickListener(null);
        this.registerConfirmView = null;
        this.nvView.setOnClickListener(null);
        this.nvView = null;
        this.nanView.setOnClickListener(null);
        this.nanView = null;
        this.registerXuexiaoView.setOnClickListener(null);
        this.registerXuexiaoView = null;
        this.xiaoquView.setOnClickListener(null);
        this.xiaoquView = null;
        this.xuanzhexiaoquView.setOnClickListener(null);
        this.xuanzhexiaoquView = null;
        this.userAgreementView.setOnClickListener(null);
        this.userAgreementView = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
        // The base unbind runs last, mirroring the constructor, where the base binding ran first.
        super.unbind();
    }
}
