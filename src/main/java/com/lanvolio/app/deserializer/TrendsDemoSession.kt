/*
 * Turns one serialized demo session record into an app session and its breathing summary.
 * toEntityPair reads the start and end times as local date-times in the device's current time
 * zone. It fills fixed recording settings, copies the snore figures and maps remedy and factor
 * names to ids. It returns both objects together as a pair.
 */
package com.lanvolio.app.deserializer

import app.sessiondetail.model.SessionBreathing
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.app.service.setting.LengthUnit
import com.lanvolio.app.service.setting.Weight
import kotlinx.serialization.Serializable
import audio.snore.SnoreSettings
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

@Serializable
data class TrendsDemoSession(
    val startTime: String,
    val endTime: String,
    val duration: Double,
    val snoringDuration: Double,
    val snoreScore: Float,
    val mildPercent: Float,
    val loudPercent: Float,
    val epicPercent: Float,
    val mildIntensity: Float,
    val loudIntensity: Float,
    val epicIntensity: Float,
    val weightKg: Int? = null,
    val restRating: Int? = null,
    val remedies: List<String> = emptyList(),
    val factors: List<String> = emptyList(),
    val breathFlowStable: Float = 0f,
    val breathFlowReduced: Float = 0f,
    val breathFlowLow: Float = 0f,
    val breathingRate: Float = 0f,
    val breathingRateP5: Float = 0f,
    val breathingRateP25: Float = 0f,
    val breathingRateP75: Float = 0f,
    val breathingRateP95: Float = 0f,
    val breathingDisturbancesPerHour: Float = 0f,
) {
    /**
     * The data source defaults to EXAMPLE_DATA. The breathing row is built with 0L as its first
     * argument.
     */
    fun toEntityPair(dataSource: Entity.DataSource = Entity.DataSource.EXAMPLE_DATA): Pair<Session2, SessionBreathing> {
        // Fixed recording settings make every demo session look like a high-quality recording at
        // 70 cm with the quiet detection profile.
        val session = Session2(dataSource).also {
            it.archived = false
            it.audioHighQuality = true
            it.microphoneDist = 70
            it.microphoneDistUnit = LengthUnit.CM
            it.notes = ""
            it.minVolumePoint = 0f
            it.maxVolumePoint = 250f
            it.detectionProfile = SnoreSettings.defaultQuiet()
        }
        // This holds a TimeZone, not a format, so the same demo strings give different epoch
        // milliseconds on devices in different zones.
        val isoDateFormat = TimeZone.currentSystemDefault()
        // The strings must be ISO local date-times; LocalDateTime.parse throws on any other text.
        val startTime = LocalDateTime.parse(startTime)
        val endTime = LocalDateTime.parse(endTime)

        session.startTime = startTime.toInstant(isoDateFormat).toEpochMilliseconds()
        session.startTimeTzOffset = offsetDifference(startTime, isoDateFormat)
        // Monitoring start and the end override mirror the parsed times, so no separate override
        // window exists.
        session.monitoringStartTime = session.startTime
        session.endTime = endTime.toInstant(isoDateFormat).toEpochMilliseconds()
        session.endTimeOverride = session.endTime
        session.endTimeTzOffset = offsetDifference(endTime, isoDateFormat)
        // Double durations are narrowed to Float here.
        session.sessionDuration = duration.toFloat()
        session.snoringDuration = snoringDuration.toFloat()
        session.intensity = snoreScore
        session.mildIntensity = mildIntensity
        session.loudIntensity = loudIntensity
        session.epicIntensity = epicIntensity
        session.mildPercent = mildPercent
        session.loudPercent = loudPercent
        session.epicPercent = epicPercent

        // A missing weight falls back to 60 kg.
        session.weight = Weight.KG((weightKg ?: 60).toFloat())
        // Without a rating, Session2 keeps its own default.
        restRating?.let { session.restRating = it }

        // Entries that cannot be resolved are skipped
        session.remedyIds = remedies.mapNotNull { SystemSleepInfluence.getCorrectInfluenceId(it) }.toHashSet()
        // toHashSet drops duplicates, so two names resolving to the same id leave one entry.
        session.factorIds = factors.mapNotNull { SystemSleepInfluence.getCorrectInfluenceId(it) }.toHashSet()

        // Breathing values missing from the JSON arrive here as 0f.
        val breathing = SessionBreathing(
            0L,
            breathFlowStable,
            breathFlowReduced,
            breathFlowLow,
            breathingRate,
            breathingRateP5,
            breathingRateP25,
            breathingRateP75,
            breathingRateP95,
            breathingDisturbancesPerHour,
        )

        return Pair(session, breathing)
    }
}
