/*
 * Reports whether audio upload may run, returning true only when the social-media setting is on,
 * the refreshed user is registered and premium status holds.
 */
package com.lanvolio.app.usecase

import billing.PremiumSource
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppSettings
import timber.log.Timber

class AudioUploadEnabledUseCase(
    val settings: AppSettings,
    private val signInStatus: AuthStateRepository,
    private val premiumSource: PremiumSource
) {
    suspend operator fun invoke(): Boolean {
        val isEnabledInSettings = settings.showSocialMedia
        // All three values are read before they are combined, so the user refresh and the premium
        // query run on every call.
        val isAuthenticated = signInStatus.refreshUser().isRegisteredUser
        val isPremium = premiumSource.isPremium()
        val isEnabled = isEnabledInSettings && isAuthenticated && isPremium
        if (!isEnabled) {
            Timber.tag("AudioUploadEnabledUseCase")
                .d("Not syncing audio, skipping TASK, enabled:$isEnabledInSettings, authenticated:$isAuthenticated, appPremium:$isPremium")
        }
        return isEnabled
    }
}
