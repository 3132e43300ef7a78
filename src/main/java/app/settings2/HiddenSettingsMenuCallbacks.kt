/*
 * Declares the user actions the hidden settings menu reports, from navigation clicks to audio,
 * country and flag changes. HiddenSettingsMenuViewModel implements it by writing each selection to
 * settings and to its state.
 */
package app.settings2

import com.lanvolio.app.service.setting.AudioInput
import com.lanvolio.app.service.setting.ReadBufferSize
import com.lanvolio.app.service.setting.RecordBufferSize
import com.lanvolio.app.service.setting.UserCountryLocator
import com.lanvolio.audio.detection.api.settings.EventThreshold

interface HiddenSettingsMenuCallbacks {
    fun onDismiss()

    fun onTestDataClicked()

    fun onManualTestsClicked()

    fun onImexDataClicked()

    fun onDataGeneratorClicked()

    fun onCountrySelected(selected: UserCountryLocator)

    /**
     * Starts the startup tasks. The view model sets state.isMonitoring while they run.
     */
    fun onRunStartupTasks()

    fun onBufferCountSelected(selected: Int)

    fun onAudioInputSelected(selected: AudioInput)

    fun onRecordBufferSizeSelected(selected: RecordBufferSize)

    fun onReadBufferSizeSelected(selected: ReadBufferSize)

    fun onEventThresholdSelected(selected: EventThreshold)

    fun onInputGainChanged(selected: Int)

    fun onExperimentalToggled(enabled: Boolean)

    fun onDetectionToggled(enabled: Boolean)
}
