package app.analytics

/**
 * awaitReady suspends, so it must be called from a coroutine.
 */
interface AnalyticsConsent {
  fun isEnabled(): Boolean

  suspend fun awaitReady(): Boolean

  fun isReady(): Boolean
}
