/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls.
 * Ad service stand-in: loadAD fills the banner with a plain placeholder ad ("Ad" on a solid view)
 * and reports onADReceive; once on screen it reports exposure, a tap reports a click. No network. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            addView(AdPlaceholder.create(getContext(), () -> {
                if (!destroyed) {
                    listener.onADClicked();
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            AdPlaceholder.whenShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
