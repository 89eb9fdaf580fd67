package com.cyveria.sharingcampus.net.util;

import com.google.gson.Gson;

/**
 * JSON text to objects (Gson).
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** The object the text describes; null text gives null. Text that is not JSON of that shape throws. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
