/* Stand-in for com.free.statuslayout StatusLayoutManager (not served by any registry): only the members this app calls. */
package com.free.statuslayout.manager;

/** Called when the retry view of an error/empty/offline layout is clicked. */
public interface OnRetryListener {
    void onRetry();
}
