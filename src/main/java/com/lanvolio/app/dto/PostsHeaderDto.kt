/*
 * Holds a posts header for kotlinx.serialization; only title is required.
 */
package com.lanvolio.app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional keys that are missing decode as null, and the JSON key "color" fills rgbaColor.
 */
@Serializable
data class PostsHeaderDto(
    val title: String,
    @SerialName("color") val rgbaColor: String? = null,
    val thumbnailPath: String? = null,
    val analyticsId: String? = null
)
