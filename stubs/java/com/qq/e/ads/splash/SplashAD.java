/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls. */
package com.qq.e.ads.splash;

import java.util.Collections;
import java.util.Map;

/** The app only declares a field of this type and reads its extra info. */
public class SplashAD {
    /** Extra info of the shown ad (e.g. "clickUrl"); the placeholder ad has none. */
    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }
}
