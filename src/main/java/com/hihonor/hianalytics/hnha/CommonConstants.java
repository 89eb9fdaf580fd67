/*
 * Holds one charset for the package, chosen once at class load: UTF-8 from the standard constants
 * on API 19 and later, or looked up by name on older versions.
 */
package com.hihonor.hianalytics.hnha;

import android.os.Build;

import com.hihonor.hianalytics.util.SystemUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CommonConstants {
    public static final Charset CHARSET;

    static {
        Charset defaultCharset;
        if (Build.VERSION.SDK_INT >= 19) {
            defaultCharset = StandardCharsets.UTF_8;
        } else {
            try {
                defaultCharset = Charset.forName("UTF-8");
            } catch (Throwable e) {
                // If the lookup throws, the platform default is used and a warning is logged, so
                // CHARSET is always assigned.
                defaultCharset = Charset.defaultCharset();
                HaLogger.warn("CommonConstants",
                        "init charset=" + defaultCharset + ",failE=" + SystemUtils.getDesensitizedException(e));
            }
        }
        CHARSET = defaultCharset;
    }
}
