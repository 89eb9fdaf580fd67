/* Stand-in for OkGo 3.x com.lzy.okgo.cache.CacheMode (not served by any registry): only the members this app calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Ask the network; when that fails, deliver the last cached copy through onCacheSuccess. */
    REQUEST_FAILED_READ_CACHE
}
