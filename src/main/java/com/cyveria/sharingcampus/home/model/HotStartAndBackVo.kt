package com.cyveria.sharingcampus.home.model

import androidx.annotation.Keep

@Keep
class HotStartAndBackVo {

    var hotStart: PopupVo? = null
        private set
    var backHomePage: PopupVo? = null
        private set

    @Keep
    data class PopupVo(
        val androidButtAddress: String? = null, //原生入口路由
        val integrationWay: String? = null, //接入方式 A - 保存设置 B - 计时设置
        val intervalTime: Int, //间隔分钟
        val iosButtAddress: String? =null, //ios原生入口路由
        val popupShowCount: Int, //每日弹窗次数
        val showModel: String? = null, //弹窗方式 A - 八分屏 B - 不规则(闪屏) C-弹窗
        val source: String?= null, //弹窗内容图片地址
    )
}
