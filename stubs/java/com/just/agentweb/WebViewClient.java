/* Stand-in for AgentWeb's WebViewClient (not served by any registry): the app only overrides the
 * android.webkit.WebViewClient methods; AgentWeb's DefaultWebClient forwards to it. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
