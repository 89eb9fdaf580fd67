/* Stand-in for the pribefen ad-mediation core ("YF", not served by any registry): only the members this app calls.
 * Ad service stand-in: a load delivers one plain placeholder ad ("Ad" on a solid view); showing it
 * (a dialog over the activity) reports exposure, tapping it reports a click, dismissing it reports
 * the close. No network. */
package com.pribefen.android.core.inter;

import android.app.Activity;
import android.app.Dialog;

import adstandin.AdPlaceholder;

public class YFAdInterstitialAds {
    private final Activity activity;
    private final YFInterstitialListener listener;
    private boolean loaded;
    private boolean destroyed;
    private Dialog dialog;

    public YFAdInterstitialAds(Activity activity, YFInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Loads without showing: onAdSuccess follows on the main thread. */
    public void loadOnly(String spotId) {
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onAdSuccess();
        });
    }

    public void showAds(Activity activity) {
        Activity host = activity != null ? activity : this.activity;
        if (!loaded || destroyed || host == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = AdPlaceholder.showInDialog(host,
                AdPlaceholder.create(host, () -> {
                    if (!destroyed) {
                        listener.onAdClicked();
                    }
                }),
                () -> {
                    if (!destroyed) {
                        listener.onAdExposure();
                    }
                },
                () -> {
                    if (!destroyed) {
                        listener.onAdClosed();
                    }
                });
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
