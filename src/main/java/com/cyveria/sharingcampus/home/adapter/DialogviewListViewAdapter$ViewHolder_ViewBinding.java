/*
 * Binds the three row views of DialogviewListViewAdapter.ViewHolder by resource id and releases
 * them again. ButterKnife.bind in that holder's constructor finds this class by its name. The
 * constructor is meant for the UI thread, and unbind may run only once per binding.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class DialogviewListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared, so a second
   * unbind throws.
   */
  public DialogviewListViewAdapter.ViewHolder target;

  @UiThread
  public DialogviewListViewAdapter$ViewHolder_ViewBinding(DialogviewListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linearBg, "field 'linearBg'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogviewListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.linearBg = null;
    target.image = null;
  }
}
