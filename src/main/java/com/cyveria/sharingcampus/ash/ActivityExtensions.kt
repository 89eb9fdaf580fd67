package com.cyveria.sharingcampus.ash

import android.app.Activity

/** Closes the screen, sliding it out while the one below slides in from the left. */
fun Activity.finishSlideOutLeft() {
    finish()
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
