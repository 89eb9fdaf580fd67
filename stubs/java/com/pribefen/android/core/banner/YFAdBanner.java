/* Stand-in for the pribefen ad-mediation core ("YF", not served by any registry): only the members this app calls.
 * Ad service stand-in: a load delivers one plain placeholder ad ("Ad" on a solid view); showing it
 * reports exposure, tapping it reports a click. No network. */
package com.pribefen.android.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdPlaceholder;

public class YFAdBanner {
    private final Context context;
    private final YFBannerListener listener;
    private int widthDp;
    private int heightDp;
    private boolean loaded;
    private boolean destroyed;
    private View adView;

    public YFAdBanner(Context context, YFBannerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Size of the ad view in dp; 0 means "fit the content". */
    public void setViewAcceptedSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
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

    /** Puts the loaded ad into the container; exposure is reported once it is on screen. */
    public void showAds(Activity activity, ViewGroup container) {
        if (!loaded || destroyed || container == null) {
            return;
        }
        AdPlaceholder.removeFromParent(adView);
        Context ctx = activity != null ? activity : context;
        adView = AdPlaceholder.create(ctx, () -> {
            if (!destroyed) {
                listener.onAdClicked();
            }
        });
        int width = widthDp > 0 ? AdPlaceholder.dp(ctx, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = heightDp > 0 ? AdPlaceholder.dp(ctx, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(adView, new ViewGroup.LayoutParams(width, height));
        AdPlaceholder.whenShown(adView, () -> {
            if (!destroyed) {
                listener.onAdExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        AdPlaceholder.removeFromParent(adView);
        adView = null;
    }
}
