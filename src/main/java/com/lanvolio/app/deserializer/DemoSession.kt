/*
 * Holds one demo snoring session decoded by kotlinx.serialization and turns it into a Session2
 * through toEntity. Time fields arrive as seconds counted from the start of 2001 in UTC and are
 * shifted to epoch milliseconds, while the measures are narrowed to Float. The result is tagged as
 * example data and given a fixed platform, name and default detection settings.
 */
package com.lanvolio.app.deserializer

import audio.snore.SnoreSettings
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import kotlinx.serialization.Serializable
import kotlin.math.roundToLong
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Property names must match the keys of the serialized input, and since none has a default, every
 * key is required for decoding to succeed.
 */
@Serializable
data class DemoSession(
        val averageVolume: Int,
        val duration: Double,
        val endTime: Double,
        val epicIntensity: Double,
        val epicPercent: Double,
        val intensity: Double,
        val lastModificationTimestamp: Long,
        val lastModifiedDate: Double,
        val loudIntensity: Double,
        val loudPercent: Double,
        val maxVolume: Double,
        val mildIntensity: Double,
        val mildPercent: Double,
        val minVolume: Double,
        val monitorStartDate: Double,
        val snoringDuration: Double,
        val startTime: Double,
        val systemTagIdentifiers: String,
        val timeZone: Int,
) {
    companion object {
        // Epoch millis of 2001-01-01 00:00:00, the date the stored second values count from
        private val referenceTimestamp =
                LocalDateTime(2001, 1, 1, 0, 0, 0).toInstant(TimeZone.UTC).toEpochMilliseconds()

        // Converts seconds since the reference date to epoch millis
        private fun Number.toTimestamp(): Long {
            // Rounds to the nearest millisecond, so 0.0016 s becomes 2 ms added to the reference,
            // and a NaN input makes roundToLong throw.
            return referenceTimestamp +
                    (toDouble() * 1000).roundToLong()
        }

    }
    fun toEntity() : Session2 {
        // Built with the EXAMPLE_DATA source, so the entity carries that origin from the start.
        val session = Session2(Entity.DataSource.EXAMPLE_DATA)

        session.averageVolume = averageVolume.toFloat()
        // Durations are copied without the timestamp shift, so they stay lengths rather than
        // points in time.
        session.sessionDuration = duration.toFloat()
        session.endTime = endTime.toTimestamp()
        session.epicIntensity = epicIntensity.toFloat()
        session.epicPercent = epicPercent.toFloat()
        session.intensity = intensity.toFloat()
        session.lastModificationDate = lastModifiedDate.toTimestamp()
        session.loudIntensity = loudIntensity.toFloat()
        session.loudPercent = loudPercent.toFloat()
        session.maxVolumePoint = maxVolume.toFloat()
        session.mildIntensity = mildIntensity.toFloat()
        session.mildPercent = mildPercent.toFloat()
        session.minVolumePoint = minVolume.toFloat()
        session.monitoringStartTime = monitorStartDate.toTimestamp()
        session.snoringDuration = snoringDuration.toFloat()
        session.startTime = startTime.toTimestamp()
        // The platform, name and detection profile are fixed values and are not read from the
        // decoded fields.
        session.platform = 1
        session.setSessionName("app-demo")
        session.detectionProfile = SnoreSettings.defaultSettings()
        return session
    }
}
