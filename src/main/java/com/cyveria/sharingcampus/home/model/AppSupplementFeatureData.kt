/*
 * Models one supplementary feature entry for the same multi-type list adapter.
 */
package com.cyveria.sharingcampus.home.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 * 補充功能列表
 */
data class AppSupplementFeatureData(
    val buttAddress: String,
    val functionCode: String,
    val functionImg: String,
    val functionName: String,
    val isUnionSignParam: Int,
    val sortId: Int
): MultiItemEntity{
    /**
     * Constant 2 keeps these rows apart from the type-1 rows in the adapter.
     */
    override fun getItemType(): Int = 2
}
