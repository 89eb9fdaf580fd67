/*
 * Binds the twelve layout views of ErrorAdminOpenLockTakeActivity, one ImageView for the QR code
 * and eleven TextViews, in the Butter Knife manner. The constructor finds each required view by id
 * under the source view and assigns it to the activity's public field of the same name. unbind
 * nulls every one of those fields, then lets the base binding clear its own, and refuses a second
 * call.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class ErrorAdminOpenLockTakeActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the bound activity until unbind sets it to null; a null value here marks the binding
     * as already cleared.
     */
    public ErrorAdminOpenLockTakeActivity activity;

    @UiThread
    public ErrorAdminOpenLockTakeActivity_ViewBinding(ErrorAdminOpenLockTakeActivity Activity) {
        // Searches from the window's decor view, so each id below must be present in the inflated
        // layout.
        this(Activity, Activity.getWindow().getDecorView());
    }

    @UiThread
    public ErrorAdminOpenLockTakeActivity_ViewBinding(ErrorAdminOpenLockTakeActivity activity, View source) {
        // The base binding runs first, so the shared toolbar bindings exist before this activity's
        // own fields are set.
        super(activity, source);
        this.activity = activity;
        // Throws at once if an id is missing or the view has another type, rather than leaving a
        // null field that fails later.
        activity.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
        activity.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
        activity.quhuoren = Utils.findRequiredViewAsType(source, R.id.quhuoren, "field 'quhuoren'", TextView.class);
        activity.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
        activity.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
        activity.feiyong = Utils.findRequiredViewAsType(source, R.id.feiyong, "field 'feiyong'", TextView.class);
        activity.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
        activity.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        activity.chaoshilingqu = Utils.findRequiredViewAsType(source, R.id.chaoshilingqu, "field 'chaoshilingqu'", TextView.class);
        activity.adminName = Utils.findRequiredViewAsType(source, R.id.adminName, "field 'adminName'", TextView.class);
        activity.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
        activity.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    }

    @Override
    public void unbind() {
        ErrorAdminOpenLockTakeActivity activity = this.activity;
        // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer keeps
        // the activity reachable.
        this.activity = null;

        activity.erweima = null;
        activity.weizhi = null;
        activity.quhuoren = null;
        activity.daxiao = null;
        activity.dianhua = null;
        activity.feiyong = null;
        activity.createDate = null;
        activity.endDate = null;
        activity.chaoshilingqu = null;
        activity.adminName = null;
        activity.payType = null;
        activity.datetime = null;

        // The base fields are cleared last, after all twelve subclass fields are nulled.
        super.unbind();
    }
}
