/*
 * Wires two views of the discover screen's inflated layout into fields of the fragment and clears
 * them again in unbind. The constructor must run before unbind, and each binding can be unbound
 * only once.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class DiscoverFragment_ViewBinding implements Unbinder {
    public DiscoverFragment target;


    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        target.mWebGroup = Utils.findRequiredViewAsType(source, R.id.discover_web, "field 'mWebGroup'", FrameLayout.class);

        target.statusBarView = Utils.findRequiredView(source, R.id.v, "field 'mV'");

    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        // Nulling this.target before the fields makes a repeated unbind hit this throw instead of
        // clearing the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebGroup = null;

        target.statusBarView = null;

    }
}
