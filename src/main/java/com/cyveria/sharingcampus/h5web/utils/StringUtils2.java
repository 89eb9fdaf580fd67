package com.cyveria.sharingcampus.h5web.utils;

import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;

/**
 * Text checks, and the launch path kept for the next start.
 */
public class StringUtils2 {

    /**
     * Key in the default SPUtils file under which saveLaunchPath keeps the path.
     */
    public static final String LAUNCH_PATH_KEY = "launch_path";

    /**
     * True for null or "". Whitespace and the text "null" are not empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * Keeps the page path a launch was meant to open, so it is not lost when home is opened
     * without it; an empty path removes the saved one.
     */
    public static void saveLaunchPath(String path) {
        if (isEmpty(path)) {
            SPUtils.getInstance().remove(LAUNCH_PATH_KEY);
        } else {
            SPUtils.getInstance().put(LAUNCH_PATH_KEY, path);
        }
    }
}
