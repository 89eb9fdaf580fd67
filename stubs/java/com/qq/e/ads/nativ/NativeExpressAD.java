/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls.
 * Ad service stand-in: loadAD delivers one plain placeholder ad through onADLoaded. No network. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdPlaceholder;

public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** Delivers one placeholder ad, whatever the count asked for. */
    public void loadAD(int count) {
        AdPlaceholder.post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            ads.add(new NativeExpressADView(context, adSize, listener));
            listener.onADLoaded(ads);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }
}
