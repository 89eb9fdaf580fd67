/*
 * Looks up seven views by id in LaundryHomeFragment's layout and assigns them to its fields, then
 * clears them on unbind. The constructor runs on the UI thread with the inflated root as source.
 * unbind can succeed only once per instance.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.view.FilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class LaundryHomeFragment_ViewBinding implements Unbinder {
    public LaundryHomeFragment target;

    @UiThread
    public LaundryHomeFragment_ViewBinding(LaundryHomeFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws at once, naming the field in the
        // message.
        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", ListView.class);
        target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
        target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
        target.relatScan = Utils.findRequiredViewAsType(source, R.id.relatScan, "field 'relatScan'", RelativeLayout.class);
        target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
        target.laundry_title = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundry_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaundryHomeFragment target = this.target;
        // Calling unbind again throws, because target is nulled below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smoothListView = null;
        target.realFilterView = null;
        target.mHomeRefresh = null;
        target.relatScan = null;
        target.relatBack = null;
        target.btn = null;
        target.laundry_title = null;
    }
}
