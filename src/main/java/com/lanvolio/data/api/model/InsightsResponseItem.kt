package com.lanvolio.data.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if a field with no default is absent. lanvolioNavigation comes from the
 * snake_case key.
 */
@Serializable
data class InsightsResponseItem(
    val analyticsId: String,
    val category: String,
    val destination: String? = null,
    val endDate: Long? = null,
    val filter: List<Map<String, String>>? = null,
    val path: String? = null,
    val randomize: Boolean,
    val repeatable: Boolean,
    @SerialName("lanvolio_navigation")
    val lanvolioNavigation: LanvolioNavigation,
    val startDate: Long? = null,
    val summary: String,
    val thumbnailPath: String,
    val title: String,
    val url: String? = null,
)
