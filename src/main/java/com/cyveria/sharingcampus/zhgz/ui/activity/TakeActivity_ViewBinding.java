/*
 * Binds the views of a TakeActivity layout into that activity's public fields, and later clears
 * them. The constructor looks up each view by resource id under a root view. unbind nulls every
 * field and then hands off to the base unbind. A binding can be unbound at most once, because a
 * second call finds no target and throws.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;

import butterknife.internal.Utils;

public class TakeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity while bound; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public TakeActivity target50;

    @UiThread
    public TakeActivity_ViewBinding(TakeActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeActivity_ViewBinding(TakeActivity target, View source) {
        super(target, source);
        this.target50 = target;
        // Each lookup throws if the id is missing under source or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.close_notice = Utils.findRequiredViewAsType(source, R.id.close_notice, "field 'close_notice'", AppCompatButton.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollerGridView.class);
        target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
        target.addPay2 = Utils.findRequiredViewAsType(source, R.id.addPay2, "field 'addPay2'", LinearLayout.class);
        target.edittakeCustomerTel = Utils.findRequiredViewAsType(source, R.id.takeCustomerTel, "field 'edittakeCustomerTel'", EditText.class);
        target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
        target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
        target.ispayMianFei = Utils.findRequiredViewAsType(source, R.id.ispayMianFei, "field 'ispayMianFei'", LinearLayout.class);
        target.isPayType = Utils.findRequiredViewAsType(source, R.id.isPayType, "field 'isPayType'", LinearLayout.class);
        target.ispayMainShu = Utils.findRequiredViewAsType(source, R.id.ispayMainShu, "field 'ispayMainShu'", LinearLayout.class);
        target.Lineartype1 = Utils.findRequiredViewAsType(source, R.id.Lineartype1, "field 'Lineartype1'", LinearLayout.class);
        target.Lineartype1img = Utils.findRequiredViewAsType(source, R.id.Lineartype1img, "field 'Lineartype1img'", ImageView.class);
        target.Lineartype1txt = Utils.findRequiredViewAsType(source, R.id.Lineartype1txt, "field 'Lineartype1txt'", TextView.class);
        target.Lineartype2 = Utils.findRequiredViewAsType(source, R.id.Lineartype2, "field 'Lineartype2'", LinearLayout.class);
        target.Lineartype2img = Utils.findRequiredViewAsType(source, R.id.Lineartype2img, "field 'Lineartype2img'", ImageView.class);
        target.Lineartype2txt = Utils.findRequiredViewAsType(source, R.id.Lineartype2txt, "field 'Lineartype2txt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before the field is cleared, so the fields below can still
        // be nulled through it.
        TakeActivity target = this.target50;
        // A null target means unbind already ran; that case skips all clearing and reaches the
        // exception below.
        if (target != null) {
            this.target50 = null;
            target.close_notice = null;
            target.gridview = null;
            target.addPay = null;
            target.addPay2 = null;
            target.edittakeCustomerTel = null;
            target.weizhi = null;
            target.daxiao = null;
            target.ispayMianFei = null;
            target.isPayType = null;
            target.ispayMainShu = null;
            target.Lineartype1 = null;
            target.Lineartype1img = null;
            target.Lineartype1txt = null;
            target.Lineartype2 = null;
            target.Lineartype2img = null;
            target.Lineartype2txt = null;
            // The base class clears its part only after this class's fields, and only on the first
            // unbind.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
