/* Stand-in for OkGo 3.x com.lzy.okgo.model.HttpParams (not served by any registry): only the members this app calls. */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Ordered request parameters: query string for GET, form (or multipart) fields for bodies. */
public class HttpParams {

    /** key -> values, in insertion order. */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** isReplace (default true) replaces earlier values of the key; false adds one more value. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
