/*
 * Binds the layout views of ErrorAdminActivity in the Butter Knife manner. The constructor looks
 * up each required view by id under the source view and stores it in the matching public field of
 * the activity. unbind clears those fields and may be called only once per binding.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ErrorAdminActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null from construction until unbind; unbind also uses it to detect a second call.
     */
    public ErrorAdminActivity activity;

    @UiThread
    public ErrorAdminActivity_ViewBinding(ErrorAdminActivity Activity) {
        // Uses the window's decor view as the root to search, so every id must exist somewhere in
        // the activity's view tree.
        this(Activity, Activity.getWindow().getDecorView());
    }

    @UiThread
    public ErrorAdminActivity_ViewBinding(ErrorAdminActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // findRequiredViewAsType throws if the id is missing or has a different view type; the
        // quoted text names the field in that error.
        activity.close_notice = Utils.findRequiredViewAsType(source, R.id.close_notice, "field 'close_notice'", AppCompatButton.class);
        activity.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
        activity.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
        activity.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        activity.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
        activity.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
        activity.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
        activity.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        activity.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);

    }

    @Override
    public void unbind() {
        ErrorAdminActivity activity = this.activity;
        if (activity == null) {
            // A second unbind fails fast instead of quietly clearing an activity that is already
            // unbound.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.close_notice = null;
        activity.weizhi = null;
        activity.daxiao = null;
        activity.name = null;
        activity.dianhua = null;
        activity.dizhi = null;
        activity.startDate = null;
        activity.endDate = null;
        activity.payType = null;

        // The subclass clears its own fields before the base binding clears the toolbar and other
        // shared bindings.
        super.unbind();
    }
}
