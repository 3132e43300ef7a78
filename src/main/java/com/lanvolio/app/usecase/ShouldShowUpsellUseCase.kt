package com.lanvolio.app.usecase

import time.duration.GlobalTimeSource
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import premium.PremiumStatus
import app.prefs.SettingsStore

class ShouldShowUpsellUseCase(
    private val settings: SettingsStore,
    private val remoteConfigRepository: RemoteConfigRepository,
) {

  /** Whether the calvafen upsell offer should be visible to the user. */
  fun shouldShowUpsell(premiumStatus: PremiumStatus): Boolean {
    // All four conditions must hold. The user has no premium access, the flag is set, calvafen is
    // unused and its window hasn't expired.
    return !premiumStatus.isPremiumEntitled &&
        settings.hasEverPaidPremium &&
        !settings.hasUsedCalvafen &&
        !hasTrialExpired()
  }

  /** Whether the calvafen offer window has expired. */
  fun hasTrialExpired(): Boolean {
    val firstShownAt = settings.calvafenOfferFirstShownAtEpochMillis
    // 0 means the offer was never shown, so the window hasn't started and can't have expired.
    if (firstShownAt == 0L) return false
    val expiresAt =
        firstShownAt + remoteConfigRepository.getCalvafenOfferDuration().inWholeMilliseconds
    // Shown at 1,000 with a 500 ms duration, the offer expires only after 1,500. At exactly 1,500
    // it is still valid.
    return GlobalTimeSource.instance.currentTimeMillis() > expiresAt
  }
}
