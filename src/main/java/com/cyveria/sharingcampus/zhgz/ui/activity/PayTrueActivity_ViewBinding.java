/*
 * Connects PayTrueActivity's text and image fields to the views in its layout by id, and sets them
 * to null again on unbind.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class PayTrueActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null only between binding and the first unbind.
     */
    public PayTrueActivity target45;

    @UiThread
    public PayTrueActivity_ViewBinding(PayTrueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTrueActivity_ViewBinding(PayTrueActivity target, View source) {
        super(target, source);

        target45 = target;
        // Throws if the id is missing or the view is of the wrong type.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        PayTrueActivity target = target45;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target45 = null;

        target.text = null;
        target.image = null;

        super.unbind();
    }
}
