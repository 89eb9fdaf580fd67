/*
 * Extends the base activity binding with the order screen's text fields, layouts and submit
 * button, storing each view in one of the activity's public fields. The base class binds its own
 * views first through super. unbind works in the reverse order: it clears this class's fields,
 * detaches the click listener, then calls super.unbind. The submit button is the only view that
 * gets a listener here, and its clicks go to the activity's onClick.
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

import butterknife.internal.Utils;

public class OrderOayEndActivity_ViewBinding extends BaseActivity_ViewBinding {

    public OrderOayEndActivity target;

    @UiThread
    public OrderOayEndActivity_ViewBinding(OrderOayEndActivity target) {
        // With no view given, the window's decor view is searched, so this form needs the
        // activity's content to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderOayEndActivity_ViewBinding(OrderOayEndActivity target, View source) {
        super(target, source);
        this.target = target;

        target.showhidenImg = Utils.findRequiredViewAsType(source, R.id.showhidenImg, "field 'showhidenImg'", ImageView.class);
        target.showHideen = Utils.findRequiredViewAsType(source, R.id.showHideen, "field 'showHideen'", LinearLayout.class);
        target.showhidenRelat = Utils.findRequiredViewAsType(source, R.id.showhidenRelat, "field 'showhidenRelat'", RelativeLayout.class);
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
        target.createAt = Utils.findRequiredViewAsType(source, R.id.createAt, "field 'createAt'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
        target.areaName = Utils.findRequiredViewAsType(source, R.id.areaName, "field 'areaName'", TextView.class);
        target.equipmentNum = Utils.findRequiredViewAsType(source, R.id.equipmentNum, "field 'equipmentNum'", TextView.class);
        target.equipmentPosition = Utils.findRequiredViewAsType(source, R.id.equipmentPosition, "field 'equipmentPosition'", TextView.class);
        target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", LinearLayout.class);
        // The button is found as a plain View and cast in a separate step, so the uncast view can
        // be kept in nextSubmitView for removing the listener later.
        View view = Utils.findRequiredView(source, R.id.nextSubmit, "field 'nextSubmit' and method 'onClick'");
        target.nextSubmit = Utils.castView(view, R.id.nextSubmit, "field 'nextSubmit'", AppCompatButton.class);
        nextSubmitView = view;
        // The debouncing listener filters taps that follow each other too quickly, so a rapid
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.payableMoney = Utils.findRequiredViewAsType(source, R.id.payableMoney, "field 'payableMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderOayEndActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showhidenImg = null;
        target.showHideen = null;
        target.showhidenRelat = null;
        target.serviceName = null;
        target.createAt = null;
        target.orderNumber = null;
        target.areaName = null;
        target.equipmentNum = null;
        target.equipmentPosition = null;
        target.addPay = null;
        target.nextSubmit = null;
        target.payableMoney = null;

        // Removing the listener stops the button from calling into the activity after its fields
        // have been cleared.
        nextSubmitView.setOnClickListener(null);
        nextSubmitView = null;

        // Called last, so the base class clears its own bindings after this one.
        super.unbind();
    }

    /**
     * Holds the submit button as found, before the cast, for unbind.
     */
    public View nextSubmitView;
}
