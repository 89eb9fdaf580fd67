package com.cyveria.sharingcampus.common.utils;

import com.google.gson.Gson;

/**
 * Objects as JSON text.
 */
public class ObjectJsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
