package com.cyveria.sharingcampus.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.json.JSONObject

/**
 * Runs show with the activity's fragment manager when this context is a FragmentActivity;
 * otherwise nothing happens.
 */
inline fun Context?.withFragmentManager(show: (FragmentManager) -> Unit) {
    if (this is FragmentActivity) {
        show(supportFragmentManager)
    }
}

/**
 * The JSON object in text, or null when text is blank or not a JSON object.
 */
fun toJsonObject(text: String?): JSONObject? = text.toJsonObjectOrNull()
