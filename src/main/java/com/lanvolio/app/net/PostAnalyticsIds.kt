package com.lanvolio.app.net

/**
 * Represents the CMS post analytics IDs that are extracted from the post Uri.
 */
data class PostAnalyticsIds(
    val itemAnalyticsId: String?,

    val articleAnalyticsId: String?,

    val destinationAnalyticsId: String?
)
