/*
 * Binds views of a BaseActivity layout into the activity's fields and sends clicks on the subtitle
 * and sub-image views to the activity's onViewClicked. Each id is looked up under the source view,
 * cast and stored on the target. The two clickable views also get debounced listeners. unbind
 * reverses the binding by nulling the fields and removing both listeners, and it may be called
 * only once.
 */
package com.cyveria.sharingcampus.common.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

/**
 * Holds the target and the two clickable views so that unbind can release them.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity target;

    /**
     * Kept as a plain View only so unbind can detach its listener.
     */
    public View subtitleView;
    public View subImgView;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // Searches from the decor view, so the ids may sit anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Fetched uncast first so the same View can serve both as the typed mSubtitle field and as
        // the listener holder.
        view = Utils.findRequiredView(source, R.id.subtitle, "field 'mSubtitle' and method 'onViewClicked'");
        target.mSubtitle = Utils.castView(view, R.id.subtitle, "field 'mSubtitle'", TextView.class);
        subtitleView = view;
        // Debouncing suppresses quick repeated clicks. Subtitle and sub-image share one
        // onViewClicked handler, which must branch on v's id.
        subtitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.subimg, "field 'mSubImg' and method 'onViewClicked'");
        target.mSubImg = Utils.castView(view, R.id.subimg, "field 'mSubImg'", ImageView.class);
        subImgView = view;
        subImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'mToolbarGroup'", FrameLayout.class);
        target.mToolbarImg = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'mToolbarImg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // Calling unbind twice throws, since this.target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
        target.mSubImg = null;
        target.mToolbar = null;
        target.mToolbarGroup = null;
        target.mToolbarImg = null;

        // Removing the listener releases the anonymous class that captured the activity.
        subtitleView.setOnClickListener(null);
        subtitleView = null;
        subImgView.setOnClickListener(null);
        subImgView = null;
    }
}
