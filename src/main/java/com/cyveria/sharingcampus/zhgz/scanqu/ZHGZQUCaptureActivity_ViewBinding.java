/*
 * Connects the seven order detail TextViews of ZHGZQUCaptureActivity to views in the inflated
 * layout, on top of the base activity's bindings. unbind clears those fields and the target.
 */
package com.cyveria.sharingcampus.zhgz.scanqu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ZHGZQUCaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ZHGZQUCaptureActivity target;

  @UiThread
  public ZHGZQUCaptureActivity_ViewBinding(ZHGZQUCaptureActivity target) {
    // With no source given, the activity window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ZHGZQUCaptureActivity target = this.target;
    // A second unbind throws instead of clearing fields again, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weizhi = null;
    target.daxiao = null;
    target.name = null;
    target.tel = null;
    target.startDate = null;
    target.endDate = null;
    target.payType = null;
    super.unbind();
  }

  @UiThread
  public ZHGZQUCaptureActivity_ViewBinding(ZHGZQUCaptureActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with a TextView type, so a missing view fails at bind
    // time rather than later.
    target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
    target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
  }
}
