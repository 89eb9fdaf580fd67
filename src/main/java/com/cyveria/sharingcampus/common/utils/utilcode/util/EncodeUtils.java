package com.cyveria.sharingcampus.common.utils.utilcode.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encoding helpers.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * UTF-8 URL encoding; null gives "".
     */
    public static String urlEncode(String input) {
        if (input == null || input.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
