/*
 * Binds the settings screen's views to fields of SettingActivity and routes its taps to the
 * activity. The constructor finds each view by id under a root view and casts it to the field's
 * type. Seven views also get a debounced click listener, and every listener forwards the tapped
 * view to the single target.onClick, which must tell them apart by the view it receives. Those
 * seven views are kept here as well, so that unbind can detach their listeners, null the
 * activity's fields and then defer to the base binding.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.internal.Utils;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity this binding filled; nulled by unbind, and that null is what marks the bindings
   * as already cleared.
   */
  public SettingActivity target29;

  /**
   * This and the six View fields below keep the clicked views themselves, because change_phone and
   * login_off have no activity field and unbind still needs a reference to remove each listener.
   */
  public View passwordSafeView;

  public View clearCacheView;

  public View exitView;

  public View changePwdView;

  public View wxUnbindView;

  public View changePhoneView;

  public View loginOffView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SettingActivity target29 = this.target29;
    // Rejects a second unbind before any view is touched; without it the listener-clearing below
    // would hit the already-nulled view fields.
    if (target29 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target29 = null;
    target29.mPasswordSafe = null;
    target29.mDevicePasswordBtn = null;
    target29.mDevicePassword = null;
    target29.mClearCache = null;
    target29.mExit = null;
    target29.mCacheSize = null;
    target29.v = null;
    target29.mChangeDevicePwd = null;
    target29.AdLinearListData = null;
    target29.wxUnbind = null;
    target29.device_passwordyue = null;
    target29.device_password_btnyue = null;
    target29.ispushView = null;
    target29.device_push = null;
    target29.device_password_push = null;
    target29.individuation_switch = null;

    // Detaching the listeners drops the anonymous instances that capture the activity, so the
    // views no longer refer back to it.
    passwordSafeView.setOnClickListener(null);
    passwordSafeView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    wxUnbindView.setOnClickListener(null);
    wxUnbindView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    loginOffView.setOnClickListener(null);
    loginOffView = null;

    // Base class cleanup happens only after this class's own state is cleared.
    super.unbind();
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target29 = target;

    View view;
    // For clickable views the generic view is fetched first, then cast for the field, so the same
    // uncast reference can be stored for unbind and given the listener; the description names both
    // the field and the method for any lookup error.
    view = Utils.findRequiredView(source, R.id.password_safe, "field 'mPasswordSafe' and method 'onClick'");
    target.mPasswordSafe = Utils.castView(view, R.id.password_safe, "field 'mPasswordSafe'", LinearLayout.class);
    passwordSafeView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one quick double tap on this row
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mDevicePasswordBtn = Utils.findRequiredViewAsType(source, R.id.device_password_btn, "field 'mDevicePasswordBtn'", SwitchButton.class);
    target.mDevicePassword = Utils.findRequiredViewAsType(source, R.id.device_password, "field 'mDevicePassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onClick'");
    target.mClearCache = Utils.castView(view, R.id.clear_cache, "field 'mClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_exit, "field 'mExit' and method 'onClick'");
    target.mExit = Utils.castView(view, R.id.login_exit, "field 'mExit'", LinearLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSize'", TextView.class);
    // This view is taken as a plain View with no cast, so any view type with that id binds.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    view = Utils.findRequiredView(source, R.id.device_pwd, "field 'mChangeDevicePwd' and method 'onClick'");
    target.mChangeDevicePwd = Utils.castView(view, R.id.device_pwd, "field 'mChangeDevicePwd'", LinearLayout.class);
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.AdLinearListData = Utils.findRequiredViewAsType(source, R.id.AdLinearListData, "field 'AdLinearListData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wxUnbind, "field 'wxUnbind' and method 'onClick'");
    target.wxUnbind = Utils.castView(view, R.id.wxUnbind, "field 'wxUnbind'", LinearLayout.class);
    wxUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.device_passwordyue = Utils.findRequiredViewAsType(source, R.id.device_passwordyue, "field 'device_passwordyue'", LinearLayout.class);
    target.device_password_btnyue = Utils.findRequiredViewAsType(source, R.id.device_password_btnyue, "field 'device_password_btnyue'", SwitchButton.class);
    target.ispushView = Utils.findRequiredViewAsType(source, R.id.ispushView, "field 'ispushView'", ImageView.class);
    target.device_push = Utils.findRequiredViewAsType(source, R.id.device_push, "field 'device_push'", LinearLayout.class);
    target.device_password_push = Utils.findRequiredViewAsType(source, R.id.device_password_push, "field 'device_password_push'", SwitchButton.class);
    target.individuation_switch = Utils.findRequiredViewAsType(source, R.id.individuation_switch, "field 'individuation_switch'", SwitchButton.class);
    // This view and login_off are bound only for their click handling and leave no field on the
    // activity, so a missing id here still fails but nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'onClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_off, "method 'onClick'");
    loginOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
