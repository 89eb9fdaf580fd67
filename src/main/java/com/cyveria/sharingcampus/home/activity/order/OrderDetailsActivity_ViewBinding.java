/*
 * Binds OrderDetailsActivity's payableMoney text view and its addView1 and addView2 containers by
 * id when constructed. The one-argument form uses the decor view as the lookup root. unbind nulls
 * those three fields and the stored target, then lets the base binding clear its own part. A
 * second unbind throws, because target33 is already null.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class OrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public OrderDetailsActivity target33;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target33 = this.target33;
        if (target33 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target33 = null;
            target33.payableMoney = null;
            target33.addView1 = null;
            target33.addView2 = null;
            super.unbind();
        }
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        super(target, source);
        this.target33 = target;
        // These are required lookups, so a missing id or a view of the wrong type fails binding
        // here rather than later.
        target.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
        target.addView1 = Utils.findRequiredViewAsType(source, R.id.addView1, "field 'addView1'", LinearLayout.class);
        target.addView2 = Utils.findRequiredViewAsType(source, R.id.addView2, "field 'addView2'", LinearLayout.class);
    }
}
