/*
 * Holds one posts entry for kotlinx.serialization; only type and title are required.
 */
package com.lanvolio.app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "color" and "secondary_color" fill rgbaColor and rgbaColor2, and optional keys
 * that are missing decode as null.
 */
@Serializable
data class PostsItemDto(
    val type: String,
    val title: String,
    val url: String? = null,
    val path: String? = null,
    val description: String? = null,
    @SerialName("color") val rgbaColor: String? = null,
    @SerialName("secondary_color") val rgbaColor2: String? = null,
    val thumbnailPath: String? = null,
    val destination: String? = null,
    val analyticsId: String? = null
)
