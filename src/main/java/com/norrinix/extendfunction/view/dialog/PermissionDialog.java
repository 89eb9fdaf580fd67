/*
 * Supplies ReaperPermission objects to callers. One built-in ReaperPermissionIn is created lazily
 * and cached in the permission field, shared by getPermission and bindCallback. createPermission
 * instead wraps a caller-supplied dialog in a new object on each call.
 */
package com.norrinix.extendfunction.view.dialog;

import android.app.Activity;

import com.anyun.immo.AdLog;
import com.norrinix.extendfunction.out.ReaperDialogAbstract;
import com.norrinix.extendfunction.out.ReaperPermission;

public class PermissionDialog implements PermissionProvider {

    private static final String TAG = "PermissionDialog";

    private ReaperPermission permission;
    private Activity activity;
    private ReaperDialogBean dialogBean;

    public PermissionDialog(Activity activity, ReaperDialogBean dialogBean) {
        this.activity = activity;
        this.dialogBean = dialogBean;
    }

    /**
     * Leaves permission null when the activity is null or finishing, so getPermission returns null
     * and tries again on its next call.
     */
    private void initPermission(Activity activity) {
        if (activity instanceof Activity && !activity.isFinishing()) {
            permission = new ReaperPermissionIn(activity, dialogBean);
        }
    }

    /**
     * 默认的权限弹窗
     */
    @Override
    public ReaperPermission getPermission(Activity activity) {
        if (permission == null) {
            initPermission(activity);
        }
        return permission;
    }

    /**
     * 三方创建的权限弹窗
     *
     * @return 包装该弹窗的权限接口，不处理权限回调
     */
    @Override
    public ReaperPermission createPermission(final ReaperDialogAbstract dialog) {
        // Only the constructor's activity is checked here. The returned wrapper ignores any
        // callback and shows the dialog only while that activity is not finishing.
        if (activity == null) {
            throw new IllegalArgumentException("dialog is null, please check");
        }

        return new ReaperPermission() {

            @Override
            public void setPermissionInteractionCallback(PermissionInteractionCallback callback) {

            }

            @Override
            public void showPermissionDialog() {
                boolean isActivity = activity instanceof Activity && !activity.isFinishing();
                if (isActivity) {
                    dialog.show();
                } else {
                    AdLog.info(TAG, "no show");
                }
            }
        };
    }

    /**
     * 权限弹窗包装成权限管理类接口，弹窗的点击事件回调
     *
     * @param callback 弹窗的点击监听
     * @return 返回默认的权限弹窗，callback 为空时返回 null
     */
    @Override
    public ReaperPermission bindCallback(ReaperPermission.PermissionInteractionCallback callback) {
        if (callback == null) {
            return null;
        }
        // Built from the constructor's activity without the finishing check that getPermission
        // applies; this cached object is then also what getPermission returns.
        if (permission == null) {
            permission = new ReaperPermissionIn(activity, dialogBean);
        }
        permission.setPermissionInteractionCallback(callback);
        return permission;
    }
}
