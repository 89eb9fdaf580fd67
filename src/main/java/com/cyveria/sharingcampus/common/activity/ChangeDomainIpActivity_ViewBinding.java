/*
 * Connects ChangeDomainIpActivity's six annotated fields to their views by ID and routes button
 * clicks to the activity's onViewClicked. unbind undoes both steps.
 */
package com.cyveria.sharingcampus.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class ChangeDomainIpActivity_ViewBinding implements Unbinder {
  public ChangeDomainIpActivity target;

  public View changeBtnView;

  @UiThread
  public ChangeDomainIpActivity_ViewBinding(ChangeDomainIpActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDomainIpActivity_ViewBinding(final ChangeDomainIpActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw, and the quoted text names the field in
    // that error.
    target.mDcxyIpAddress = Utils.findRequiredViewAsType(source, R.id.dcxy_ip_address, "field 'mDcxyIpAddress'", EditText.class);
    target.mDcgzIpAddress = Utils.findRequiredViewAsType(source, R.id.dcgz_ip_address, "field 'mDcgzIpAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'mChangeBtn' and method 'onViewClicked'");
    target.mChangeBtn = Utils.castView(view, R.id.change_btn, "field 'mChangeBtn'", AppCompatButton.class);
    // Kept so unbind can detach the click listener afterwards.
    changeBtnView = view;
    // Clicks reach onViewClicked through ButterKnife's debouncing listener, which ignores a click
    // that arrives in quick succession after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPayAddress = Utils.findRequiredViewAsType(source, R.id.pay_address, "field 'mPayAddress'", TextView.class);
    target.mGzUploadImgAddress = Utils.findRequiredViewAsType(source, R.id.gz_upload_img_address, "field 'mGzUploadImgAddress'", TextView.class);
    target.mDczxAddress = Utils.findRequiredViewAsType(source, R.id.dczx_address, "field 'mDczxAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDomainIpActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDcxyIpAddress = null;
    target.mDcgzIpAddress = null;
    target.mChangeBtn = null;
    target.mPayAddress = null;
    target.mGzUploadImgAddress = null;
    target.mDczxAddress = null;

    // Detaching the listener keeps the button from calling back into the activity after unbinding.
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
  }
}
