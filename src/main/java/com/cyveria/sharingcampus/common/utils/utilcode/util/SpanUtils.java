package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Builds styled text piece by piece: a style set after append applies to that appended piece.
 */
public final class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence pending;
    private int fontSize = -1;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        flush();
        pending = text == null ? "null" : text;
        return this;
    }

    /**
     * Size of the last appended piece, in pixels.
     */
    public SpanUtils setFontSize(int size) {
        fontSize = size;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return builder;
    }

    private void flush() {
        if (pending == null) {
            return;
        }
        int start = builder.length();
        builder.append(pending);
        if (fontSize >= 0 && builder.length() > start) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, false), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pending = null;
        fontSize = -1;
    }
}
