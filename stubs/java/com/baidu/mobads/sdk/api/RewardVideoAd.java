/* Stand-in for the Baidu Mobads SDK (not served by any registry): only the members this app calls. */
package com.baidu.mobads.sdk.api;

/** Only a field type in the app; no such ad is ever loaded. */
public class RewardVideoAd {
}
