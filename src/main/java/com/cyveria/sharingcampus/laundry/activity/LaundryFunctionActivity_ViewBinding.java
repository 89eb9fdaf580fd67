/*
 * Binds ten required views of the laundry function screen, mostly text views and linear layouts,
 * into the activity's fields by id. unbind reverses this and throws on a second call. The base
 * binding is constructed first and unbound last. With the one-argument constructor, the activity's
 * decor view serves as the search root.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class LaundryFunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LaundryFunctionActivity target;

  @UiThread
  public LaundryFunctionActivity_ViewBinding(LaundryFunctionActivity target) {
    // Searching from the decor view covers the whole window, including the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaundryFunctionActivity_ViewBinding(LaundryFunctionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each typed lookup throws if the id is missing or the view's class differs, and the error
    // names the quoted field.
    target.lijishiyong = Utils.findRequiredViewAsType(source, R.id.lijishiyong, "field 'lijishiyong'", TextView.class);
    target.woyaoyuyue = Utils.findRequiredViewAsType(source, R.id.woyaoyuyue, "field 'woyaoyuyue'", TextView.class);
    // Unlike its neighbours, this field is bound with findRequiredView and no class argument.
    target.woyaoyuyueView = Utils.findRequiredView(source, R.id.woyaoyuyueView, "field 'woyaoyuyueView'");
    // The field name differs from the id here: the view with id no goes into tvno.
    target.tvno = Utils.findRequiredViewAsType(source, R.id.no, "field 'tvno'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.addSheBei = Utils.findRequiredViewAsType(source, R.id.addSheBei, "field 'addSheBei'", LinearLayout.class);
    target.addItem2 = Utils.findRequiredViewAsType(source, R.id.addItem2, "field 'addItem2'", LinearLayout.class);
    target.gongnengxuanzhe = Utils.findRequiredViewAsType(source, R.id.gongnengxuanzhe, "field 'gongnengxuanzhe'", TextView.class);
    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    target.addPay2 = Utils.findRequiredViewAsType(source, R.id.addPay2, "field 'addPay2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LaundryFunctionActivity target = this.target;
    // The target is nulled first, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lijishiyong = null;
    target.woyaoyuyue = null;
    target.woyaoyuyueView = null;
    target.tvno = null;
    target.dizhi = null;
    target.addSheBei = null;
    target.addItem2 = null;
    target.gongnengxuanzhe = null;
    target.addPay = null;
    target.addPay2 = null;

    // The base binding is released after the subclass fields have been cleared.
    super.unbind();
  }
}
