/*
 * Looks up sessions by id, treating missing or empty entries as absent; the Boolean check reuses
 * that lookup.
 */
package app.sessiondetail.model

fun Map<Long, SessionBreathing>.getActiveSession(sessionId: Long): SessionBreathing? = this[sessionId]?.takeUnless { it.isEmpty }

fun Map<Long, SessionBreathing>.hasActiveSession(sessionId: Long): Boolean = getActiveSession(sessionId) != null
