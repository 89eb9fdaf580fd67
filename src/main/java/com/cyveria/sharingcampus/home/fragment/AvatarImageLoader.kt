/*
 * Loads an image from a local file path into an ImageView with Glide, tied to the given activity.
 * It implements the image picker's ImageLoader, whose preview and cache-clearing members are empty
 * here.
 */
package com.cyveria.sharingcampus.home.fragment

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cyveria.sharingcampus.common.utils.imagepicker.loader.ImageLoader
import java.io.File

class AvatarImageLoader : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        // The path is wrapped in a File, so it must be a local file path.
        Glide.with(activity).load(File(path)).into(imageView)
    }
    override fun displayImagePreview(activity: Activity?, path: String?, view: ImageView?, width: Int, height: Int) {}

    override fun clearMemoryCache() {}
}
