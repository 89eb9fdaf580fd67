/*
 * Provides null-tolerant extensions for contexts, JSON strings and URIs. The context helpers run a
 * block only when the receiver is non-null and is the required Activity type, and otherwise do
 * nothing. The parsers return null for empty or malformed input instead of throwing.
 */
package com.cyveria.sharingcampus.base

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

/**
 * The block runs with the Activity as its receiver. Any other Context, such as an application
 * context, is skipped silently.
 */
inline fun Context?.withActivity(show: Activity.() -> Unit = {}) {
    if (this == null) {
        return
    }
    if (this is Activity) {
        show()
    }
}

inline fun Context?.withFragmentActivity(show: FragmentActivity.() -> Unit = {}) {
    if (this == null) {
        return
    }
    if (this is FragmentActivity) {
        show()
    }
}

inline fun Context?.withSupportFragmentManager(show: FragmentManager.() -> Unit = {}) {
    if (this == null) {
        return
    }
    // The block's receiver is the activity's support FragmentManager, not the activity itself.
    if (this is FragmentActivity) {
        supportFragmentManager.show()
    }
}

inline fun Context?.hideKeyboard() {
    if (this == null) {
        return
    }
    if (this is Activity) {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        currentFocus?.let {
            val inputMethodService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it to show.
            inputMethodService.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

inline fun <T> String?.fromJson2(clazz: Class<T>): T? {
    // Null or empty input returns null without parsing. Only JsonSyntaxException is caught.
    return try {
        if (isNullOrEmpty()) null else Gson().fromJson(this, clazz)
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun String?.toJsonObjectOrNull(): JSONObject? {
    // Unlike fromJson2, input that is only whitespace also returns null here.
    if (this.isNullOrBlank()) return null
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        null
    }
}

inline fun Uri.getQueryParameterOrDefault(key: String, defaultValue: String = ""): String {
    // A key missing from the query gives defaultValue. A key present with an empty value gives an
    // empty string.
    return getQueryParameter(key) ?: defaultValue
}
