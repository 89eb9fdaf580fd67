/*
 * Binds the activity's view fields to views found under a root view, and sends taps on the pay
 * button, the recharge link and the two payment option groups to the activity's onClick through
 * debouncing listeners. The four clickable views are kept in fields so unbind can remove their
 * listeners; unbind also nulls the activity's view fields and may run only once per binding.
 */
package com.cyveria.sharingcampus.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.common.widget.NoScrolllistview;

import butterknife.internal.Utils;

public class BuyTicketActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BuyTicketActivity target;

  /**
   * Kept so unbind can detach this view's listener; the three fields below serve the same purpose
   * for the other clickable views.
   */
  public View viewPayBtn;

  public View viewGoRecharge;

  public View viewFreeDCheckboxGroup;

  public View viewAmyCheckboxGroup;

  /**
   * 付款界面
   */
  @UiThread
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTicketActivity_ViewBinding(final BuyTicketActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // field types must stay in step.
    target.mBuyTicketTop = Utils.findRequiredViewAsType(source, R.id.buy_ticket_top, "field 'mBuyTicketTop'", ImageView.class);
    target.mRateListview = Utils.findRequiredViewAsType(source, R.id.rate_listview, "field 'mRateListview'", NoScrolllistview.class);
    target.mFreeDIcon = Utils.findRequiredViewAsType(source, R.id.free_d_icon, "field 'mFreeDIcon'", ImageView.class);
    target.mFreeDName = Utils.findRequiredViewAsType(source, R.id.free_d_name, "field 'mFreeDName'", TextView.class);
    target.mAmyCheckbox = Utils.findRequiredViewAsType(source, R.id.amy_checkbox, "field 'mAmyCheckbox'", AppCompatButton.class);
    target.mFreeDCheckbox = Utils.findRequiredViewAsType(source, R.id.free_d_checkbox, "field 'mFreeDCheckbox'", AppCompatButton.class);
    // The pay button is both a field and a click target, so it is found once and then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", AppCompatButton.class);
    viewPayBtn = view;
    // The debouncing listener ignores a click that comes right after another, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAmy = Utils.findRequiredViewAsType(source, R.id.amy, "field 'mAmy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_recharge, "method 'onClick'");
    viewGoRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_d_checkbox_group, "method 'onClick'");
    viewFreeDCheckboxGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amy_checkbox_group, "method 'onClick'");
    viewAmyCheckboxGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyTicketActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBuyTicketTop = null;
    target.mRateListview = null;
    target.mFreeDIcon = null;
    target.mFreeDName = null;
    target.mAmyCheckbox = null;
    target.mFreeDCheckbox = null;
    target.mPayBtn = null;
    target.mAmy = null;

    // Removing the listeners stops the views from calling into an activity whose view fields are
    // now null.
    this.viewPayBtn.setOnClickListener(null);
    this.viewPayBtn = null;
    this.viewGoRecharge.setOnClickListener(null);
    this.viewGoRecharge = null;
    this.viewFreeDCheckboxGroup.setOnClickListener(null);
    this.viewFreeDCheckboxGroup = null;
    this.viewAmyCheckboxGroup.setOnClickListener(null);
    this.viewAmyCheckboxGroup = null;

    super.unbind();
  }
}
