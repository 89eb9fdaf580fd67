package com.cyveria.sharingcampus.h5web.utils;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
