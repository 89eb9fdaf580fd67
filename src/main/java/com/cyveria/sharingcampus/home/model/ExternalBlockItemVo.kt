package com.cyveria.sharingcampus.home.model

import java.io.Serializable

// 首页外部板块条目数据实体类
data class ExternalBlockItemVo(
    val androidButtAddress: String,
    val blockCode: String,
    val blockCreateAt: String,
    val blockId: String,
    val blockName: String,
    val blockSortId: Int,
    val blockType: String,
    val imgPosition: String,
    val integrationWay: String,
    val iosButtAddress: String,
    val isButt: Int,
    val isUnionSignParam: Int,
    val itemCode: String?,
    val itemCreateAt: String?,
    val itemId: String?,
    val itemImgSource: String?,
    val itemImgs: String?,
    val itemSortId: Int,
    val itemTitle: String,
    val itemType: String?,
    val jumpType: String,
    val otherParameter: String,
    val showAddressAndroid: String?,
    val showAddressIos: String,
    val showEntry: Int,
    val source: String,
    val sourceName: String?,
    val synchWay: String?,
    val aspectRatio: Float = 0f, // 宽高比，默认为 0
    val showModel: String?
) : Serializable {
    // 首次显示标记，不参与 equals/hashCode/toString
    var hasShownAtLeastOnce: Boolean = false
}
