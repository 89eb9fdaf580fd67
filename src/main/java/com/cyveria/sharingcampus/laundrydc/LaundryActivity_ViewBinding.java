/*
 * Binds five views from the layout to LaundryActivity's fields and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor lets the base class bind its views first, then fills each field by id, and fails if
 * an id is missing or its view has another type. unbind nulls those fields before the base class
 * unbinds.
 */
package com.cyveria.sharingcampus.laundrydc;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class LaundryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so that unbind can reach the target; it becomes null once unbind runs.
     */
    public LaundryActivity activity;

    @UiThread
    public LaundryActivity_ViewBinding(LaundryActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LaundryActivity_ViewBinding(LaundryActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", ListView.class);
        activity.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
        activity.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
        activity.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
        activity.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    }

    @Override
    public void unbind() {
        LaundryActivity target = this.activity;
        // A second unbind throws, because the first one sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.smoothListView = null;
        target.realFilterView = null;
        target.mHomeRefresh = null;
        target.header = null;
        target.footer = null;

        super.unbind();
    }
}
