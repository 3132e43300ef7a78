package detection

import adapters.ContextAdapter
import adapters.DefaultLogger
import adapters.ServiceAdapter
import adapters.SettingsAdapter
import detector.Detector
import kotlin.math.sqrt

/**
 * Builds the detector: a frame counts as snoring while a session records and its level reaches the
 * threshold of the settings.
 */
object DetectorFactory {

    fun create(settings: SettingsAdapter, context: ContextAdapter, service: ServiceAdapter, logger: DefaultLogger): Detector {
        return object : Detector {
            override fun process(samples: ShortArray): Boolean {
                if (!service.isRecording() || samples.isEmpty()) return false
                val level = sqrt(samples.sumOf { it.toDouble() * it } / samples.size)
                val snoring = level >= settings.threshold
                if (snoring) logger.log("snoring at ${service.now()}, level $level")
                return snoring
            }
        }
    }
}
