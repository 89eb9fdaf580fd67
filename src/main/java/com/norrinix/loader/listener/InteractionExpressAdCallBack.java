/*
 * Guards the display of an interaction ad. showInteractionExpressAd checks the callback state and
 * the activity, then hands the activity to the subclass's showInteractionAd. destroy closes any
 * dialog attached through setDialog before the inherited release runs.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.anyun.immo.AdLog;
import com.norrinix.loader.view.InteractTemplateAdDialog;

public abstract class InteractionExpressAdCallBack extends ExpressAdCallBack {

    private static final String TAG = "InteractionExpressAdCallBack";
    private boolean isShown;
    private InteractTemplateAdDialog dialog;

    @Override
    public void destroy() {
        // Each step has its own try, so a failing dismiss still lets super.destroy release the ad.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            super.destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setDialog(InteractTemplateAdDialog dialog) {
        this.dialog = dialog;
    }

    protected abstract boolean showInteractionAd(Activity context);

    public synchronized boolean showInteractionExpressAd(Activity activity) {
        if (isShown) {
            AdLog.d(TAG, "showInteractionExpressAd. ad is already shown");
            return false;
        }
        if (activity == null) {
            AdLog.d(TAG, "showInteractionExpressAd. activity is null");
            return false;
        }
        if (activity.isFinishing()) {
            AdLog.d(TAG, "showInteractionExpressAd. activity is Finishing");
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            AdLog.d(TAG, "showInteractionExpressAd. activity is Destroyed");
            return false;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AdLog.e(TAG, "You must call showInteractionExpressAd(Activity activity) method on the main thread");
            return false;
        }
        // This is set before the subclass call, so only one attempt is allowed: a false from
        // showInteractionAd still blocks every later call.
        isShown = true;
        return showInteractionAd(activity);
    }
}
