package com.cyveria.sharingcampus.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the orderInfo a push notification carries: a JSON object given as text (for CODE 600 it
 * holds "url" and "isUnioSign").
 */
public class OrderInfoParser {

    /** The object, or null for empty text or text that is not a JSON object. */
    public static JSONObject parse(String orderInfo) {
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(orderInfo);
        } catch (JSONException notAnObject) {
            return null;
        }
    }
}
