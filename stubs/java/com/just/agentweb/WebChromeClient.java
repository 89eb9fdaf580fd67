/* Stand-in for AgentWeb's WebChromeClient (not served by any registry): the app only overrides the
 * android.webkit.WebChromeClient methods; AgentWeb forwards to it. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
