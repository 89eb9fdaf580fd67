/* Stand-in for AgentWeb's AgentWebConfig (not served by any registry): only the members this app calls. */
package com.just.agentweb;

import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    /** Lets the app's web pages be inspected from a desktop browser's remote debugger. */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
