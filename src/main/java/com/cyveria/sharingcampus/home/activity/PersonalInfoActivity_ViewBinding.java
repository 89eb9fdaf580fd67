/*
 * Binds a PersonalInfoActivity's fields to views with the same ids as the PersonalInfoActivity2
 * binding. Each required view is found and cast to its field type, and taps on sex, birth,
 * enrolment date and save go through debounced listeners to the activity's onClick. The
 * one-argument constructor uses the window's decor view, so the layout must already be set. unbind
 * clears every field and listener once, then hands over to the parent.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;

import butterknife.internal.Utils;

public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; the null check there relies on it to detect a repeated call.
   */
  public PersonalInfoActivity target;

  /**
   * Held only so that unbind can detach this view's listener.
   */
  public View viewUserSex;

  public View viewUserBirth;

  public View viewUserEnterTime;

  public View viewSave;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the decor view, so call it only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, and the field name appears in the
    // message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
    // The header view is cast to QMUIRadiusImageView here, so the layout must use that type for
    // this id.
    target.mUserInfoHead = Utils.findRequiredViewAsType(source, R.id.user_info_head, "field 'mUserInfoHead'", QMUIRadiusImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    // Looked up once for both the field and the click handler, cast for the field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.user_sex, "field 'mUserSex' and method 'onClick'");
    target.mUserSex = Utils.castView(view, R.id.user_sex, "field 'mUserSex'", TextView.class);
    viewUserSex = view;
    // Debounced through ButterKnife, which ignores taps arriving while one is being handled, then
    // forwarded unchanged to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_birth, "field 'mUserBirth' and method 'onClick'");
    target.mUserBirth = Utils.castView(view, R.id.user_birth, "field 'mUserBirth'", TextView.class);
    viewUserBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserSchoolId = Utils.findRequiredViewAsType(source, R.id.user_school_id, "field 'mUserSchoolId'", EditText.class);
    target.mUserDeviceId = Utils.findRequiredViewAsType(source, R.id.user_device_id, "field 'mUserDeviceId'", TextView.class);
    target.mUserSchool = Utils.findRequiredViewAsType(source, R.id.user_school, "field 'mUserSchool'", TextView.class);
    target.mUserCampus = Utils.findRequiredViewAsType(source, R.id.user_campus, "field 'mUserCampus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_enter_time, "field 'mUserEnterTime' and method 'onClick'");
    target.mUserEnterTime = Utils.castView(view, R.id.user_enter_time, "field 'mUserEnterTime'", TextView.class);
    viewUserEnterTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserInfoToolbar = Utils.findRequiredViewAsType(source, R.id.user_info_toolbar, "field 'mUserInfoToolbar'", Toolbar.class);
    target.mDeviceAccountLayout = Utils.findRequiredViewAsType(source, R.id.device_account_layout, "field 'mDeviceAccountLayout'", LinearLayout.class);
    target.mEntranceGroup = Utils.findRequiredViewAsType(source, R.id.entrance_group, "field 'mEntranceGroup'", LinearLayout.class);
    target.mStudentIdgroup = Utils.findRequiredViewAsType(source, R.id.student_id_group, "field 'mStudentIdgroup'", LinearLayout.class);
    // Save is bound only for clicks, with no field and no cast.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAccount = null;
    target.mUserInfoHead = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserBirth = null;
    target.mUserSchoolId = null;
    target.mUserDeviceId = null;
    target.mUserSchool = null;
    target.mUserCampus = null;
    target.mUserEnterTime = null;
    target.mUserInfoToolbar = null;
    target.mDeviceAccountLayout = null;
    target.mEntranceGroup = null;
    target.mStudentIdgroup = null;

    // Detaching the listeners releases the views' references to the activity.
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
    viewUserBirth.setOnClickListener(null);
    viewUserBirth = null;
    viewUserEnterTime.setOnClickListener(null);
    viewUserEnterTime = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
