/*
 * Decides whether the cloud sign-in prompt may show, and every condition must hold.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.AppConfig
import app.prefs.SettingsStore

class CloudSignInPromptRule(
    private val settings: SettingsStore,
) {
    /**
     * Example: 9 sessions fails, while 10 passes only if the displayed date is still 0 and the
     * user is not registered.
     */
    fun canShowCloudSignIn(context: Overlay.OverlayContext): Boolean =
        AppConfig.settings.isDebugSettingEnabled &&
            !settings.isFirstRun &&
            context.premiumStatus.isPremiumEntitled &&
            context.sessionCount >= 10 &&
            settings.cloudSignInPageDisplayedDate == 0L &&
            context.signInStatus.isNotRegistered
}
