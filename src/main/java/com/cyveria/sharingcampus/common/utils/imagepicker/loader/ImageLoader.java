package com.cyveria.sharingcampus.common.utils.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Loads picker images into views. */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    default void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    default void clearMemoryCache() {
    }
}
