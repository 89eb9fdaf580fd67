/*
 * Binds the eight view fields of an AppPayCZKDialog to views looked up by id, and clears them
 * again on unbind. The constructor finds each view under the source root and assigns it to the
 * matching dialog field. A missing id or a view of the wrong type fails right there rather than
 * later. unbind drops the target reference and nulls every field, and can succeed only once per
 * binding.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class AppPayCZKDialog_ViewBinding implements Unbinder {
  public AppPayCZKDialog target;

  @UiThread
  public AppPayCZKDialog_ViewBinding(AppPayCZKDialog target) {
    // The dialog window's decor view is the lookup root, so the dialog's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppPayCZKDialog_ViewBinding(AppPayCZKDialog target, View source) {
    this.target = target;

    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.czkguanbi = Utils.findRequiredViewAsType(source, R.id.czkguanbi, "field 'czkguanbi'", ImageView.class);
    target.kahao = Utils.findRequiredViewAsType(source, R.id.kahao, "field 'kahao'", TextView.class);
    target.zhanghu = Utils.findRequiredViewAsType(source, R.id.zhanghu, "field 'zhanghu'", TextView.class);
    target.quyu = Utils.findRequiredViewAsType(source, R.id.quyu, "field 'quyu'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.czkloading = Utils.findRequiredViewAsType(source, R.id.czkloading, "field 'czkloading'", ImageView.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPayCZKDialog target = this.target;
    // The first unbind sets target to null, so any second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressText = null;
    target.czkguanbi = null;
    target.kahao = null;
    target.zhanghu = null;
    target.quyu = null;
    target.submit = null;
    target.czkloading = null;
    target.jine = null;
  }
}
