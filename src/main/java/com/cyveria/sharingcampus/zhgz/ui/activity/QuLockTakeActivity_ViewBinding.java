/*
 * Connects QuLockTakeActivity's ten view fields to views in its layout and releases them again on
 * unbind. The constructor lets BaseActivity_ViewBinding bind first and then resolves each id under
 * the given root. unbind nulls the same fields before handing over to the base.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class QuLockTakeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  public QuLockTakeActivity target;

  @UiThread
  public QuLockTakeActivity_ViewBinding(QuLockTakeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuLockTakeActivity_ViewBinding(QuLockTakeActivity target, View source) {
    // The base binding runs before this class's fields are set.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from the layout or
    // has another view type. A layout change therefore fails here, at bind time.
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
    target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
    target.quhuoren = Utils.findRequiredViewAsType(source, R.id.quhuoren, "field 'quhuoren'", TextView.class);
    target.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
    target.feiyong = Utils.findRequiredViewAsType(source, R.id.feiyong, "field 'feiyong'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    QuLockTakeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.erweima = null;
    target.weizhi = null;
    target.daxiao = null;
    target.quhuoren = null;
    target.dianhua = null;
    target.feiyong = null;
    target.createDate = null;
    target.endDate = null;
    target.payType = null;
    target.datetime = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
