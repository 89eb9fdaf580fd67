package com.cyveria.sharingcampus.home.refactoringadapter.v4;

import android.content.Context;

import android.widget.Toast;

import com.cyveria.sharingcampus.common.widget.LoadingDialog;

/** The one loading dialog shown while an ad is fetched (e.g. the interstitial after payment). */
public class JsBridge {
    private static LoadingDialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** A short toast with msg (the pay screens report a result this way). */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
