/*
 * Carries the id of the session the rest rating prompt is shown for.
 */
package app.pridatro

data class RestRatingPromptArgs(
  val sessionId: Long,
)
