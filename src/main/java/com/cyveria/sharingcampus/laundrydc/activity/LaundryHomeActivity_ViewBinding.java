/*
 * Fills six view fields of LaundryHomeActivity from its layout, including a Tencent SDK WebView,
 * and nulls them again in unbind. The one-argument constructor looks up views from the window's
 * decor view. The two-argument constructor binds the base class first, and each lookup fails when
 * its id is missing or its view has a different type.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

import butterknife.internal.Utils;

public class LaundryHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a null here makes a repeated unbind throw IllegalStateException.
     */
    public LaundryHomeActivity activity;

    @UiThread
    public LaundryHomeActivity_ViewBinding(LaundryHomeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LaundryHomeActivity_ViewBinding(LaundryHomeActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // webViewAd is checked against com.tencent.smtt.sdk.WebView, not the platform WebView, so
        // the layout must use that class.
        activity.webViewAd = Utils.findRequiredViewAsType(source, R.id.webViewAd, "field 'webViewAd'", WebView.class);
        activity.imageAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imageAd'", ImageView.class);
        activity.LinearAd = Utils.findRequiredViewAsType(source, R.id.LinearAd, "field 'LinearAd'", LinearLayout.class);
        activity.adguanbi = Utils.findRequiredViewAsType(source, R.id.adguanbi, "field 'adguanbi'", LinearLayout.class);
        activity.adtiaoguo = Utils.findRequiredViewAsType(source, R.id.adtiaoguo, "field 'adtiaoguo'", TextView.class);
        activity.AdTencent = Utils.findRequiredViewAsType(source, R.id.AdTencent, "field 'AdTencent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LaundryHomeActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.webViewAd = null;
        target.imageAd = null;
        target.LinearAd = null;
        target.adguanbi = null;
        target.adtiaoguo = null;
        target.AdTencent = null;

        super.unbind();
    }
}
