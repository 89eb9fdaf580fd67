/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls.
 * The app never creates one (its only assignment is null) and never shows one, so there is no
 * listener here: loadAD only marks the placeholder ad ready, close/destroy drop it. */
package com.qq.e.ads.interstitial2;

import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private boolean loaded;

    public void loadAD() {
        loaded = true;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void close() {
        loaded = false;
    }

    public void destroy() {
        loaded = false;
    }
}
