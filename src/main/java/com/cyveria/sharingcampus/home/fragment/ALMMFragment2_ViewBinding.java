/*
 * Connects ALMMFragment2's four view fields to views in an inflated layout and later detaches
 * them. The constructor looks up the header, grid, refresh layout and footer by id in the given
 * root and assigns them to the fragment's public fields. unbind clears the stored target first,
 * then nulls those fields, so it works once per binding.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyveria.sharingcampus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ALMMFragment2_ViewBinding implements Unbinder {
    public ALMMFragment2 target;

    @UiThread
    public ALMMFragment2_ViewBinding(ALMMFragment2 target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes this lookup throw, naming the field in
        // the message.
        target.myyuyuefragmentheader = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentheader, "field 'myyuyuefragmentheader'", ClassicsHeader.class);
        target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentrecyclerView, "field 'myyuyuefragmentrecyclerView'", RecyclerView.class);
        target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmenthome_refresh, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
        target.myyuyuefragmentfooter = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentfooter, "field 'myyuyuefragmentfooter'", ClassicsFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ALMMFragment2 target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later unbind call hits the
        // check above.
        this.target = null;

        target.myyuyuefragmentheader = null;
        target.myyuyuefragmentrecyclerView = null;
        target.myyuyuefragmenthomeRefresh = null;
        target.myyuyuefragmentfooter = null;
    }
}
