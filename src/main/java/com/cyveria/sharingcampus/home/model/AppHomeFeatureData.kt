/*
 * Home feature Message of base type "1". It carries self function data and optional supplement
 * function data.
 */
package com.cyveria.sharingcampus.home.model

import com.cyveria.sharingcampus.home.newmodel.Message

data class AppHomeFeatureData(
    val selfFunctionData: List<AppSelfFeatureData>,
    val supplementFunctionData: List<AppSupplementFeatureData>?
) : Message() {
    override fun getBaseType() = "1"
}
