/*
 * Binds the wallet screen's views into AmyWalletActivity fields and routes clicks on eight views
 * to the activity's single onClick(View). Views that only need fields use one
 * findRequiredViewAsType call. Clickable ones are found with findRequiredView, optionally cast
 * into a field, and also kept in a field of this binding so unbind can detach their listeners.
 * Four clickable views have no activity field at all and exist only in this binding. unbind nulls
 * the activity fields, clears the eight listeners, then lets the base binding unbind.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;

import butterknife.internal.Utils;

public class AmyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AmyWalletActivity target;

  /**
   * Each of these eight holds a view that got a click listener here. They are the only handle
   * unbind has on views without an activity field, such as wallet_detail.
   */
  public View jdPayView;
  public View rechargeConfirmView;
  public View aliPayView;
  public View czkPayView;
  public View walletDetailView;
  public View wechatPay2View;
  public View wechatPayView;
  public View titletishiView;

  @UiThread
  public AmyWalletActivity_ViewBinding(AmyWalletActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmyWalletActivity_ViewBinding(final AmyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not the requested type.
    target.amy_store_coupon_layout = Utils.findRequiredViewAsType(source, R.id.amy_store_coupon_layout, "field 'amy_store_coupon_layout'", LinearLayout.class);
    target.amy_store_coupon_remark = Utils.findRequiredViewAsType(source, R.id.amy_store_coupon_remark, "field 'amy_store_coupon_remark'", TextView.class);
    target.amy_store_coupon_detail = Utils.findRequiredViewAsType(source, R.id.amy_store_coupon_detail, "field 'amy_store_coupon_detail'", TextView.class);
    target.amy_store_coupon_title = Utils.findRequiredViewAsType(source, R.id.amy_store_coupon_title, "field 'amy_store_coupon_title'", TextView.class);
    target.amy_store_get_coupon_layout = Utils.findRequiredViewAsType(source, R.id.amy_store_get_coupon_layout, "field 'amy_store_get_coupon_layout'", RelativeLayout.class);
    target.amy_store_get_coupon_content = Utils.findRequiredViewAsType(source, R.id.amy_store_get_coupon_content, "field 'amy_store_get_coupon_content'", TextView.class);
    target.amy_store_get_coupon_btn = Utils.findRequiredViewAsType(source, R.id.amy_store_get_coupon_btn, "field 'amy_store_get_coupon_btn'", TextView.class);
    target.presented_txt = Utils.findRequiredViewAsType(source, R.id.presented_txt, "field 'presented_txt'", AppCompatTextView.class);
    target.mAmyMoney = Utils.findRequiredViewAsType(source, R.id.amy_money, "field 'mAmyMoney'", TextView.class);
    target.mAmyFreeLayout = Utils.findRequiredViewAsType(source, R.id.amy_free_layout, "field 'mAmyFreeLayout'", LinearLayout.class);
    target.mAmyGridview = Utils.findRequiredViewAsType(source, R.id.amy_gridview, "field 'mAmyGridview'", NoScrollerGridView.class);
    // The four select buttons get no listener here; the clicks bound below are on other ids, such
    // as jd_pay and wechat_pay.
    target.mWechatPaySelect = Utils.findRequiredViewAsType(source, R.id.wechat_pay_select, "field 'mWechatPaySelect'", AppCompatButton.class);
    target.mWechatPaySelect2 = Utils.findRequiredViewAsType(source, R.id.wechat_pay_select2, "field 'mWechatPaySelect2'", AppCompatButton.class);
    target.mAliPaySelect = Utils.findRequiredViewAsType(source, R.id.ali_pay_select, "field 'mAliPaySelect'", AppCompatButton.class);
    target.mJdPaySelect = Utils.findRequiredViewAsType(source, R.id.jd_pay_select, "field 'mJdPaySelect'", AppCompatButton.class);
    View view;
    // Split into find and cast so the same View can go both into the jd_pay field and into
    // jdPayView with a listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.jd_pay, "field 'jd_pay' and method 'onClick'");
    target.jd_pay = Utils.castView(view, R.id.jd_pay, "field 'jd_pay'", LinearLayout.class);
    jdPayView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until a runnable it posts to the main thread has run, so a double tap
    // reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view forwards to the same onClick, which must tell the views apart by id.
        target.onClick(p0);
      }
    });
    target.mAmyWalletToolbar = Utils.findRequiredViewAsType(source, R.id.amy_wallet_toolbar, "field 'mAmyWalletToolbar'", Toolbar.class);
    // The field name mRechargeBtn differs from the id recharge_confirm; this binding keeps the
    // view under rechargeConfirmView.
    view = Utils.findRequiredView(source, R.id.recharge_confirm, "field 'mRechargeBtn' and method 'onClick'");
    target.mRechargeBtn = Utils.castView(view, R.id.recharge_confirm, "field 'mRechargeBtn'", AppCompatButton.class);
    rechargeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; any refresh listener must be set by the activity.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.payWx = Utils.findRequiredViewAsType(source, R.id.payWx, "field 'payWx'", LinearLayout.class);
    target.payWx2 = Utils.findRequiredViewAsType(source, R.id.payWx2, "field 'payWx2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'ali_pay' and method 'onClick'");
    target.ali_pay = Utils.castView(view, R.id.ali_pay, "field 'ali_pay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
    target.xinikavisibility = Utils.findRequiredViewAsType(source, R.id.xinikavisibility, "field 'xinikavisibility'", TextView.class);
    target.xinikavisibilityRelat = Utils.findRequiredViewAsType(source, R.id.xinikavisibilityRelat, "field 'xinikavisibilityRelat'", RelativeLayout.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.titleImg, "field 'titleImg'", ImageView.class);
    target.tuikuan = Utils.findRequiredViewAsType(source, R.id.tuikuan, "field 'tuikuan'", Button.class);
    target.apply_refund = Utils.findRequiredViewAsType(source, R.id.apply_refund, "field 'apply_refund'", Button.class);
    view = Utils.findRequiredView(source, R.id.czk_pay, "field 'czk_pay' and method 'onClick'");
    target.czk_pay = Utils.castView(view, R.id.czk_pay, "field 'czk_pay'", LinearLayout.class);
    czkPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.czk_pay_select = Utils.findRequiredViewAsType(source, R.id.czk_pay_select, "field 'czk_pay_select'", StateButton.class);
    // The cast fails at bind time if the layout puts a class other than SelectCouponAndCreditView
    // under sv_coupon.
    target.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
    target.switch_operator = Utils.findRequiredViewAsType(source, R.id.switch_operator, "field 'switch_operator'", AppCompatSpinner.class);
    target.operator_detail = Utils.findRequiredViewAsType(source, R.id.operator_detail, "field 'operator_detail'", ImageView.class);
    // The description names only the method: wallet_detail is clicked through but never stored on
    // the activity, so walletDetailView is its sole reference.
    view = Utils.findRequiredView(source, R.id.wallet_detail, "method 'onClick'");
    walletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay2, "method 'onClick'");
    wechatPay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onClick'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the eight click bindings. Any new clickable view needs a matching binding field and
    // a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.titletishi, "method 'onClick'");
    titletishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a repeated unbind throw IllegalStateException instead of
    // clearing again.
    AmyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amy_store_coupon_layout = null;
    target.amy_store_coupon_remark = null;
    target.amy_store_coupon_detail = null;
    target.amy_store_coupon_title = null;
    target.amy_store_get_coupon_layout = null;
    target.amy_store_get_coupon_content = null;
    target.amy_store_get_coupon_btn = null;
    target.presented_txt = null;
    target.mAmyMoney = null;
    target.mAmyFreeLayout = null;
    target.mAmyGridview = null;
    target.mWechatPaySelect = null;
    target.mWechatPaySelect2 = null;
    target.mAliPaySelect = null;
    target.mJdPaySelect = null;
    target.jd_pay = null;
    target.mAmyWalletToolbar = null;
    target.mRechargeBtn = null;
    target.mRefreshLayout = null;
    target.payWx = null;
    target.payWx2 = null;
    target.ali_pay = null;
    target.group = null;
    target.xinikavisibility = null;
    target.xinikavisibilityRelat = null;
    target.titleImg = null;
    target.tuikuan = null;
    target.apply_refund = null;
    target.czk_pay = null;
    target.czk_pay_select = null;
    target.svCoupon = null;
    target.switch_operator = null;
    target.operator_detail = null;

    // Listeners are removed after the activity fields are cleared, and setting each to null lets
    // the views drop the listeners that capture target. Each held view is non-null here, because
    // every click lookup in the constructor is required.
    jdPayView.setOnClickListener(null);
    jdPayView = null;
    rechargeConfirmView.setOnClickListener(null);
    rechargeConfirmView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    czkPayView.setOnClickListener(null);
    czkPayView = null;
    walletDetailView.setOnClickListener(null);
    walletDetailView = null;
    wechatPay2View.setOnClickListener(null);
    wechatPay2View = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    titletishiView.setOnClickListener(null);
    titletishiView = null;

    // The base binding unbinds last, reversing the constructor order in which it bound first.
    super.unbind();
  }
}
