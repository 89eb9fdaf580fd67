package com.cyveria.sharingcampus.home.activity.pinyin.cn;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Wraps one item of the school picker with the pinyin of its text and the initial letter it is
 * indexed and grouped under: 'A' to 'Z', or '#' for text that does not start with a letter. The
 * caller may replace firstChar with the initial the server gives.
 */
public class CNPinyin<T extends CN> {
    private static Transliterator toPinyin;

    public final T data;
    public final String pinyin;
    public char firstChar;

    public CNPinyin(T data) {
        this.data = data;
        this.pinyin = toPinyin(data == null ? null : data.chinese());
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public char getFirstChar() {
        return firstChar;
    }

    /** "北京大学" gives "bei jing da xue"; Latin text is kept; null gives "". */
    static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // no ICU transliterator before Android 10: the text is kept as it is
            return text.trim().toLowerCase();
        }
        try {
            if (toPinyin == null) {
                toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return toPinyin.transliterate(text).trim();
        } catch (RuntimeException noTransliterator) {
            return text.trim().toLowerCase();
        }
    }
}
