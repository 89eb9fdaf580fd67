/*
 * Looks up the ViewHolder's two views by id in the source view and assigns them to its fields; a
 * missing id makes that lookup throw. unbind nulls those fields and this binding's target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class MyGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyGridViewAdapter.ViewHolder target;

  @UiThread
  public MyGridViewAdapter$ViewHolder_ViewBinding(MyGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemimage1 = Utils.findRequiredViewAsType(source, R.id.itemimage1, "field 'itemimage1'", ImageView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemimage1 = null;
    target.viewBg = null;
  }
}
