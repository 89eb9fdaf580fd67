/*
 * Binds the single container view of ColorfulProtocolActivity by finding it by id under the source
 * view and casting it to LinearLayout. unbind clears that field and the activity reference, and
 * throws if it is called a second time.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ColorfulProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ColorfulProtocolActivity activity;

  @UiThread
  public ColorfulProtocolActivity_ViewBinding(ColorfulProtocolActivity activity) {
    // The decor view is the lookup root, so the layout must already be inflated.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ColorfulProtocolActivity_ViewBinding(ColorfulProtocolActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mRegisterWebGroup = Utils.findRequiredViewAsType(source, R.id.register_group, "field 'mRegisterWebGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColorfulProtocolActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clears the activity's reference to the container so it no longer holds the bound view.
    activity.mRegisterWebGroup = null;

    super.unbind();
  }
}
