package com.cyveria.sharingcampus.common.utils;

/**
 * Device numbers from scanned QR text. The printed codes are links such as
 * "https://www.vendor.example?code=xy123456": the part after "?code=" starts with two characters
 * that are not part of the number, so this example gives "123456". Text without "?code=" is
 * already a number and comes back unchanged (trimmed).
 */
public class CodeUtils {

    private static final String CODE_PARAM = "?code=";

    public static String parseCode(String content) {
        if (content == null) {
            return "";
        }
        String code = content.trim();
        int index = code.indexOf(CODE_PARAM);
        if (index >= 0) {
            code = code.substring(index + CODE_PARAM.length());
            code = code.length() > 2 ? code.substring(2) : "";
        }
        return code;
    }

    public static String decode(String content) {
        return parseCode(content);
    }
}
