/* Stand-in for com.lcodecore:TwinklingRefreshLayout (not served by any registry): only the members this app calls. */
package com.lcodecore.tkrefreshlayout;

/** Listener of TwinklingRefreshLayout; override the callbacks you need. */
public abstract class RefreshListenerAdapter {
    /** A pull-down past the header height was released (only while refresh is enabled). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A pull-up at the end of the content was released past the footer height. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
