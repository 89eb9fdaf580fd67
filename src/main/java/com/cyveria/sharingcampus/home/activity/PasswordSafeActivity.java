/*
 * Settings screen whose three rows lead to changing the device password, changing the login
 * password or changing the phone number. initData hides the device-password row and its companion
 * view v when the stored device version is "1.0" or "1".
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;

public class PasswordSafeActivity extends BaseActivity {
    @BindView(R.id.device_password)
    public LinearLayout mDevicePassword;
    @BindView(R.id.v)
    public View v;

    @OnClick({R.id.change_phone, R.id.login_password, R.id.device_password})
    public void onClick(View view) {
        int id = view.getId();
        // ChangePasswordActivity receives the kind of change as an int under
        // "change_password_type": 3 for the device password and 2 for the login password.
        if (id == R.id.device_password) {//修改设备密码
            Bundle bundle = new Bundle();
            bundle.putInt("change_password_type", 3);
            startActivityWithBundle(bundle, ChangePasswordActivity.class);
        } else if (id == R.id.login_password) {//修改登录密码
            Bundle bundle = new Bundle();
            bundle.putInt("change_password_type", 2);
            startActivityWithBundle(bundle, ChangePasswordActivity.class);
        } else if (id == R.id.change_phone) {//更换手机号
            startActivity2(ChangePhoneActivity.class);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Both spellings of the version are checked. Any other stored value keeps the
            // device-password row visible.
            if (SPUtils.getInstance().getString("device_version").equals("1.0") || SPUtils.getInstance().getString("device_version").equals("1")) {
                mDevicePassword.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }
            initToolbar(true, true, getStringById(R.string.password_safe), null, 0, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.password_safe_activity;
    }
}
