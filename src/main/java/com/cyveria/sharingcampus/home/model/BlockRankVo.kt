/*
 * Models one content block as a Message; name, items and source may be null, and aspectRatio
 * defaults to 0.
 */
package com.cyveria.sharingcampus.home.model

import com.cyveria.sharingcampus.home.newmodel.Message

/**
 *
 * 功能内容数据
 *
 */
data class BlockRankVo(
    val blockCode: String,
    val blockId: String,
    val blockName: String?,
    val blockSortId: Int,
    val blockType: String,
    val createAt: String,
    val itemData: List<ExternalBlockItemVo>?,
    val showEntry: Int,
    val aspectRatio:Float=0.0f,
    val source:String?
) : Message(){
    /**
     * The base type follows each instance's blockType value rather than a fixed constant.
     */
    override fun getBaseType(): String = blockType
}
