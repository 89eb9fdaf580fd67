/*
 * Fills the five HeaderOperationView fields by looking up each id under the inflated header and
 * casting it to the expected type. findRequiredViewAsType throws if an id is missing, so both
 * header layouts that addHeader may inflate must contain all five. unbind nulls the target first,
 * so a repeated call throws IllegalStateException. After unbind, tel is null and showTelephones
 * does nothing.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class HeaderOperationView_ViewBinding implements Unbinder {
    public HeaderOperationView target;

    @UiThread
    public HeaderOperationView_ViewBinding(HeaderOperationView target, View source) {
        this.target = target;

        target.edittextCode = Utils.findRequiredViewAsType(source, R.id.edittextCode, "field 'edittextCode'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
        target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", LinearLayout.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
        target.tel2 = Utils.findRequiredViewAsType(source, R.id.tel2, "field 'tel2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderOperationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edittextCode = null;
        target.submit = null;
        target.gvOperation = null;
        target.tel = null;
        target.tel2 = null;
    }
}
