/*
 * Binds thirteen views of the main screen layout, including toolbar parts, a QR scan view and the
 * bottom bar, into fields of MainFragment, and sets each back to null in unbind. The constructor
 * runs on the UI thread before the fragment uses any of these fields, and unbind may be called
 * only once per binding.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.BottomBar;

import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;


    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Lookups run in field order, and the first missing or wrongly typed view throws, leaving
        // the fields after it unset.
        target.mMainGroup = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'mMainGroup'", FrameLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarImg = Utils.findRequiredViewAsType(source, R.id.toolbar_img, "field 'mToolbarImg'", ImageView.class);
        target.mSubImg = Utils.findRequiredViewAsType(source, R.id.subimg, "field 'mSubImg'", ImageView.class);
        target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'mToolbarGroup'", FrameLayout.class);
        // The view under device_switch must be an AppCompatImageView or a subclass, whatever the
        // field's name suggests.
        target.mDeviceSwitchBtn = Utils.findRequiredViewAsType(source, R.id.device_switch, "field 'mDeviceSwitchBtn'", AppCompatImageView.class);
        target.mFrameGroup = Utils.findRequiredViewAsType(source, R.id.frame_group, "field 'mFrameGroup'", FrameLayout.class);
        target.dcxiyi = Utils.findRequiredViewAsType(source, R.id.dcxiyi, "field 'dcxiyi'", Button.class);
        target.lableImg = Utils.findRequiredViewAsType(source, R.id.lableImg, "field 'lableImg'", ImageView.class);
        target.lableImg2 = Utils.findRequiredViewAsType(source, R.id.lableImg2, "field 'lableImg2'", ImageView.class);
        target.zbarview = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'zbarview'", ZBarView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // Clearing this.target first makes a repeated unbind hit this exception instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the layout's views, so they can
        // be released while the fragment object lives on.
        target.mMainGroup = null;
        target.mTitle = null;
        target.mToolbar = null;
        target.mToolbarImg = null;
        target.mSubImg = null;
        target.mToolbarGroup = null;
        target.mDeviceSwitchBtn = null;
        target.mFrameGroup = null;
        target.dcxiyi = null;
        target.lableImg = null;
        target.lableImg2 = null;
        target.zbarview = null;
        target.mBottomBar = null;
    }
}
