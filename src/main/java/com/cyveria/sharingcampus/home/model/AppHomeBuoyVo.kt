/*
 * Immutable value object for a home buoy entry. It holds paired Android and iOS addresses, item
 * metadata, and integer flags and counts. Only the String? fields are typed to allow null, and
 * generated equality compares every field.
 */
package com.cyveria.sharingcampus.home.model

data class AppHomeBuoyVo(
    val androidButtAddress: String,
    val closeCount: Int,
    val integrationWay: String,
    val iosButtAddress: String,
    val isButt: Int,
    val isUnionSignParam: Int,
    val itemCode: String?,
    val itemTitle: String?,
    val itemCreateAt: String?,
    val itemId: String?,
    val itemImgSource: String?,
    val itemImgs: String?,
    val itemSortId: Int,
    val itemType: String?,
    val jumpType: String,
    val otherParameter: String?,
    val paddingImg: String,
    val showAddressAndroid: String,
    val showAddressIos: String,
    val showType: Int,
    val source: String,
    val sourceName: String?,
    val synchWay: String?,
    val showModel: String?
)
