/*
 * Binds the fragment's header, recycler view, footer and refresh layout from its inflated view
 * into the fragment's public fields, and unbind sets them back to null. Each lookup throws, naming
 * the field, if the id is missing or the view is another type.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class OrderListNoPayFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by the first unbind, so a second unbind throws instead of clearing twice.
     */
    public OrderListNoPayFragment target;

    @UiThread
    public OrderListNoPayFragment_ViewBinding(OrderListNoPayFragment target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source,R.id.header, "field 'header'", ClassicsHeader.class);
        target.newhomerecyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'newhomerecyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
        // The fragment's request callback depends on this field becoming null after unbind.
        target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderListNoPayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.newhomerecyclerView = null;
        target.footer = null;
        target.mHomeRefresh = null;
    }
}
