/* Stand-in for the Pangle/CSJ ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

/** Only a field type in the app; no such ad is ever loaded. */
public interface TTFullScreenVideoAd {
}
