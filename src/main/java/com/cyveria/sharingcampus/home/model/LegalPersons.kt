package com.cyveria.sharingcampus.home.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 运营商法人信息
 */
@Keep
data class LegalPersons(
    val legalPerson: String, //法人姓名
    val legalPersonPhone: String,//法人联系方式
    val serviceNames: String //服务范围
) : Serializable
