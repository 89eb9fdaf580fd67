/*
 * A titled list of order detail rows, plus an isContinue flag that defaults to false.
 */
package com.cyveria.sharingcampus.home.model

data class OrderDetailModel(
    val title: String = "",
    val isContinue: Boolean = false,
    val dataList : List<OrderDetailListModel>

)
