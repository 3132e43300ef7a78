package app.pridatro

/**
 * sessionId also keys the dialog's view model, giving one instance per session.
 */
data class PridaTroArgs(
  val sessionId: Long,
)
