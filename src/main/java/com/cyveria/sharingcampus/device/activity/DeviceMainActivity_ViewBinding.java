/*
 * Binds DeviceMainActivity's device_rv RecyclerView to mDeviceRv after the base class bindings,
 * and clears it on unbind.
 */
package com.cyveria.sharingcampus.device.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity2_ViewBinding;

import butterknife.internal.Utils;

public class DeviceMainActivity_ViewBinding extends BaseActivity2_ViewBinding {
  public DeviceMainActivity target4;

  @UiThread
  public DeviceMainActivity_ViewBinding(DeviceMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceMainActivity_ViewBinding(DeviceMainActivity target, View source) {
    super(target, source);
    this.target4 = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type;
    // DeviceMainActivity catches that around ButterKnife.bind.
    target.mDeviceRv = Utils.findRequiredViewAsType(source, R.id.device_rv, "field 'mDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceMainActivity target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target4 first means that a second unbind call throws IllegalStateException.
    this.target4 = null;

    target4.mDeviceRv = null;

    super.unbind();
  }
}
