package com.cyveria.sharingcampus.common.utils.utilcode.util;

import java.util.regex.Pattern;

/**
 * Pattern checks on text.
 */
public final class RegexUtils {

    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private RegexUtils() {
    }

    /**
     * A plain decimal number such as "12", "-3" or "15.5"; null, "" and "1e3" are not.
     */
    public static boolean isNumeric(CharSequence input) {
        return input != null && NUMERIC.matcher(input).matches();
    }
}
