/*
 * Holds one mini banner item decoded from API data with kotlinx.serialization.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id and text; every other property defaults to null, so payloads that omit
 * them still decode.
 */
@Serializable
data class MiniBannerResponseItem(
    val id: String,
    val text: String,

    val badgeText: String? = null,
    val badgeColour: String? = null,
    val analyticsId: String? = null,

    val destinationType: LanvolioNavigation? = null,

    val path: String? = null,
    val url: String? = null,
    val destination: String? = null,
    val userType: String? = null,
    val priority: String? = null,
    val repeatCount: Int? = null,
    val cooldownDays: Int? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val filter: List<Map<String, List<String>>>? = null
)
