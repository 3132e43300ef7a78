package app.ads4

import com.lanvolio.app.repository.SessionRepository
import app.prefs.SettingsStore

class SetAdWatchedForCurrentSessionCountUseCase(
    private val appSettings: SettingsStore,
    private val sessionRepository: SessionRepository
) {

    /**
     * Stores the session count for when an ad is watched.
     */
    suspend fun updateSessionAdCount() {
        val currentSessionCount = sessionRepository.getSessionCount()
        // After storing N, AdEligibilityUseCase shows no ad while the session count is at most N.
        appSettings.watchedAdForSessionCount = currentSessionCount
    }
}
