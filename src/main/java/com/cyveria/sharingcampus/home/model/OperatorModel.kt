/*
 * Pairs one area with one operator and its service scope; selected is stored as an Int, not a
 * Boolean.
 */
package com.cyveria.sharingcampus.home.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperatorModel(
    val areaId: Int,//标识
    val areaName: String, //区域名称
    val operateId: Int,//运营商id
    val operateName: String, // 运营商名称
    val selected: Int, //是否选中
    val serviceNames: String, //服务范围
) : Serializable
