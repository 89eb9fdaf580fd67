/*
 * Binds QuOpenLockTakeActivity's ten view fields to their layout ids and clears them on unbind.
 * The base binding runs first when binding and last when clearing, so this class's fields are set
 * after the base's and released before it.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class QuOpenLockTakeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public QuOpenLockTakeActivity target;

  @UiThread
  public QuOpenLockTakeActivity_ViewBinding(QuOpenLockTakeActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuOpenLockTakeActivity_ViewBinding(QuOpenLockTakeActivity target, View source) {
    // Lets BaseActivity_ViewBinding bind its own fields before these are assigned.
    super(target, source);
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has a different
    // type, so layout mismatches surface during binding.
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
    target.quhuoren = Utils.findRequiredViewAsType(source, R.id.quhuoren, "field 'quhuoren'", TextView.class);
    target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
    target.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
    target.feiyong = Utils.findRequiredViewAsType(source, R.id.feiyong, "field 'feiyong'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    QuOpenLockTakeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.erweima = null;
    target.weizhi = null;
    target.quhuoren = null;
    target.daxiao = null;
    target.dianhua = null;
    target.feiyong = null;
    target.createDate = null;
    target.endDate = null;
    target.payType = null;
    target.datetime = null;

    // Base fields are released only after this class's fields are nulled.
    super.unbind();
  }
}
