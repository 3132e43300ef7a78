/*
 * Serializable item with an integer id and a nullable analyticsId.
 */
package com.lanvolio.app.dto

import kotlinx.serialization.Serializable

@Serializable
data class LegacyInsightsItemDto(
    val id: Int,
    val analyticsId: String?,
)
