/*
 * Pairs a numeric session id with the id of an insight.
 */
package app.insights.model

data class SessionInsightEntity(
    val sessionId: Long,
    val insightId: String
)
