/*
 * Connects `NewPersonalCenterFragment` to its layout. The constructor looks up each view by ID in
 * `source`, checks its type and stores it in the matching public field of the fragment. `unbind`
 * clears those fields once, and the fragment's `onDestroyView` triggers it through the unbinder
 * kept from `ButterKnife.bind`.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.widget.CommonAdView;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;

import butterknife.internal.Utils;

public class NewPersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after `unbind`. This is how a second unbind is detected.
     */
    public NewPersonalCenterFragment target;

    @UiThread
    public NewPersonalCenterFragment_ViewBinding(NewPersonalCenterFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; if it does not, ButterKnife
        // throws, and the quoted field name appears in the error message.
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userUpdate = Utils.findRequiredViewAsType(source, R.id.userUpdate, "field 'userUpdate'", ImageView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", QMUIRadiusImageView.class);
        target.onUserBg = Utils.findRequiredViewAsType(source, R.id.onUserBg, "field 'onUserBg'", LinearLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.vipLayer = Utils.findRequiredViewAsType(source, R.id.img_avatar_vip_layer, "field 'vipLayer'", ImageView.class);
        target.vipBadge = Utils.findRequiredViewAsType(source, R.id.img_vip_badge, "field 'vipBadge'", ImageView.class);
        target.common_ad_personal = Utils.findRequiredViewAsType(source, R.id.common_ad_personal, "field 'common_ad_personal'", CommonAdView.class);
    }

    /**
     * Clears `target` before the fields, so any later call fails fast. The nulled fields let the
     * fragment drop its references to the destroyed views.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewPersonalCenterFragment target = this.target;
        // A second call lands here and throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userName = null;
        target.userUpdate = null;
        target.phone = null;
        target.address = null;
        target.userImg = null;
        target.onUserBg = null;
        target.gridView = null;
        target.vipLayer = null;
        target.vipBadge = null;
        target.common_ad_personal = null;
    }
}
