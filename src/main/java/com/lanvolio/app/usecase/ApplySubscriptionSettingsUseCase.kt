/*
 * Brings stored settings in line with the subscription. When the flag is true, it resets sample
 * recording and replaces a premium soundscape with STREAM. Audio sync is always switched off.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.Soundscape

/**
 * Adjusts app settings to comply with the subscription.
 * */
class ApplySubscriptionSettingsUseCase(
    private val settings: AppSettings,
    private val syncAudio: SyncAudioUseCase
) {
    fun resetSettingsForSubscription(fullOrFirebaseSubscription: Boolean) {
        if (fullOrFirebaseSubscription) {
            settings.setSampleRecording(SampleRecording.TOP_SAMPLES)
            val selectedSoundscape = settings.getSoundscape()
            // A premium soundscape becomes null and falls back to STREAM below; a non-premium one
            // is written back unchanged.
            val soundscape = if (selectedSoundscape.isPremiumItem) null else selectedSoundscape
            settings.setSoundscape(soundscape ?: Soundscape.STREAM)
        }

        // This runs for either flag value. The setting is cleared before the running sync is
        // stopped.
        settings.isSyncAudioEnabled = false
        syncAudio.stop()
    }
}
