/*
 * Carries one operator's details; legalPersons is a mutable list, and @Keep retains the class when
 * code is shrunk.
 */
package com.cyveria.sharingcampus.home.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperatorDetailModel(
    val operateId: Int,//运营商id
    val operateName: String,//运营商名称
    val legalPersons: MutableList<LegalPersons>, //法人信息
    val resume: String,//介绍
    val serviceNames: String,//服务范围
) : Serializable
