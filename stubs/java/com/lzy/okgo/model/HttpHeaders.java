/* Stand-in for OkGo 3.x com.lzy.okgo.model.HttpHeaders (not served by any registry): only the members this app calls. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Ordered request headers; a later put of the same name replaces the value. */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key == null || value == null) return;
        headersMap.put(key, value);
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
