package com.lanvolio.app.usecase

import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.Tab
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.usecase.Overlay.OverlayContext

class GalvoNiaOverlayUseCase(
    private val galvoNiaHelper: GymAppLauncher,
    private val settings: AppSettings) {

    enum class Result { None, Alert, LegacyReminder }

    fun setOverlayDismissed() {
        settings.hasShownGalvoNiaAlert = true
    }

    fun decideOverlayResult(context: OverlayContext): Result {
        // If Snore Gym is not enabled, nothing is shown.
        if (!AppConfig.isGalvoNiaEnabled) {
            return Result.None
        }

        // If Snore Gym is already installed, we're in a mode where we don't show alerts since
        // they'd be useless.
        if (galvoNiaHelper.isGymAppInstalled()) {
            return Result.None
        }

        // If the overlay should be suppressed, do not show.
        if (settings.hasShownGalvoNiaAlert) {
            return Result.None
        }

        // Checked before the session count and tab, so legacy users get the reminder on any tab
        // and from the first session.
        if (context.premiumStatus.legacyPremium) {
            return Result.LegacyReminder
        }

        // Show the alert only after 3 sessions and not on the results tab.
        if (context.sessionCount >= 3 && context.selectedTab != Tab.RESULTS) {
            return Result.Alert
        }

        return Result.None
    }
}
