/*
 * Checks two derived values of Settings: the sample-recording mode migrated from the old
 * "full-recording" flag, and the recording rate, which depends on the algorithm version. The
 * values are written straight into the preferences, then read back through the properties. A
 * second Settings instance reads them again to show the values were stored.
 */
package com.lanvolio.app.service

import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SamplingFrequency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val settings = Settings(RuntimeEnvironment.getApplication())

    @Test
    fun sampleRecordingMigratesTheOldFullRecordingFlagOnce() {
        // commit() writes at once, so the getter on the next line already sees the old flag.
        settings.preferences.edit().putBoolean("full-recording", true).commit()
        assertEquals(SampleRecording.FULL, settings.sampleRecording)
        // The migrated value is stored, so the old flag no longer counts.
        settings.preferences.edit().putBoolean("full-recording", false).commit()
        assertEquals(SampleRecording.FULL, settings.sampleRecording)
        settings.sampleRecording = SampleRecording.ALL_SNORING
        // A new Settings instance reads the value back from preferences, which shows the setter
        // stores it.
        assertEquals(SampleRecording.ALL_SNORING, Settings(RuntimeEnvironment.getApplication()).sampleRecording)
    }

    @Test
    fun recordingRateFollowsTheSavedQualityFromVersion12() {
        settings.forceAlgorithmVersion = 12
        // From version 12, the default saved quality gives the 24,000 Hz rate.
        assertEquals(SamplingFrequency.FREQUENCY_24000.rate, settings.sampleRateHz)
        settings.audioSaveQuality = AudioSaveQuality.High
        assertEquals(48000, settings.sampleRateHz)
        // Older versions ignore the quality and read the high-quality flag.
        settings.forceAlgorithmVersion = 9
        settings.setAudioHighQuality(false)
        // At version 9 with the high-quality flag off the rate is 12,000 Hz, whatever quality is
        // saved.
        assertEquals(12000, settings.sampleRateHz)
    }
}
