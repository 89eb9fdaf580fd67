/*
 * Plain immutable holder of order, trade, pay-string, type and wxMini launch fields, each
 * defaulting to empty or zero.
 */
package com.cyveria.sharingcampus.home.model

class ConfirmPayModel(
    val orderNum: String = "",
    val payStr: String = "",
    val canCall: Int = 0,
    val outTradeNo: String = "",
    val customerId: String = "",
    val type: String = "",
    val wxMiniAppId: String = "",
    val wxMiniEnv: String = "",
    val wxMiniPage: String = "",
    val wxMiniQueryParams: String = ""
)
