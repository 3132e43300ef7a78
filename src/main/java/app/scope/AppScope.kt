package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide coroutine scope on the main dispatcher. Its [SupervisorJob] means one failed
 * child does not cancel the others.
 */
object AppScope {
  /**
   * Main dispatcher, so children run on the UI thread unless they switch context.
   */
  val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}

/** The process-wide [AppScope.scope]. */
fun appScope(): CoroutineScope = AppScope.scope
