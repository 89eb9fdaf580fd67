/*
 * Finds the five views of a NewPersonalCenterAdapter.ViewHolder inside a row view and assigns them
 * to the holder's fields, and unbind sets them back to null. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with a message naming the field when the id is absent
 * or the view has another type. unbind may run only once for each binding.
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

public class NewPersonalCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; after that it is null, which is how a second unbind
   * is detected.
   */
  public NewPersonalCenterAdapter.ViewHolder target;

  @UiThread
  public NewPersonalCenterAdapter$ViewHolder_ViewBinding(NewPersonalCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear in the error that is raised when a required view is missing or
    // has the wrong type.
    target.itemType1Image1 = Utils.findRequiredViewAsType(source, R.id.itemType1Image1, "field 'itemType1Image1'", ImageView.class);
    target.itemType1Txt1 = Utils.findRequiredViewAsType(source, R.id.itemType1Txt1, "field 'itemType1Txt1'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.newMsg = Utils.findRequiredViewAsType(source, R.id.newMsg, "field 'newMsg'", RelativeLayout.class);
    target.newMsgTxt = Utils.findRequiredViewAsType(source, R.id.newMsgTxt, "field 'newMsgTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonalCenterAdapter.ViewHolder target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so unbind works on a local copy of it.
    this.target = null;

    target.itemType1Image1 = null;
    target.itemType1Txt1 = null;
    target.version = null;
    target.newMsg = null;
    target.newMsgTxt = null;
  }
}
