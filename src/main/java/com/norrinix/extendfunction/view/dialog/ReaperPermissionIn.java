/*
 * Adapts ReaperDialogIn to the ReaperPermission interface. The constructor builds one dialog and
 * registers a listener that forwards onDo and onCancel to whatever callback is set when the tap
 * happens, so the callback may be set before or after construction. Showing is delegated to that
 * same dialog.
 */
package com.norrinix.extendfunction.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.anyun.immo.AdLog;
import com.norrinix.extendfunction.out.ReaperPermission;

public class ReaperPermissionIn implements ReaperPermission {

    private static final String TAG = "ReaperPermissionIn";
    private final Context context;
    private ReaperDialogIn dialog;
    private PermissionInteractionCallback callback;
    private ReaperDialogBean dialogBean;

    public ReaperPermissionIn(Context context, ReaperDialogBean reaperDialogBean) {
        this.context = context;
        this.dialogBean = reaperDialogBean;
        initDialog();
    }

    private void initDialog() {
        dialog = new ReaperDialogIn(context, dialogBean);

        dialog.setListener(new ReaperDialogIn.DialogListener() {

            @Override
            public void onDo() {
                if (callback != null) {
                    callback.onDo();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            // Dismiss and show events are not forwarded to the callback; onShow is only logged.
            @Override
            public void onDismiss() {
            }

            @Override
            public void onShow() {
                AdLog.debug(TAG, "onShow");
            }
        });
    }


    @Override
    public void setPermissionInteractionCallback(PermissionInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showPermissionDialog() {
        // A non-Activity context, or an activity that is finishing, leaves the dialog unshown and
        // triggers no callback.
        boolean isActivity = context instanceof Activity && !((Activity) context).isFinishing();
        if (isActivity) {
            AdLog.debug(TAG, "showPermissionDialog");
            dialog.show();
        }
    }
}
