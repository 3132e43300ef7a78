/*
 * Pairs a session id with an insight id, linking one session to one insight.
 */
package insight

data class SessionInsightCrossRef(
    val sessionId: Long,
    val insightId: String
)
