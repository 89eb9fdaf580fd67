/*
 * Binds PageTempActivity's mRecyclerView in ButterKnife's generated-binding form. The constructors
 * look the view up by id in the given root, which defaults to the window's decor view, and unbind
 * clears it and the stored target.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;

import butterknife.internal.Utils;

public class PageTempActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A second unbind therefore throws
   * IllegalStateException.
   */
  public PageTempActivity target18;

  @UiThread
  public PageTempActivity_ViewBinding(PageTempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PageTempActivity_ViewBinding(PageTempActivity target, View source) {
    super(target, source);
    this.target18 = target;

    // Throws if the id is absent or the view is not a FeedRootRecyclerView, so a layout mismatch
    // fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FeedRootRecyclerView.class);
  }

  @Override
  public void unbind() {
    PageTempActivity target = this.target18;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target18 = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
