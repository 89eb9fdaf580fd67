/*
 * One order detail row: a name, a value and a colour string, each empty by default.
 */
package com.cyveria.sharingcampus.home.model

data class OrderDetailListModel(
    val name : String = "",
    val value: String = "",
    val color: String = ""
)
