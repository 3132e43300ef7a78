package app.analytics

/**
 * requestConsent suspends, so it must be called from a coroutine.
 */
interface AnalyticsConsent {
  fun isConsentGiven(): Boolean

  suspend fun requestConsent(): Boolean

  fun isConsentRequired(): Boolean
}
