/*
 * Binds BgjActivity's own views on top of the base activity binding, which handles whatever the
 * base class declares. The constructor fills each activity field from the source view by id and
 * wires the nextSubmit button to the activity's onClick through a debouncing listener. unbind
 * reverses this: it nulls the fields, detaches that listener, then lets the base binding tear down
 * its part. Construction must happen on the UI thread once the layout is in place, and unbind may
 * run only once.
 */
package com.cyveria.sharingcampus.bgj.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

/**
 * @ClassName BgjActivity_ViewBinding.class
 * Explain: 继承base的ViewBinding, 绑定子类的业务UI
 *
 */
public class BgjActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity. It is non-null until unbind, which uses null to reject a second call.
   */
  public BgjActivity target2;

  /**
   * Raw nextSubmit view, kept so unbind can remove its click listener after the typed
   * target.nextSubmit field has already been nulled.
   */
  public View nextSubmitView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups throw.
   */
  @UiThread
  public BgjActivity_ViewBinding(BgjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgjActivity_ViewBinding(final BgjActivity target, View source) {
    // The base binding fills its own fields first. This class then binds only the views declared
    // by BgjActivity.
    super(target, source);
    this.target2 = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or has another view type. Some ids differ from field names, such as home_refresh for
    // mHomeRefresh and sv_coupon for svCoupon.
    target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", RelativeLayout.class);
    target.relatScan = Utils.findRequiredViewAsType(source, R.id.relatScan, "field 'relatScan'", RelativeLayout.class);
    target.addLinear = Utils.findRequiredViewAsType(source, R.id.addLinear, "field 'addLinear'", LinearLayout.class);
    target.shebeiNo = Utils.findRequiredViewAsType(source, R.id.shebeiNo, "field 'shebeiNo'", TextView.class);
    target.shebeiweizhi = Utils.findRequiredViewAsType(source, R.id.shebeiweizhi, "field 'shebeiweizhi'", TextView.class);
    target.yunyingshang = Utils.findRequiredViewAsType(source, R.id.yunyingshang, "field 'yunyingshang'", TextView.class);
    target.openClose = Utils.findRequiredViewAsType(source, R.id.openClose, "field 'openClose'", ImageView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.zuixinshiyong = Utils.findRequiredViewAsType(source, R.id.zuixinshiyong, "field 'zuixinshiyong'", TextView.class);
    target.xianshitima = Utils.findRequiredViewAsType(source, R.id.xianshitima, "field 'xianshitima'", ImageView.class);
    target.Realtxianshitima = Utils.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    target.bgjactivity_title = Utils.findRequiredViewAsType(source, R.id.bgjactivity_title, "field 'bgjactivity_title'", TextView.class);
    target.webViewAd = Utils.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
    target.imageAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
    target.LinearAd = Utils.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
    target.AdTencent = Utils.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
    target.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    target.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    target.relat_code = Utils.findRequiredViewAsType(source, R.id.relat_code, "field 'relat_code'", LinearLayout.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.orderPay, "field 'orderPay'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.toumingdu = Utils.findRequiredViewAsType(source, R.id.toumingdu, "field 'toumingdu'", LinearLayout.class);
    target.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    target.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
    target.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
    target.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    // This view is looked up and cast in two steps because the untyped View is also needed for the
    // listener and for later detaching it.
    View view = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
    target.nextSubmit = Utils.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
    nextSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on nextSubmit reaches
    // onClick once. The captured final target lets the listener call the activity directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity's onClick receives the clicked view, here always the nextSubmit view, and
        // can branch on its id.
        target.onClick(clicked);
      }
    });
    // The rest of the bindings continue in layout order and have no listeners.
    target.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
    target.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
    target.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
    target.linearDataList = Utils.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
    target.lunxun = Utils.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
    target.dantiaolunbo = Utils.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
    target.itemview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
    target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    target.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
  }

  /**
   * Tear-down order: mark the binding cleared, null every activity field, detach the click
   * listener, then unbind the base.
   */
  @Override
  public void unbind() {
    BgjActivity target2 = this.target2;
    // A repeated unbind throws here before touching anything.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.common_ad = null;
    target2.relatBack = null;
    target2.relatScan = null;
    target2.addLinear = null;
    target2.shebeiNo = null;
    target2.shebeiweizhi = null;
    target2.yunyingshang = null;
    target2.openClose = null;
    target2.mHomeRefresh = null;
    target2.header = null;
    target2.zuixinshiyong = null;
    target2.xianshitima = null;
    target2.Realtxianshitima = null;
    target2.bgjactivity_title = null;
    target2.webViewAd = null;
    target2.imageAd = null;
    target2.LinearAd = null;
    target2.AdTencent = null;
    target2.adguanbi = null;
    target2.adtiaoguo = null;
    target2.relat_code = null;
    target2.orderPay = null;
    target2.image = null;
    target2.toumingdu = null;
    target2.createAt = null;
    target2.orderNumber = null;
    target2.serviceName = null;
    target2.equipmentNum = null;
    target2.equipmentPosition = null;
    target2.payableMoney = null;
    target2.areaName = null;
    target2.addPay = null;
    target2.nextSubmit = null;
    target2.showHideen = null;
    target2.showhidenRelat = null;
    target2.showhidenImg = null;
    target2.linearDataList = null;
    target2.lunxun = null;
    target2.dantiaolunbo = null;
    target2.itemview = null;
    target2.shanchu = null;
    target2.svCoupon = null;

    // The anonymous listener holds the activity. Removing it keeps the button from keeping the
    // activity reachable after unbind.
    nextSubmitView.setOnClickListener(null);
    nextSubmitView = null;

    // Runs last, so the base binding clears its own views only after this class has finished with
    // its part.
    super.unbind();
  }
}
