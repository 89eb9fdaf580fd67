/*
 * Binds LoginBindPhoneNumberActivity's five view fields by id under a root view, and clears them
 * on unbind. It attaches no click listeners, because the activity does that itself in initData.
 * The first constructor uses the window's decor view as the root.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class LoginBindPhoneNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. The null check in unbind relies on that.
     */
    public LoginBindPhoneNumberActivity target;

    @UiThread
    public LoginBindPhoneNumberActivity_ViewBinding(LoginBindPhoneNumberActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginBindPhoneNumberActivity_ViewBinding(LoginBindPhoneNumberActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, quoting the field description, if the id is missing or the view is
        // not the stated type.
        target.LinearBack = Utils.findRequiredViewAsType(source, R.id.LinearBack, "field 'LinearBack'", LinearLayout.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
        target.smsCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'smsCode'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        LoginBindPhoneNumberActivity target = this.target;
        // A second unbind throws instead of silently nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.LinearBack = null;
        target.edPhone = null;
        target.edCode = null;
        target.smsCode = null;
        target.submit = null;

        // The base binding is released after this class's fields, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
