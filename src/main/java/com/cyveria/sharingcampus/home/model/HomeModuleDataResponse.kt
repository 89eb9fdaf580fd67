package com.cyveria.sharingcampus.home.model

// 用于主页模块数据请求的响应
data class HomeModuleDataResponse(
    val buoyData: AppHomeBuoyVo?, // 悬浮球数据
    val topData: BlockRankVo,         // 置顶区域
    val functionData: AppHomeFeatureData, // 功能区域
    val contentData: List<PlateRankVo> // 主信息展示，包含所有大板块列表
)
