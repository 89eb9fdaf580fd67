/*
 * Binds the H5 home activity's views by looking each one up by resource id under a root view and
 * storing it in the activity's matching field, after the parent binding has bound its own views.
 * Only nextSubmit also gets a click listener, which forwards to the activity's onClick. unbind
 * reverses this: it clears every field, detaches that listener, then lets the parent binding clear
 * its own fields. The constructor must run on the UI thread before the fields are used, and unbind
 * may run only once per binding.
 */
package com.cyveria.sharingcampus.h5web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;

public class H5HomeWebActivity_ViewBinding extends H5BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses its null state to tell that the bindings
   * were already cleared.
   */
  public H5HomeWebActivity target;

  /**
   * Holds the submit button separately from the activity field so unbind can still remove its
   * listener after target.nextSubmit has been set to null.
   */
  public View viewNextSubmit;

  @UiThread
  public H5HomeWebActivity_ViewBinding(H5HomeWebActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // whole activity window, not just the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5HomeWebActivity_ViewBinding(final H5HomeWebActivity target, View source) {
    // The parent binding runs first, so the base activity's views are bound before any view this
    // class binds.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different class, and the
    // quoted text names the field in that error, so a layout change fails here at bind time rather
    // than later as a null field.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.Adscro = Utils.findRequiredViewAsType(source, R.id.Adscro, "field 'Adscro'", ScrollView.class);
    target.AdLinearListData = Utils.findRequiredViewAsType(source, R.id.AdLinearListData, "field 'AdLinearListData'", LinearLayout.class);
    target.relat_code = Utils.findRequiredViewAsType(source, R.id.relat_code, "field 'relat_code'", RelativeLayout.class);
    target.xianshitima = Utils.findRequiredViewAsType(source, R.id.xianshitima, "field 'xianshitima'", ImageView.class);
    target.Realtxianshitima = Utils.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.orderPay, "field 'orderPay'", LinearLayout.class);
    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    target.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    target.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
    target.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
    target.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    // Fetched untyped first because this one view is needed both as the typed field and as the
    // click source; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
    target.nextSubmit = Utils.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
    viewNextSubmit = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so the activity's onClick receives the actual nextSubmit
        // view.
        target.onClick(v);
      }
    });
    target.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
    target.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
    target.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
    target.toumingdu = Utils.findRequiredViewAsType(source, R.id.toumingdu, "field 'toumingdu'", LinearLayout.class);
    target.linearDataList = Utils.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
    target.adTencent = Utils.findRequiredViewAsType(source, R.id.adTencent, "field 'adTencent'", LinearLayout.class);
    target.adViewImg = Utils.findRequiredViewAsType(source, R.id.adViewImg, "field 'adViewImg'", ImageView.class);
    target.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    target.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    target.lunxun = Utils.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
    target.dantiaolunbo = Utils.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
    target.itemview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
    target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    target.AdRelatNew = Utils.findRequiredViewAsType(source, R.id.AdRelatNew, "field 'AdRelatNew'", RelativeLayout.class);
    target.guanbiAd = Utils.findRequiredViewAsType(source, R.id.guanbiAd, "field 'guanbiAd'", LinearLayout.class);
    // The layout id sv_coupon differs in spelling from the field name svCoupon; only the id has to
    // match the layout.
    target.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
  }

  @Override
  public void unbind() {
    H5HomeWebActivity target = this.target;
    // A second unbind on the same binding fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked finished even if a later step throws.
    this.target = null;

    target.linear = null;
    target.Adscro = null;
    target.AdLinearListData = null;
    target.relat_code = null;
    target.xianshitima = null;
    target.Realtxianshitima = null;
    target.image = null;
    target.orderPay = null;
    target.common_ad = null;
    target.createAt = null;
    target.orderNumber = null;
    target.serviceName = null;
    target.equipmentNum = null;
    target.equipmentPosition = null;
    target.payableMoney = null;
    target.areaName = null;
    target.addPay = null;
    target.nextSubmit = null;
    target.showHideen = null;
    target.showhidenRelat = null;
    target.showhidenImg = null;
    target.toumingdu = null;
    target.linearDataList = null;
    target.adTencent = null;
    target.adViewImg = null;
    target.adguanbi = null;
    target.adtiaoguo = null;
    target.lunxun = null;
    target.dantiaolunbo = null;
    target.itemview = null;
    target.shanchu = null;
    target.AdRelatNew = null;
    target.guanbiAd = null;
    target.svCoupon = null;

    // Removing the listener releases the anonymous listener, which holds the activity as target.
    viewNextSubmit.setOnClickListener(null);
    viewNextSubmit = null;

    // The parent's fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
