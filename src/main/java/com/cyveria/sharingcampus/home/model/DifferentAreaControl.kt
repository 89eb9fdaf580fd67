package com.cyveria.sharingcampus.home.model

/**
 * No defaults or nullable fields, so every value must be supplied on construction.
 */
data class DifferentAreaControl(
    val isBalance: Int,
    val isDifferentArea: Int,
    val promptContents: String,
    val areaId: Int
)
