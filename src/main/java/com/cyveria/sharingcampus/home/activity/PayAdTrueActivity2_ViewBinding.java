/*
 * Attaches the views of PayAdTrueActivity2's layout to its public fields by id and detaches them
 * again. The one-argument constructor searches the window's decor view, so it must run after the
 * layout has been set. unbind nulls the five fields and clears target, so a second call throws.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class PayAdTrueActivity2_ViewBinding extends BaseActivity_ViewBinding {
    public PayAdTrueActivity2 target;

    @UiThread
    public PayAdTrueActivity2_ViewBinding(PayAdTrueActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        PayAdTrueActivity2 target = this.target;
        // A repeated unbind is rejected here, so the fields are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRechargeBtn = null;
        target.qian = null;
        target.pauicon = null;
        target.payname = null;
        target.AdLinearListData = null;
        super.unbind();
    }
    @UiThread
    public PayAdTrueActivity2_ViewBinding(PayAdTrueActivity2 target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so the layout must contain all five ids with these view classes.
        target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_confirm, "field 'mRechargeBtn'", AppCompatButton.class);
        target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
        target.pauicon = Utils.findRequiredViewAsType(source, R.id.pauicon, "field 'pauicon'", ImageView.class);
        target.payname = Utils.findRequiredViewAsType(source, R.id.payname, "field 'payname'", TextView.class);
        target.AdLinearListData = Utils.findRequiredViewAsType(source, R.id.AdLinearListData, "field 'AdLinearListData'", LinearLayout.class);

    }
}
