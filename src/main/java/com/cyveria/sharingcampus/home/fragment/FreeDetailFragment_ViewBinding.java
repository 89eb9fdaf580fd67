/*
 * Looks up the fragment's recycler view, refresh layout and ad container in the inflated layout
 * and stores them in the fields FreeDetailFragment reads in initData, then clears those fields on
 * unbind.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.internal.Utils;

public class FreeDetailFragment_ViewBinding implements Unbinder {
    public FreeDetailFragment target;


    @UiThread
    public FreeDetailFragment_ViewBinding(FreeDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or holds another view
        // type, so a layout lacking one of these views stops binding here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", TwinklingRefreshLayout.class);
        target.AdLinearListData = Utils.findRequiredViewAsType(source, R.id.AdLinearListData, "field 'AdLinearListData'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FreeDetailFragment target = this.target;
        // Nulling this.target first turns a second unbind into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.AdLinearListData = null;

    }
}
