package com.cyveria.sharingcampus.common.utils.utilcode.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The primary clip of the system clipboard.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * The first item of the primary clip as text, or null when the clipboard is empty.
     */
    public static CharSequence getText() {
        ClipboardManager cm = manager();
        ClipData clip = cm.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).coerceToText(Utils.getApp());
        }
        return null;
    }

    public static void clearText() {
        manager().setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
