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

import binding.ViewFinder;

/**
 * Binds WashBathActivity's views and the nextSubmit click handler. Fields declared in
 * BaseActivity_ViewBinding are bound by the superclass.
 */
public class WashBathActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WashBathActivity activity;

  public View nextSubmitView;

  @UiThread
  public WashBathActivity_ViewBinding(WashBathActivity activity) {
    // Searches the whole window, so the content view must already be set before this runs, or the
    // required lookups will not find their ids.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WashBathActivity_ViewBinding(WashBathActivity activity, View source) {
    // The base class binds first. Unbind below reverses this by clearing its own fields and
    // calling super.unbind() last.
    super(activity, source);

    this.activity = activity;

    activity.common_ad = ViewFinder.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
    // Lookup goes by id, not by field name: toolbar uses wash_bath_toolbar, relatScan
    // wash_bath_img_scan, mHomeRefresh home_refresh and svCoupon sv_coupon.
    activity.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.wash_bath_toolbar, "field 'toolbar'", Toolbar.class);
    activity.relatScan = ViewFinder.findRequiredViewAsType(source, R.id.wash_bath_img_scan, "field 'relatScan'", ImageView.class);
    activity.addLinear = ViewFinder.findRequiredViewAsType(source, R.id.addLinear, "field 'addLinear'", LinearLayout.class);
    activity.shebeiNo = ViewFinder.findRequiredViewAsType(source, R.id.shebeiNo, "field 'shebeiNo'", TextView.class);
    activity.yunyingshang = ViewFinder.findRequiredViewAsType(source, R.id.yunyingshang, "field 'yunyingshang'", TextView.class);
    activity.shebeiweizhi = ViewFinder.findRequiredViewAsType(source, R.id.shebeiweizhi, "field 'shebeiweizhi'", TextView.class);
    activity.openClose = ViewFinder.findRequiredViewAsType(source, R.id.openClose, "field 'openClose'", ImageView.class);
    activity.mHomeRefresh = ViewFinder.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    activity.header = ViewFinder.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    activity.zuixinshiyong = ViewFinder.findRequiredViewAsType(source, R.id.zuixinshiyong, "field 'zuixinshiyong'", TextView.class);
    activity.webViewAd = ViewFinder.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
    activity.imageAd = ViewFinder.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
    activity.LinearAd = ViewFinder.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
    activity.AdTencent = ViewFinder.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
    activity.adguanbi = ViewFinder.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
    activity.adtiaoguo = ViewFinder.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
    activity.relat_code = ViewFinder.findRequiredViewAsType(source, R.id.relat_code, "field 'relat_code'", LinearLayout.class);
    activity.orderPay = ViewFinder.findRequiredViewAsType(source, R.id.orderPay, "field 'orderPay'", LinearLayout.class);
    activity.image = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    activity.toumingdu = ViewFinder.findRequiredViewAsType(source, R.id.toumingdu, "field 'toumingdu'", LinearLayout.class);
    activity.createAt = ViewFinder.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
    activity.orderNumber = ViewFinder.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    activity.serviceName = ViewFinder.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    activity.equipmentNum = ViewFinder.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
    activity.equipmentPosition = ViewFinder.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
    activity.payableMoney = ViewFinder.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    activity.areaName = ViewFinder.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
    activity.addPay = ViewFinder.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
    View view;
    // Fetched as a plain View, so the same instance can be cast into the field and also receive
    // the click listener.
    view = ViewFinder.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
    activity.nextSubmit = ViewFinder.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
    // Kept so unbind can detach the listener, since the activity field itself is nulled there.
    nextSubmitView = view;
    // The listener captures the activity parameter, not this.activity, so it keeps reaching
    // onClick until unbind removes it. Clicks pass through a debouncing listener, so rapid repeat
    // taps may be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.showHideen = ViewFinder.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
    activity.showhidenRelat = ViewFinder.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
    activity.showhidenImg = ViewFinder.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
    activity.linearDataList = ViewFinder.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
    activity.lunxun = ViewFinder.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
    activity.dantiaolunbo = ViewFinder.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
    activity.itemview = ViewFinder.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
    activity.shanchu = ViewFinder.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    activity.Realtxianshitima = ViewFinder.findRequiredViewAsType(source, R.id.Realtxianshitima, "field 'Realtxianshitima'", RelativeLayout.class);
    activity.AddLinearTxt = ViewFinder.findRequiredViewAsType(source, R.id.AddLinearTxt, "field 'AddLinearTxt'", LinearLayout.class);
    activity.ScAddLinearTxt = ViewFinder.findRequiredViewAsType(source, R.id.ScAddLinearTxt, "field 'ScAddLinearTxt'", NestedScrollView.class);
    activity.reacycMoney = ViewFinder.findRequiredViewAsType(source, R.id.reacycMoney, "field 'reacycMoney'", RecyclerView.class);
    activity.svCoupon = ViewFinder.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
  }

  @Override
  public void unbind() {
    WashBathActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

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

    // Without this, the listener would still hold the activity and forward clicks after unbind. It
    // must run before nextSubmitView is nulled, or this call would throw a NullPointerException.
    nextSubmitView.setOnClickListener(null);
    nextSubmitView = null;

    // Called last, so the base clears its own fields only after this class has released its views.
    super.unbind();
  }
}
