/*
 * Pairs a session id with its legacy insights id.
 */
package session.insight

data class SessionInsightItem(
    val sessionId: Long,
    val legacyInsightsId: Int
)
