package com.cyveria.sharingcampus.home.model

import com.cyveria.sharingcampus.home.newmodel.Message

/**
 * 消息首页部分 列表  每个板块的标题部分
 */
data class PlateRankVo(
    val blockData: MutableList<BlockRankVo>,
    val createAt: String,//板块创建时间
    val img: String,//板块图标
    val isShow: Int,//状态
    val plateCode: String,//板块编码
    val plateId: String,//板块id
    val plateName: String,//板块名称
    val plateSortId: Int,//排序
    val showName: String, //板块标题下显示名称
) : Message() {
    /**
     * Every PlateRankVo reports this same fixed type code, whatever its plate fields hold,
     * overriding the Message base.
     */
    override fun getBaseType(): String = "999"
}
