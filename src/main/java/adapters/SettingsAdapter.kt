package adapters

import com.lanvolio.app.service.Settings
import detection.DetectionSettings

/**
 * What the detector reads from the settings: the sample rate and the snoring threshold.
 */
class SettingsAdapter(private val settings: Settings, private val detectionSettings: DetectionSettings) {
    val sampleRateHz get() = settings.getSampleRateHz()

    val threshold get() = detectionSettings.threshold
}
