/*
 * Binds WashBathActivity's views and its single click handler, and releases them. The constructor
 * first lets BaseActivity_ViewBinding bind against the same root. It then looks up each field with
 * ButterKnife's Utils, which fails with an IllegalStateException naming the field if an id is
 * missing or has the wrong type. Only nextSubmit gets a listener, which forwards debounced clicks
 * to activity.onClick; its view is kept so that unbind can detach it. unbind nulls every field it
 * set, removes that listener and then calls the base unbind; a second call throws.
 */
package com.cyveria.sharingcampus.ble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.coupon.SelectCouponAndCreditView;
import com.cyveria.sharingcampus.home.widget.CarouselView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class WashBathActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null until unbind, which treats null as already cleared.
   */
  public WashBathActivity activity;

  /**
   * Kept apart from activity.nextSubmit so that unbind can still remove the listener after it has
   * nulled the activity's field.
   */
  public View nextSubmitView;

  /**
   * Binds against the window's decor view, the root of the whole window, so ids anywhere in the
   * activity's content are found.
   */
  @UiThread
  public WashBathActivity_ViewBinding(WashBathActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WashBathActivity_ViewBinding(WashBathActivity activity, View source) {
    // The base binding runs first, with the same activity and root. The lookups below cover only
    // this class's own fields.
    super(activity, source);

    this.activity = activity;

    activity.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    // Several field names differ from their ids: toolbar uses wash_bath_toolbar, relatScan uses
    // wash_bath_img_scan, mHomeRefresh uses home_refresh and svCoupon uses sv_coupon. Rename the
    // id and this line together.
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.wash_bath_toolbar, "field 'toolbar'", Toolbar.class);
    activity.relatScan = Utils.findRequiredViewAsType(source, R.id.wash_bath_img_scan, "field 'relatScan'", ImageView.class);
    activity.addLinear = Utils.findRequiredViewAsType(source, R.id.addLinear, "field 'addLinear'", LinearLayout.class);
    activity.shebeiNo = Utils.findRequiredViewAsType(source, R.id.shebeiNo, "field 'shebeiNo'", TextView.class);
    activity.yunyingshang = Utils.findRequiredViewAsType(source, R.id.yunyingshang, "field 'yunyingshang'", TextView.class);
    activity.shebeiweizhi = Utils.findRequiredViewAsType(source, R.id.shebeiweizhi, "field 'shebeiweizhi'", TextView.class);
    activity.openClose = Utils.findRequiredViewAsType(source, R.id.openClose, "field 'openClose'", ImageView.class);
    activity.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    activity.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    activity.zuixinshiyong = Utils.findRequiredViewAsType(source, R.id.zuixinshiyong, "field 'zuixinshiyong'", TextView.class);
    // The requested type is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the
    // layout must declare that class or a subclass of it, or the type check fails.
    activity.webViewAd = Utils.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
    activity.imageAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
    activity.LinearAd = Utils.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
    activity.AdTencent = Utils.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
    activity.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    activity.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    activity.relat_code = Utils.findRequiredViewAsType(source, R.id.relat_code, "field 'relat_code'", LinearLayout.class);
    activity.orderPay = Utils.findRequiredViewAsType(source, R.id.orderPay, "field 'orderPay'", LinearLayout.class);
    activity.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    activity.toumingdu = Utils.findRequiredViewAsType(source, R.id.toumingdu, "field 'toumingdu'", LinearLayout.class);
    activity.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
    activity.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    activity.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    activity.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
    activity.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
    activity.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    activity.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
    activity.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    // nextSubmit is bound in two steps, findRequiredView and then castView, because the plain View
    // is also needed for the listener and for nextSubmitView. Its description names the method
    // too, so an error from a missing id mentions both.
    View view;
    view = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
    activity.nextSubmit = Utils.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
    nextSubmitView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run
    // on the main thread, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // activity here is the constructor parameter, not the field. Clearing the field in unbind
        // therefore does not stop these calls; removing the listener does.
        activity.onClick(clickedView);
      }
    });
    activity.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
    activity.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
    activity.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
    activity.linearDataList = Utils.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
    activity.lunxun = Utils.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
    activity.dantiaolunbo = Utils.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
    activity.itemview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
    activity.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    activity.Realtxianshitima = Utils.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    activity.AddLinearTxt = Utils.findRequiredViewAsType(source, R.id.AddLinearTxt, "field 'AddLinearTxt'", LinearLayout.class);
    activity.ScAddLinearTxt = Utils.findRequiredViewAsType(source, R.id.ScAddLinearTxt, "field 'ScAddLinearTxt'", NestedScrollView.class);
    activity.reacycMoney = Utils.findRequiredViewAsType(source, R.id.reacycMoney, "field 'reacycMoney'", RecyclerView.class);
    activity.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
  }

  /**
   * Must run after the constructor and at most once. Clearing happens in a fixed order: this
   * class's fields first, then the listener, then the base binding.
   */
  @Override
  public void unbind() {
    WashBathActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the field before clearing the views means a second unbind throws at once, even if
    // this call fails partway through.
    this.activity = null;

    // Nulls exactly the 43 fields that the constructor set, including nextSubmit. Keep both lists
    // in step when a view is added.
    activity.common_ad = null;
    activity.toolbar = null;
    activity.relatScan = null;
    activity.addLinear = null;
    activity.shebeiNo = null;
    activity.yunyingshang = null;
    activity.shebeiweizhi = null;
    activity.openClose = null;
    activity.mHomeRefresh = null;
    activity.header = null;
    activity.zuixinshiyong = null;
    activity.webViewAd = null;
    activity.imageAd = null;
    activity.LinearAd = null;
    activity.AdTencent = null;
    activity.adguanbi = null;
    activity.adtiaoguo = null;
    activity.relat_code = null;
    activity.orderPay = null;
    activity.image = null;
    activity.toumingdu = null;
    activity.createAt = null;
    activity.orderNumber = null;
    activity.serviceName = null;
    activity.equipmentNum = null;
    activity.equipmentPosition = null;
    activity.payableMoney = null;
    activity.areaName = null;
    activity.addPay = null;
    activity.nextSubmit = null;
    activity.showHideen = null;
    activity.showhidenRelat = null;
    activity.showhidenImg = null;
    activity.linearDataList = null;
    activity.lunxun = null;
    activity.dantiaolunbo = null;
    activity.itemview = null;
    activity.shanchu = null;
    activity.Realtxianshitima = null;
    activity.AddLinearTxt = null;
    activity.ScAddLinearTxt = null;
    activity.reacycMoney = null;
    activity.svCoupon = null;

    // Uses the kept view reference because activity.nextSubmit is already null here. Detaching
    // drops the listener, which holds the activity.
    nextSubmitView.setOnClickListener(null);
    nextSubmitView = null;

    // The base bindings are released last, the reverse of the constructor, where they were bound
    // first.
    super.unbind();
  }
}
