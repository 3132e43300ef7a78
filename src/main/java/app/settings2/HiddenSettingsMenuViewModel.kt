/*
 * Backs the hidden settings menu. At construction it reads stored app settings into a
 * SettingsState, then applies each user change to both the settings and the state. Navigation
 * clicks are not handled here; they are sent as HiddenSettingsAction values on the events channel.
 * It also derives a minimum recording buffer size from the configured sampling frequency, fills a
 * label from the audio manager, and adds the installation id when it arrives.
 */
package app.settings2

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events.EventChannel
import app.events.EventChannels

import com.google.firebase.installations.FirebaseInstallations
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.AudioManager2
import com.lanvolio.app.service.setting.AudioInput
import com.lanvolio.app.service.setting.ReadBufferSize
import com.lanvolio.app.service.setting.RecordBufferSize
import com.lanvolio.app.service.setting.SamplingFrequency
import com.lanvolio.app.service.setting.UserCountryLocator
import com.lanvolio.app.usecase.RunStartupTasksUseCase
import com.lanvolio.audio.detection.api.settings.EventThreshold

import kotlinx.coroutines.launch

class HiddenSettingsMenuViewModel(
    val runStartupTasksUseCase: RunStartupTasksUseCase,
    val settings: AppSettings,
) : ViewModel(), HiddenSettingsMenuCallbacks {
    /**
     * The state object shown by the screen. The init block and the callbacks write into it
     * directly.
     */
    val state: SettingsState = SettingsState()
    /**
     * Nothing in this class reads this channel; the actions go to whatever collects it.
     */
    val events: EventChannel<HiddenSettingsAction> = EventChannels.create()

    /**
     * Seeds the state from stored settings so the menu opens with current values. The callbacks
     * below keep settings and state matched afterwards.
     */
    init {
        state.sampleRate = settings.minimumSessionMinutes2
        state.locator = settings.userCountryLocator
        state.audioInput = settings.audioInput
        state.eventThreshold = settings.eventThreshold

        state.recordBufferSize = settings.recordBufferSize
        state.readBufferSize = settings.readBufferSize
        state.prebufferCount = settings.sessionMinBattery2
        state.autoStart = settings.isSamplePreprocessingEnabled2
        state.showHints = settings.isAudioUncompressed2
        loadHiddenFlags()
        updateMinBufferSize()
        // The id arrives asynchronously, so state.name is set later. Only a success listener is
        // attached, so if the request fails, name keeps its initial value.
        FirebaseInstallations
            .getInstance()
            .id
            .addOnSuccessListener { setInstallationId(id = it) }
    }

    /**
     * The four click handlers only send an action. They write nothing to settings or state.
     */
    override fun onTestDataClicked() {
        events.send(HiddenSettingsAction.TestData)
    }

    override fun onManualTestsClicked() {
        events.send(HiddenSettingsAction.ManualTests)
    }

    override fun onImexDataClicked() {
        events.send(HiddenSettingsAction.ImexData)
    }

    override fun onDataGeneratorClicked() {
        events.send(HiddenSettingsAction.DataGenerator)
    }

    /**
     * Each selection handler writes settings first and state second, so the stored value and the
     * shown value agree once the call returns.
     */
    override fun onBufferCountSelected(selected: Int) {
        settings.minimumSessionMinutes = selected
        state.sampleRate = selected
    }

    override fun onAudioInputSelected(selected: AudioInput) {
        settings.audioInput = selected
        state.audioInput = selected
    }

    override fun onRecordBufferSizeSelected(selected: RecordBufferSize) {
        settings.recordBufferSize = selected
        state.recordBufferSize = selected
    }

    override fun onReadBufferSizeSelected(selected: ReadBufferSize) {
        settings.readBufferSize = selected
        state.readBufferSize = selected
    }

    override fun onEventThresholdSelected(selected: EventThreshold) {
        settings.eventThreshold = selected
        state.eventThreshold = selected
    }

    override fun onCountrySelected(selected: UserCountryLocator) {
        settings.userCountryLocator = selected
        state.locator = selected
    }

    override fun onExperimentalToggled(enabled: Boolean) {
        settings.samplePreprocessingEnabled = enabled
        state.autoStart = enabled
    }

    override fun onDetectionToggled(enabled: Boolean) {
        settings.audioUncompressed = enabled
        state.showHints = enabled
    }

    override fun onRunStartupTasks() {
        // Runs in viewModelScope, so clearing the ViewModel cancels the tasks. isMonitoring is true
        // while run() is suspended.
        viewModelScope.launch {
            state.isMonitoring = true
            runStartupTasksUseCase.run()
            state.isMonitoring = false
        }
    }

    override fun onInputGainChanged(selected: Int) {
        settings.sessionMinBattery = selected
        state.prebufferCount = selected
    }

    override fun onDismiss() {
    }

    private fun setInstallationId(id: String) {
        state.name = id
    }

    /**
     * Picks the high or low sampling frequency by isAudioQualityHigh2. FREQUENCY_NATIVE resolves
     * to the device's native output rate for the system stream. For example, with quality low and
     * lowSamplingFrequency set to FREQUENCY_NATIVE, the device rate is used; any other value
     * supplies its own rate field.
     */
    private fun updateMinBufferSize() {
        var samplingFrequency =
            if (settings.isAudioQualityHigh2) {
                settings.highSamplingFrequency
            } else {
                settings.lowSamplingFrequency
            }
        var sampleFrequency =
            if (samplingFrequency == SamplingFrequency.FREQUENCY_NATIVE) {
                AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_SYSTEM)
            } else {
                samplingFrequency.rate
            }
        // getMinBufferSize returns a byte count for mono 16-bit PCM, or a negative error code if
        // the rate is unsupported. Either result is stored as it is.
        val size =
            AudioRecord.getMinBufferSize(
                sampleFrequency,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
        // Computed only during init, so later changes to the sampling settings do not refresh it.
        state.offset = size
    }

    private fun loadHiddenFlags() {
        // Resolves AudioManager2 from Koin's global container rather than the constructor, so Koin
        // must be started before this view model is created.
        org.koin.java.KoinJavaComponent.get<AudioManager2>(AudioManager2::class.java).let {
            state.label = it.recordingDescription
        }
    }
}
