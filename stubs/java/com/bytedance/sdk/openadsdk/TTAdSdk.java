/* Stand-in for the Pangle/CSJ ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
