/*
 * Immutable data grouping bind and prompt flags, an optional prompt, a pending order id, input
 * message and order detail; @Keep guards against shrinking.
 */
package com.cyveria.sharingcampus.home.model

import androidx.annotation.Keep

@Keep
data class ApplyRefund(
    val appId: String = "",
    val isBind: Boolean,
    val needPointOut: Boolean,
    val pointOutContent: String? = null,
    val pointOutTitle: String? = null,
    val unPayOrderId: String? = null,
    val inputMsg: String? = null,
    val showOrder: Boolean,
    val orderDetail: OrderDetailModel?
)
