package com.lanvolio.app.usecase

import time.duration.GlobalTimeSource
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.RemoteSettingsStore
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import logging.Logger2
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import premium.PremiumStatus
import premium.PremiumStatusSource
import app.rating.RatingPreferences

class ShouldShowRatingPopupUseCase(
    private val ratingPreferences: RatingPreferences,
    private val remoteSettings: RemoteSettingsStore,
    private val premiumStatus: PremiumStatusSource,
    private val sessionRepository: SessionRepository,
) {
  /**
   * Check if the user has enough sessions for us to request a rating
   *
   * The required session count depends on whether the user has premium access.
   */
  private fun hasEnoughSessions(premiumStatus: PremiumStatus, sessionCount: Int): Boolean {
    // Only show request to rate for user if we have enough session count
    return sessionCount >=
        if (premiumStatus.isPremiumEntitled) {
          // The check is >=, so reaching the threshold exactly is enough.
          remoteSettings.reviewRequestSessionCountPremium
        } else {
          remoteSettings.reviewRequestSessionCountFree
        }
  }

  private fun hasRatingCooldownPassed(): Boolean {
    // The comparison below is strict, so exactly 30 days since the popup was last shown is not yet
    // enough.
    val daysSinceRating =
        (GlobalTimeSource.instance.currentTimeMillis() - ratingPreferences.rateDialogLastShown).milliseconds
    Logger2.tag(TAG).debug("Days since last rating popup = ${daysSinceRating.toString()}")
    return daysSinceRating > 30.days
  }

  // Banner checks based on session count and the day the banner was last shown
  fun shouldShowForContext(context: StartSessionContext): Boolean {
    if (ratingPreferences.hasRatedApp) return false

    val showBannerSessionCount = ratingPreferences.showBannerSessionCount
    // A stored threshold of 0 or less turns off the session-count trigger.
    if (showBannerSessionCount > 0 && context.sessionCount >= showBannerSessionCount) return true

    // Both dates use the device's default zone, so "same day" follows local midnight.
    val todayDate = LocalDate.now()
    val lastShownDate =
        Instant.ofEpochMilli(ratingPreferences.lastBannerShownTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

    // The banner stays visible for the rest of the day it was first shown. On any other day the
    // stored time is reset to 0, so it no longer matches.
    return if (todayDate == lastShownDate) {
      true
    } else {
      if (ratingPreferences.lastBannerShownTime > 0) {
        ratingPreferences.lastBannerShownTime = 0
      }
      false
    }
  }

  // Popup check for the overlay's premium status and session count
  fun shouldShowForOverlay(overlayContext: Overlay.OverlayContext): Boolean {
    return shouldShowPopup(
        premiumStatus = overlayContext.premiumStatus, sessionCount = overlayContext.sessionCount)
  }

  fun shouldShowPopup(premiumStatus: PremiumStatus, sessionCount: Int): Boolean {
    val calendar = GlobalTimeSource.instance.currentTime()
    // 9..21 is inclusive, so the popup can show from 9:00 up to 21:59.
    val currentHour = calendar.hour

    // Every check is evaluated, even after one has failed
    return (currentHour in 9..21) and
        !ratingPreferences.hasRatedApp and
        // Because `and` doesn't short-circuit, the cooldown is computed and logged on every call,
        // even outside the allowed hours.
        hasRatingCooldownPassed() and
        hasEnoughSessions(premiumStatus = premiumStatus, sessionCount = sessionCount)
  }

  companion object {
    private const val TAG = "ShouldShowRatingPopupUseCase"
  }
}
