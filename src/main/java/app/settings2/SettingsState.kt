/*
 * Holds the values of a settings screen for Compose. Each var is backed by snapshot state, so a
 * composable that reads it recomposes when it is assigned. The paired vals supply the choices
 * offered for each setting.
 */
package app.settings2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.AudioInput
import com.lanvolio.app.service.setting.ReadBufferSize
import com.lanvolio.app.service.setting.RecordBufferSize
import com.lanvolio.app.service.setting.UserCountryLocator
import com.lanvolio.audio.detection.api.settings.EventThreshold
import kotlin.enums.enumEntries

class SettingsState {
    var isMonitoring by mutableStateOf(false)
    /**
     * mutableIntStateOf holds an Int without boxing it; prebufferCount and offset use the same
     * kind of state.
     */
    var sampleRate by mutableIntStateOf(1)

    val delayOptions = listOf(0, 1, 5, 10, 30)
    var locator by mutableStateOf(UserCountryLocator.SIM)
    /**
     * enumEntries lists the constants in declaration order, and that order is used for each
     * options list here.
     */
    val locatorOptions = enumEntries<UserCountryLocator>()
    var audioInput by mutableStateOf(AudioInput.DEFAULT)
    val audioInputOptions = enumEntries<AudioInput>()

    var eventThreshold by mutableStateOf(EventThreshold.DB_3)
    val eventThresholdOptions = enumEntries<EventThreshold>()
    var recordBufferSize by mutableStateOf(RecordBufferSize.M_10)
    val recordBufferSizeOptions = enumEntries<RecordBufferSize>()
    var readBufferSize by mutableStateOf(ReadBufferSize.M_8)
    val readBufferSizeOptions = enumEntries<ReadBufferSize>()
    var prebufferCount by mutableIntStateOf(10)
    /**
     * Flattening the one-element list of a range gives the integers 1 through 100 inclusive, which
     * is 100 entries.
     */
    val rangeValues = listOf(1..100).flatten()

    var autoStart by mutableStateOf(false)
    var showHints by mutableStateOf(false)
    var offset by mutableIntStateOf(0)
    var label by mutableStateOf("")
    var name by mutableStateOf("")
}
