/*
 * Assigns eleven views of a PayZhgzActivity, looked up by id under a source view, to fields with
 * the same names, and sets them to null again on unbind. Each lookup checks the view's class, so a
 * changed layout fails at bind time instead of later.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class PayZhgzActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Cleared in unbind, and used there to reject a second call.
     */
    public PayZhgzActivity target46;

    @UiThread
    public PayZhgzActivity_ViewBinding(PayZhgzActivity target) {
        // The decor view is the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayZhgzActivity_ViewBinding(PayZhgzActivity target, View source) {
        super(target, source);

        target46 = target;
        // close_notice is bound as an AppCompatButton and addPay and addPay2 as LinearLayouts. The
        // rest are bound as TextViews.
        target.close_notice = Utils.findRequiredViewAsType(source, R.id.close_notice, "field 'close_notice'", AppCompatButton.class);
        target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
        target.addPay2 = Utils.findRequiredViewAsType(source, R.id.addPay2, "field 'addPay2'", LinearLayout.class);
        target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
        target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
        target.qian = Utils.findRequiredViewAsType(source, R.id.qian, "field 'qian'", TextView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    }

    @Override
    public void unbind() {
        PayZhgzActivity target = target46;
        // If bindings were already cleared, this throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target46 = null;

        target.close_notice = null;
        target.addPay = null;
        target.addPay2 = null;
        target.weizhi = null;
        target.daxiao = null;
        target.name = null;
        target.dianhua = null;
        target.qian = null;
        target.startDate = null;
        target.endDate = null;
        target.payType = null;

        // The base class releases its own bindings last.
        super.unbind();
    }
}
