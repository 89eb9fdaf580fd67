/*
 * Fills HeaderChannelView.gvChannel from the inflated header and requires the found view to be a
 * FixedGridView. unbind clears both the reference and the target, and a second call throws
 * IllegalStateException.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class HeaderChannelView_ViewBinding implements Unbinder {
    public HeaderChannelView target;

    @UiThread
    public HeaderChannelView_ViewBinding(HeaderChannelView target, View source) {
        this.target = target;

        target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderChannelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvChannel = null;
    }
}
