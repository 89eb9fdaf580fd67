package com.cyveria.sharingcampus.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText at most maxLength characters. Longer text is cut back to maxLength with the
 * cursor at its end, and the hint is shown as a toast when it is not empty.
 */
public class InputLengthWatcher implements TextWatcher {

    public final Context context;
    public final EditText editText;
    public final int maxLength;
    public final String hint;

    public InputLengthWatcher(Context context, EditText editText, int maxLength, String hint) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.hint = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (maxLength < 0 || s.length() <= maxLength) {
            return;
        }
        // Deleting the tail calls this watcher again, which then finds the text within the limit.
        s.delete(maxLength, s.length());
        editText.setSelection(s.length());
        if (hint != null && hint.length() > 0) {
            ToastUtils2.show(context, hint);
        }
    }
}
