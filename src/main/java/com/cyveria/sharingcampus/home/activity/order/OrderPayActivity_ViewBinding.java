/*
 * Binds the pay screen's views into the activity's public fields, on top of the base activity
 * binding. These are order-detail text fields, layouts, a CarouselView, a
 * SelectCouponAndCreditView and the submit button. The base class binds first through super.
 * unbind clears this class's fields, removes the submit listener and then calls super.unbind, so
 * the base bindings are released last. Only the submit button gets a listener, and it forwards
 * clicks to the activity's onClick.
 */
package com.cyveria.sharingcampus.home.activity.order;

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

import butterknife.internal.Utils;

public class OrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by the first unbind, so a second call finds it null and throws.
     */
    public OrderPayActivity target;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Searches the window's decor view, so the activity's content must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or holds another widget
        // type there. The layout must therefore contain every one of these views.
        target.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
        target.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
        target.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
        target.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
        target.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
        target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
        target.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
        target.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
        target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
        // Looked up as a plain View and cast in a second step, so the uncast reference can be kept
        // for detaching the listener in unbind.
        View view = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
        target.nextSubmit = Utils.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
        nextSubmitView = view;
        // Quick repeated taps are filtered out, so the activity's onClick sees a single click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearDataList = Utils.findRequiredViewAsType(source, R.id.linearDataList, "field 'linearDataList'", LinearLayout.class);
        target.lunxun = Utils.findRequiredViewAsType(source, R.id.lunxun, "field 'lunxun'", RelativeLayout.class);
        target.dantiaolunbo = Utils.findRequiredViewAsType(source, R.id.dantiaolunbo, "field 'dantiaolunbo'", TextView.class);
        target.itemview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itemview'", CarouselView.class);
        target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
        // Bound from the sv_coupon id into svCoupon, a field name that differs from the id.
        target.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", SelectCouponAndCreditView.class);
    }

    @Override
    public void unbind() {
        OrderPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showhidenImg = null;
        target.showHideen = null;
        target.showhidenRelat = null;
        target.payableMoney = null;
        target.serviceName = null;
        target.createAt = null;
        target.orderNumber = null;
        target.areaName = null;
        target.equipmentNum = null;
        target.equipmentPosition = null;
        target.addPay = null;
        target.nextSubmit = null;
        target.linearDataList = null;
        target.lunxun = null;
        target.dantiaolunbo = null;
        target.itemview = null;
        target.shanchu = null;
        target.svCoupon = null;

        // Detaches the listener before the reference is dropped, so the button can no longer call
        // into an activity whose fields are now null.
        nextSubmitView.setOnClickListener(null);
        nextSubmitView = null;

        // Runs after this class's own cleanup, so the base fields are released last.
        super.unbind();
    }

    /**
     * Holds the submit button as found, before the cast, so unbind can remove its click listener.
     */
    public View nextSubmitView;
}
