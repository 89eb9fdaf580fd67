/*
 * Binds WebActivity's web_group LinearLayout into mWebGroup when constructed, on top of the base
 * binding's own setup, and clears it again on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. unbind can run only once: a second call finds target32
 * null and throws.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
    public WebActivity target32;

    @UiThread
    public WebActivity_ViewBinding(WebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        WebActivity target32 = this.target32;
        if (target32 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target32 = null;
            target32.mWebGroup = null;
            super.unbind();
        }
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);
        this.target32 = target;
        target.mWebGroup = Utils.findRequiredViewAsType(source, R.id.web_group, "field 'mWebGroup'", LinearLayout.class);
    }
}
