package com.cyveria.sharingcampus.common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import java.util.Random

/**
 * Calculate the ratio of Dp and px
 */
fun Float.dpToPx() : Int {
    // Density comes from the system resources, not a given Context. The result is truncated, e.g.
    // 10f dp at density 2.75 gives 27 px.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
fun Int.dpToPx() : Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
/**
 * Calculate the ratio of px and Dp
 */
fun Float.pxToDp() : Int {
    // Truncates toward zero, e.g. 100 px at density 3.0 gives 33 dp.
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}
fun Int.pxToDp() : Int {
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}


/**
 * Obtain DisplayMetrics
 */
fun Context.getDisplayMetrics2(): DisplayMetrics {
    // An Application uses its resources' metrics, and an Activity reads its window's default
    // display.
    if (this is Application) {
        return this.resources.displayMetrics
    }
    if (this is Activity) {
        val display = this.windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        return displayMetrics
    }
    // Any other Context, such as a Service, gets a new DisplayMetrics whose width and height are
    // 0.
    return DisplayMetrics()
}


/**
 * Gets the screen width
 */
fun Context.getScreenWidth() : Int {
    return this.getDisplayMetrics2().widthPixels
}

/**
 * Get the screen height
 */
fun Context.getScreenHeight() : Int {
    return this.getDisplayMetrics2().heightPixels
}

/**
 * Get actual DisplayMetrics
 * including Navigation bar
 */
fun Context.getRealDisplayMetrics(): DisplayMetrics {
    // The receiver must be an Activity; any other Context throws ClassCastException here.
    val display = (this as Activity).windowManager.defaultDisplay
    val displayMetrics = DisplayMetrics()
    // Below API 17 the metrics are left unfilled, so width and height stay 0.
    if (Build.VERSION.SDK_INT >= 17) {
        display.getRealMetrics(displayMetrics)
    }
    return displayMetrics
}

/**
 * Get the screen width
 * including Navigation bar
 */
fun Context.getRealScreenWidth() : Int {
    return this.getRealDisplayMetrics().widthPixels
}

/**
 * Get the screen height
 * including Navigation bar
 */
fun Context.getRealScreenHeight() : Int {
    return this.getRealDisplayMetrics().heightPixels
}

/**
 * Obtain the screen height
 * expand compatibility method
 */
fun Context.getScreenHeightCompat(): Int {
    val screenHeight: Int
    // Only an Activity on API 17+ reports the full display size; every other case falls back to
    // the resources' metrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (this is Activity) {
            val dm = DisplayMetrics()
            this.windowManager.defaultDisplay.getRealMetrics(dm)
            screenHeight = dm.heightPixels
        } else {
            screenHeight = this.resources.displayMetrics.heightPixels
        }
    } else {
        screenHeight = this.resources.displayMetrics.heightPixels
    }
    return screenHeight
}

/**
 * Obtain the screen width
 * expand compatibility method
 */
fun Context.getScreenWidthCompat(): Int {
    val screenWidth: Int
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (this is Activity) {
            val dm = DisplayMetrics()
            this.windowManager.defaultDisplay.getRealMetrics(dm)
            screenWidth = dm.widthPixels
        } else {
            screenWidth = this.resources.displayMetrics.widthPixels
        }
    } else {
        screenWidth = this.resources.displayMetrics.widthPixels
    }
    return screenWidth
}


/**
 * Access to the status bar height
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    // Looks up the framework dimen by name. If it is not found, the id is 0 and the height stays
    // 0.
    val resourceId: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = this.resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * Check if the screen is high resolution
 */
fun Context.isHighResolution() : Boolean{
    // Compares raw pixels of the current orientation, so a landscape window compares its shorter
    // side.
    return this.getScreenHeightCompat() > 1920
}


/**
 * Get a random number in a range
 */
fun ClosedRange<Int>.randomInt() = Random().nextInt((endInclusive + 1) - start) +  start
