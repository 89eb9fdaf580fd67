/*
 * Butter Knife binding for TicketWebActivity. After the base binding runs, the constructor finds
 * the required LinearLayout ticket_web_group in the given view tree and assigns it to mWebGroup;
 * the one-argument constructor uses the window's decor view as that tree. unbind clears that field
 * and target5 and then calls the base unbind. A second unbind throws IllegalStateException because
 * target5 is already null.
 */
package com.cyveria.sharingcampus.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class TicketWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    public TicketWebActivity target5;

    @UiThread
    public TicketWebActivity_ViewBinding(TicketWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        TicketWebActivity target = this.target5;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target5 = null;
            target.mWebGroup = null;
            super.unbind();
        }
    }

    @UiThread
    public TicketWebActivity_ViewBinding(TicketWebActivity target, View source) {
        super(target, source);
        this.target5 = target;
        target.mWebGroup = Utils.findRequiredViewAsType(source, R.id.ticket_web_group, "field 'mWebGroup'", LinearLayout.class);
    }
}
