/*
 * Looks up five views in the fragment's inflated view by resource id, casts each one to its
 * expected widget type and stores it in the matching public field of the fragment. unbind sets
 * those same fields back to null. All binding happens in the constructor, so the view must already
 * exist, and unbind may run only once per binding.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class OrderListAllPayFragment_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can reach the fragment. It is set to null on the first unbind, which is how a
     * second call is detected and rejected.
     */
    public OrderListAllPayFragment target;

    @UiThread
    public OrderListAllPayFragment_ViewBinding(OrderListAllPayFragment target, View source) {
        this.target = target;

        // Each lookup throws with the named field if the id is absent or the view is another type,
        // so the layout must hold all five ids.
        target.header = Utils.findRequiredViewAsType(source,R.id.header, "field 'header'", ClassicsHeader.class);
        target.newhomerecyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'newhomerecyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
        target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
        target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderListAllPayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.newhomerecyclerView = null;
        target.footer = null;
        target.mHomeRefresh = null;
        target.sticky_layout = null;
    }
}
