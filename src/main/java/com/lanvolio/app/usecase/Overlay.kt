package com.lanvolio.app.usecase

import app.sessiondetail.model.SignInStatus
import com.lanvolio.app.ui.NavAction
import com.lanvolio.app.ui.Tab
import premium.PremiumStatus

/** The start-up overlays (alerts, promotions, ads) and what decides them. */
object Overlay {
    /** The app's state when an overlay may be shown: built by [NextStartupEventUseCase]. */
    data class OverlayContext(
        val sessionCount: Int,
        val isResumableSession: Boolean,
        val lastSessionId: Long,
        val previousTab: Tab?,
        val selectedTab: Tab,
        val premiumStatus: PremiumStatus,
        val isAppStartedRecently: Boolean,
        val signInStatus: SignInStatus,
        val pendingIntentEvent: NavAction,
    )
}
