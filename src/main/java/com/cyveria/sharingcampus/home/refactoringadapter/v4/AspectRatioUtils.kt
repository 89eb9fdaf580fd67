/*
 * Sizes a RecyclerView item's height from a width-to-height ratio. setAspectRatio waits for a
 * measured width, posting once if it is still zero, and setHeightByAspectRatio divides that width
 * less 40dp by the ratio and writes the result into the item's layout params.
 */
@file:JvmName("AspectRatioUtils")

package com.cyveria.sharingcampus.home.refactoringadapter.v4

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils

fun BaseViewHolder.setAspectRatio(ratio: Float) {
    val itemView = this.itemView
    if (ratio > 0f) {
        val width = itemView.measuredWidth
        if (width == 0) {
            Log.i("setAspectRatio", "measuredWidth 为 0 ，尝试 post 后重新获取")
            itemView.post {
                setHeightByAspectRatio(itemView, ratio)
            }
        } else setHeightByAspectRatio(itemView, ratio)
    }
}

fun setHeightByAspectRatio(root: View, ratio: Float) {
    val layoutParams = root.layoutParams as RecyclerView.LayoutParams
    // Example: a measured width of 1080px, with 40dp converting to 120px, leaves 960, and a ratio
    // of 2.0 then yields 480; a width under 40dp gives a negative height, which the check below
    // skips.
    val width = (root.measuredWidth - ConvertUtils.dp2px(40f))
    val height = (width / ratio).toInt()
    Log.i("setAspectRatio", "计算得到的高度为 $height")
    if (height > 0) {
        layoutParams.height = height
        root.layoutParams = layoutParams
        Log.w("setAspectRatio", "高度已设置为 $height")
    } else Log.w("setAspectRatio", "计算结果可能有误，取消设置")
}
