/*
 * Models one feature entry as an immutable value that a multi-type list adapter can hold.
 */
package com.cyveria.sharingcampus.home.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 * 自營功能列表
 */
data class AppSelfFeatureData(
    val createAt: String,
    val functionCode: String,
    val functionImg: String,
    val functionName: String,
    val id: Int,
    val isDel: Int,
    val operator: String,
    val remark: String,
    val serviceId: Int,
    val sortId: Int,
    val state: Int,
    val updateAt: String
) : MultiItemEntity{
    /**
     * Constant 1 sets these rows apart from AppSupplementFeatureData rows, which return 2.
     */
    override fun getItemType(): Int = 1
}
