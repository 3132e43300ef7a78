/*
 * Serializable posts group; the JSON key models maps to items, whose entries may be null.
 */
package com.lanvolio.app.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostsGroupDto(
    val viewType: String,
    val header: PostsHeaderDto,
    @SerialName("models")
    val items: List<PostsItemDto?>
)
