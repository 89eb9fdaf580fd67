/*
 * Binds the search field and device list of SearchDeviceActivity to their layout views, and clears
 * them again on unbind. The one-argument constructor binds against the window's decor view. Both
 * views are required, so findRequiredViewAsType throws if either id is missing or has another
 * type. unbind may run only once.
 */
package com.cyveria.sharingcampus.device.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class SearchDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SearchDeviceActivity activity;

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mSearch = Utils.findRequiredViewAsType(view, R.id.search, "field 'mSearch'", EditText.class);
    activity.mDeviceRv = Utils.findRequiredViewAsType(view, R.id.device_rv, "field 'mDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceActivity activity = this.activity;
    // A second unbind finds the reference already null and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // The fields are cleared before super.unbind, so the activity no longer holds its views.
    activity.mSearch = null;
    activity.mDeviceRv = null;

    super.unbind();
  }
}
