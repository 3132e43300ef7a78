/*
 * Pairs an integer insight ID with an ID used for analytics.
 */
package app.sessiondetail.model

data class LegacyInsightRef(
    val id: Int,
    val analyticsId: String,
)
