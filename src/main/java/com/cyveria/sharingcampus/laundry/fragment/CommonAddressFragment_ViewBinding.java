/*
 * Connects CommonAddressFragment's @BindView fields to views in the inflated layout and releases
 * them later. The constructor looks up all seven ids and assigns them to the matching fields, and
 * unbind sets the same fields back to null. unbind works once per binding and must come after
 * construction.
 */
package com.cyveria.sharingcampus.laundry.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.internal.Utils;

public class CommonAddressFragment_ViewBinding implements Unbinder {
    public CommonAddressFragment target;

    @UiThread
    public CommonAddressFragment_ViewBinding(CommonAddressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different class,
        // and the quoted field name appears in its message.
        target.common_ad = Utils.findRequiredViewAsType(source, R.id.common_ad, "field 'common_ad'", CommonAdView.class);
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FeedRootRecyclerView.class);
        target.relatBack = Utils.findRequiredViewAsType(source, R.id.relatBack, "field 'relatBack'", AutoRelativeLayout.class);
        target.laundryTitle = Utils.findRequiredViewAsType(source, R.id.laundry_title, "field 'laundryTitle'", TextView.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonAddressFragment target = this.target;
        // A second unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast before any field is touched.
        this.target = null;

        target.common_ad = null;
        target.loginPassword = null;
        target.recyclerView = null;
        target.relatBack = null;
        target.laundryTitle = null;
        target.rlBar = null;
        target.btn = null;
    }
}
