/* Stand-in for the Pangle/CSJ ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
