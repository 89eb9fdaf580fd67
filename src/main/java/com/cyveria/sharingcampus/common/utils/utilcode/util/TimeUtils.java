package com.cyveria.sharingcampus.common.utils.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and text conversion with SimpleDateFormat patterns.
 */
public final class TimeUtils {

    public static final String Y_M_D_FORMAT = "yyyy-MM-dd";

    private TimeUtils() {
    }

    /**
     * null when the text is null or does not match the pattern.
     */
    public static Date string2Date(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
