/*
 * Binds the views of the laundry payment order screen into the activity's fields by id: nine
 * views, seven of them text views, plus an image and a confirm button. unbind clears the same nine
 * fields and throws if it is called again. The base binding is created before these lookups and
 * released after the fields are cleared. The one-argument constructor searches the activity's
 * whole window.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class LaundryPayOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LaundryPayOrderActivity target;

  @UiThread
  public LaundryPayOrderActivity_ViewBinding(LaundryPayOrderActivity target) {
    // The search root is the window's decor view, which contains the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaundryPayOrderActivity_ViewBinding(LaundryPayOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view's class differs from the one given, and
    // the quoted name identifies the field in that error.
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.adss = Utils.findRequiredViewAsType(source, R.id.adss, "field 'adss'", TextView.class);
    target.gongneng = Utils.findRequiredViewAsType(source, R.id.gongneng, "field 'gongneng'", TextView.class);
    target.payfangshi = Utils.findRequiredViewAsType(source, R.id.payfangshi, "field 'payfangshi'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.fuhao = Utils.findRequiredViewAsType(source, R.id.fuhao, "field 'fuhao'", TextView.class);
    // The confirm button is requested as an AppCompatButton, so a plain Button under this id would
    // fail the type check.
    target.recharge_confirm = Utils.findRequiredViewAsType(source, R.id.recharge_confirm, "field 'recharge_confirm'", AppCompatButton.class);
    target.payicon = Utils.findRequiredViewAsType(source, R.id.payicon, "field 'payicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaundryPayOrderActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beizhu = null;
    target.name = null;
    target.adss = null;
    target.gongneng = null;
    target.payfangshi = null;
    target.yuan = null;
    target.fuhao = null;
    target.recharge_confirm = null;
    target.payicon = null;

    // The base class's own bindings are released after this subclass's fields.
    super.unbind();
  }
}
