/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls.
 * Ad service stand-in: render() fills the view with a plain placeholder ad ("Ad" on a solid view);
 * once on screen it reports exposure, a tap reports a click. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData();
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** Kept only: the placeholder is not a video, so no media event is reported. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        AdPlaceholder.post(() -> {
            if (destroyed || rendered) {
                return;
            }
            rendered = true;
            int height = adSize == null || adSize.height <= 0
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : AdPlaceholder.dp(getContext(), adSize.height);
            addView(AdPlaceholder.create(getContext(), () -> {
                if (!destroyed) {
                    listener.onADClicked(this);
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            listener.onRenderSuccess(this);
            AdPlaceholder.whenShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** What the ad shows. */
    public static final class AdData {
        public String getTitle() {
            return "Ad";
        }

        /** The placeholder is a plain view, not AdPatternType.NATIVE_VIDEO. */
        public int getAdPatternType() {
            return 0;
        }
    }
}
