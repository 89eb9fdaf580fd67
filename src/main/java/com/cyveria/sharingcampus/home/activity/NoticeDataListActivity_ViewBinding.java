/*
 * Binds NoticeDataListActivity's recyclerView in ButterKnife's generated-binding form. The
 * constructors look the view up by id in the given root, which defaults to the window's decor
 * view, and unbind clears it and the stored target.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class NoticeDataListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A second unbind therefore finds null and throws
   * IllegalStateException.
   */
  public NoticeDataListActivity target17;

  @UiThread
  public NoticeDataListActivity_ViewBinding(NoticeDataListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDataListActivity_ViewBinding(NoticeDataListActivity target, View source) {
    super(target, source);
    this.target17 = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView, so a layout
    // mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeDataListActivity target = this.target17;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target17 = null;

    target.recyclerView = null;

    // The activity's own field is cleared before the base binding releases what it holds.
    super.unbind();
  }
}
