package com.cyveria.sharingcampus.home.model

/**
 * No defaults or nullable fields, so every value must be supplied on construction. The Java
 * callers read the two flags as getIsBalance() / getIsDifferentArea().
 */
data class DifferentAreaControl(
    @get:JvmName("getIsBalance") val isBalance: Int,
    @get:JvmName("getIsDifferentArea") val isDifferentArea: Int,
    val promptContents: String,
    val areaId: Int
)
