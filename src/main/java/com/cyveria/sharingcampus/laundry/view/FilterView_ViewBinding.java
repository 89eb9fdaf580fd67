/*
 * Connects a FilterView's three TextView fields to views found by id under a source view. unbind
 * releases them again. The one-argument constructor searches the FilterView itself.
 * findRequiredViewAsType throws if an id is missing or the view found is not a TextView.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class FilterView_ViewBinding implements Unbinder {
    public FilterView target;

    @UiThread
    public FilterView_ViewBinding(FilterView target) {
        this(target, target);
    }

    @UiThread
    public FilterView_ViewBinding(FilterView target, View source) {
        this.target = target;

        target.kongxian = Utils.findRequiredViewAsType(source, R.id.kongxian, "field 'kongxian'", TextView.class);
        target.jiangjiesu = Utils.findRequiredViewAsType(source, R.id.jiangjiesu, "field 'jiangjiesu'", TextView.class);
        target.saixuan = Utils.findRequiredViewAsType(source, R.id.saixuan, "field 'saixuan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterView target = this.target;
        // Clearing target first means unbind works only once. A second call throws, and it does
        // not null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kongxian = null;
        target.jiangjiesu = null;
        target.saixuan = null;
    }
}
