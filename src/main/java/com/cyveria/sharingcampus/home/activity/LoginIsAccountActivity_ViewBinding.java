/*
 * Binds LoginIsAccountActivity's five views by id and releases them on unbind. The first
 * constructor defaults the root to the window's decor view, so setContentView must already have
 * run. Click handling is not set up here.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class LoginIsAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The target is kept so that unbind can null its fields. Setting it to null is what marks this
     * binding as spent.
     */
    public LoginIsAccountActivity target;

    @UiThread
    public LoginIsAccountActivity_ViewBinding(LoginIsAccountActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginIsAccountActivity_ViewBinding(LoginIsAccountActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or has a different widget
        // type. The yes and no option rows and their icons are bound separately.
        target.LinearBack = Utils.findRequiredViewAsType(source, R.id.LinearBack, "field 'LinearBack'", LinearLayout.class);
        target.iconYes = Utils.findRequiredViewAsType(source, R.id.icon_yes, "field 'iconYes'", ImageView.class);
        target.yesCheck = Utils.findRequiredViewAsType(source, R.id.yesCheck, "field 'yesCheck'", LinearLayout.class);
        target.iconNo = Utils.findRequiredViewAsType(source, R.id.icon_no, "field 'iconNo'", ImageView.class);
        target.noCheck = Utils.findRequiredViewAsType(source, R.id.noCheck, "field 'noCheck'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginIsAccountActivity target = this.target;
        // Calling unbind twice throws IllegalStateException instead of acting again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.LinearBack = null;
        target.iconYes = null;
        target.yesCheck = null;
        target.iconNo = null;
        target.noCheck = null;

        // Called last, so the base class's views are released after these five.
        super.unbind();
    }
}
