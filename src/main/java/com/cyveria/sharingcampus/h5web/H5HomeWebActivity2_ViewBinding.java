/*
 * Binds the views of H5HomeWebActivity2 to its fields, wires one click handler, and undoes both on
 * unbind. The base binding runs first for fields shared with BaseActivity. Then 35 views are
 * looked up by id, and the nextSubmit button gets a click listener that forwards to
 * activity.onClick. unbind clears the fields, detaches that listener, and then hands over to the
 * base unbind.
 */
package com.cyveria.sharingcampus.h5web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import butterknife.internal.Utils;

/**
 * Extends the base activity binding, so one unbind call clears both this activity's fields and the
 * base ones.
 */
public class H5HomeWebActivity2_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, or null once unbind has run. unbind uses that null as its already-cleared
   * guard.
   */
  public H5HomeWebActivity2 activity;

  /**
   * Kept separately from activity.nextSubmit so unbind can still remove the listener after the
   * activity field is set to null.
   */
  public View nextSubmitView;

  /**
   * With no source view given, the window's decor view is used, so every id must be found
   * somewhere in the activity's whole window.
   */
  @UiThread
  public H5HomeWebActivity2_ViewBinding(H5HomeWebActivity2 activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public H5HomeWebActivity2_ViewBinding(final H5HomeWebActivity2 activity, View source) {
    // The base binding is set up before the local fields, and on unbind it is torn down after
    // them. This mirrors the nesting of the two classes.
    super(activity, source);

    this.activity = activity;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // contain all of these ids. The quoted text names the field in the error message.
    activity.barCodeBg = Utils.findRequiredViewAsType(source, R.id.bar_code_bg, "field 'barCodeBg'", ImageView.class);
    activity.top2 = Utils.findRequiredViewAsType(source, R.id.top2, "field 'top2'", RelativeLayout.class);
    activity.showBig2 = Utils.findRequiredViewAsType(source, R.id.show_big2, "field 'showBig2'", TextView.class);
    activity.relactasdas2 = Utils.findRequiredViewAsType(source, R.id.relactasdas2, "field 'relactasdas2'", RelativeLayout.class);
    activity.barCode = Utils.findRequiredViewAsType(source, R.id.bar_code, "field 'barCode'", ImageView.class);
    activity.relactasdas = Utils.findRequiredViewAsType(source, R.id.relactasdas, "field 'relactasdas'", RelativeLayout.class);
    activity.relatCode = Utils.findRequiredViewAsType(source, R.id.relat_code, "field 'relatCode'", RelativeLayout.class);
    activity.showBigimage = Utils.findRequiredViewAsType(source, R.id.show_bigimage, "field 'showBigimage'", ImageView.class);
    activity.showBig = Utils.findRequiredViewAsType(source, R.id.show_big, "field 'showBig'", LinearLayout.class);
    activity.barCodeRefresh = Utils.findRequiredViewAsType(source, R.id.bar_code_refresh, "field 'barCodeRefresh'", ImageView.class);
    activity.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    activity.xianshitima = Utils.findRequiredViewAsType(source, R.id.xianshitima, "field 'xianshitima'", ImageView.class);
    activity.Realtxianshitima = Utils.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    activity.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    activity.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    activity.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    activity.toumingdu = Utils.findRequiredViewAsType(source, R.id.toumingdu, "field 'toumingdu'", LinearLayout.class);
    activity.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    activity.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
    activity.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    activity.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
    activity.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
    activity.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
    activity.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
    activity.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
    activity.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
    activity.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    activity.itemview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
    activity.dantiaolunbo = Utils.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
    activity.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    activity.lunxun = Utils.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
    // The button is found as a plain View first, then cast. The error text names both the field
    // and onClick, because a missing id breaks both. The uncast view is what gets the listener and
    // is kept for unbind.
    View nextSubmitView = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
    activity.nextSubmit = Utils.castView(nextSubmitView, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
    this.nextSubmitView = nextSubmitView;
    // The debouncing listener drops click events that arrive in quick succession, so a fast double
    // tap calls onClick only once.
    nextSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The click is forwarded to the activity with the clicked view, and onClick can tell which
        // control was used from that view.
        activity.onClick(view);
      }
    });
    activity.linearDataList = Utils.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
    activity.orderPay = Utils.findRequiredViewAsType(source, R.id.orderPay, "field 'orderPay'", LinearLayout.class);
    activity.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
  }

  /**
   * Clears the activity's bound views, the button listener and the base bindings. Calling it a
   * second time throws.
   */
  @Override
  public void unbind() {
    H5HomeWebActivity2 activity = this.activity;
    // A second call finds activity already null and stops here, before touching nextSubmitView,
    // which by then is also null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.barCodeBg = null;
    activity.top2 = null;
    activity.showBig2 = null;
    activity.relactasdas2 = null;
    activity.barCode = null;
    activity.relactasdas = null;
    activity.relatCode = null;
    activity.showBigimage = null;
    activity.showBig = null;
    activity.barCodeRefresh = null;
    activity.common_ad = null;
    activity.xianshitima = null;
    activity.Realtxianshitima = null;
    activity.linear = null;
    activity.image = null;
    activity.payableMoney = null;
    activity.toumingdu = null;
    activity.serviceName = null;
    activity.createAt = null;
    activity.orderNumber = null;
    activity.areaName = null;
    activity.equipmentNum = null;
    activity.equipmentPosition = null;
    activity.showHideen = null;
    activity.showhidenImg = null;
    activity.showhidenRelat = null;
    activity.addPay = null;
    activity.itemview = null;
    activity.dantiaolunbo = null;
    activity.shanchu = null;
    activity.lunxun = null;
    activity.nextSubmit = null;
    activity.linearDataList = null;
    activity.orderPay = null;
    activity.svCoupon = null;

    // Removing the listener drops the anonymous listener's hold on the activity. Without this, the
    // button would keep the activity reachable for as long as the button itself lives.
    nextSubmitView.setOnClickListener(null);
    nextSubmitView = null;

    // Called last, so the base class clears its own fields only after this class is fully cleared.
    super.unbind();
  }
}
