/* Stand-in for the pribefen ad-mediation core ("YF", not served by any registry): only the members this app calls. */
package com.pribefen.android.utils;

import android.util.Log;

public final class YFLog {
    private YFLog() {
    }

    public static void high(String msg) {
        Log.i("YFLog", String.valueOf(msg));
    }
}
