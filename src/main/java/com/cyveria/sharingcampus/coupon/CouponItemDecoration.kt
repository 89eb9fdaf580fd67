/*
 * Spaces coupon cards in the list with fixed dp insets.
 */
package com.cyveria.sharingcampus.coupon

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.cyveria.sharingcampus.common.utils.dpToPx

class CouponItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        // Gives every item 9dp on the left and right and 10dp above, with no bottom inset.
        outRect.set(
            9.dpToPx(),
            10.dpToPx(),
            9.dpToPx(),
            0
        )
    }
}
