/*
 * Wires a report screen's views to fields of ReportActivity and later releases them. The
 * constructor looks up eighteen views by resource id in the given root view and stores each in the
 * activity's matching field. These are seven AppCompatButton and LinearLayout pairs, a confirm
 * button, an EditText, a TextView and an outer LinearLayout. unbind reverses this by nulling every
 * one of those fields before handing over to the base binding.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; once it is null, the bindings count as cleared and a
   * second unbind is rejected.
   */
  public ReportActivity target28;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Binds against the window's decor view, so the activity must already have its content view
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ReportActivity target28 = this.target28;
    // This guard makes unbind callable once: the field is nulled right after, so a repeated call
    // throws instead of clearing fields again.
    if (target28 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target28 = null;
    target28.dssq = null;
    target28.lineardssq = null;
    target28.xjxc = null;
    target28.linearxjxc = null;
    target28.zpgg = null;
    target28.linearzpgg = null;
    target28.xxbl = null;
    target28.linearxxbl = null;
    target28.zzmg = null;
    target28.linearzzmg = null;
    target28.jmpp = null;
    target28.linearjmpp = null;
    target28.qtym = null;
    target28.linearqtym = null;
    target28.rechargeConfirm = null;
    target28.edittextcontent = null;
    target28.zishu = null;
    target28.linear = null;

    // The base binding's unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    super(target, source);

    this.target28 = target;

    // Each lookup fails with an exception if the id is absent from the layout or the view is not
    // of the requested class; the quoted text names the field in that error.
    target.dssq = Utils.findRequiredViewAsType(source, R.id.dssq, "field 'dssq'", AppCompatButton.class);
    target.lineardssq = Utils.findRequiredViewAsType(source, R.id.lineardssq, "field 'lineardssq'", LinearLayout.class);
    target.xjxc = Utils.findRequiredViewAsType(source, R.id.xjxc, "field 'xjxc'", AppCompatButton.class);
    target.linearxjxc = Utils.findRequiredViewAsType(source, R.id.linearxjxc, "field 'linearxjxc'", LinearLayout.class);
    target.zpgg = Utils.findRequiredViewAsType(source, R.id.zpgg, "field 'zpgg'", AppCompatButton.class);
    target.linearzpgg = Utils.findRequiredViewAsType(source, R.id.linearzpgg, "field 'linearzpgg'", LinearLayout.class);
    target.xxbl = Utils.findRequiredViewAsType(source, R.id.xxbl, "field 'xxbl'", AppCompatButton.class);
    target.linearxxbl = Utils.findRequiredViewAsType(source, R.id.linearxxbl, "field 'linearxxbl'", LinearLayout.class);
    target.zzmg = Utils.findRequiredViewAsType(source, R.id.zzmg, "field 'zzmg'", AppCompatButton.class);
    target.linearzzmg = Utils.findRequiredViewAsType(source, R.id.linearzzmg, "field 'linearzzmg'", LinearLayout.class);
    target.jmpp = Utils.findRequiredViewAsType(source, R.id.jmpp, "field 'jmpp'", AppCompatButton.class);
    target.linearjmpp = Utils.findRequiredViewAsType(source, R.id.linearjmpp, "field 'linearjmpp'", LinearLayout.class);
    target.qtym = Utils.findRequiredViewAsType(source, R.id.qtym, "field 'qtym'", AppCompatButton.class);
    target.linearqtym = Utils.findRequiredViewAsType(source, R.id.linearqtym, "field 'linearqtym'", LinearLayout.class);
    target.rechargeConfirm = Utils.findRequiredViewAsType(source, R.id.recharge_confirm, "field 'rechargeConfirm'", AppCompatButton.class);
    target.edittextcontent = Utils.findRequiredViewAsType(source, R.id.edittextcontent, "field 'edittextcontent'", EditText.class);
    target.zishu = Utils.findRequiredViewAsType(source, R.id.zishu, "field 'zishu'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }
}
