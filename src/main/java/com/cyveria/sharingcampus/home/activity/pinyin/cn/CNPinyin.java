package com.cyveria.sharingcampus.home.activity.pinyin.cn;

import android.icu.text.Transliterator;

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
