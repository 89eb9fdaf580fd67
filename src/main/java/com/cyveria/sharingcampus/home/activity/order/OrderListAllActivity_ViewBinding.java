/*
 * Binds OrderListAllActivity's tl_4 SlidingTabLayout into tabLayout_4 and its vp ViewPager into
 * vp. When built from the activity alone, it searches the decor view. unbind clears both fields
 * and the stored target before the base binding's own cleanup, and throws if called again once
 * target34 is null.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

public class OrderListAllActivity_ViewBinding extends BaseActivity_ViewBinding {
    public OrderListAllActivity target34;

    @UiThread
    public OrderListAllActivity_ViewBinding(OrderListAllActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        OrderListAllActivity target34 = this.target34;
        if (target34 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target34 = null;
            target34.tabLayout_4 = null;
            target34.vp = null;
            super.unbind();
        }
    }

    /**
     * This two-argument form lets the caller choose the root view; the one-argument constructor
     * delegates here.
     */
    @UiThread
    public OrderListAllActivity_ViewBinding(OrderListAllActivity target, View source) {
        super(target, source);
        this.target34 = target;
        target.tabLayout_4 = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'tabLayout_4'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }
}
