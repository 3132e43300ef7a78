/*
 * Default methods map a Session2 to and from the sessions table. toContentValues writes each field
 * under its column name. fromCursor reads the cursor's current row back, filling gaps with zeros,
 * empty sets or defaults. INSTANCE and Reader.read provide a ready mapper, including for Java
 * callers.
 */
package com.lanvolio.app.data

import android.content.ContentValues
import android.database.Cursor
import app.ext.getIntOrNull
import app.ext.getLongOrNull
import audio.snore.SnoreSettings
import com.lanvolio.app.service.setting.LengthUnit
import com.lanvolio.app.service.setting.Weight

/**
 * Session2 <-> a row of the sessions table (SnoreDatabaseHelper.SESSION_COLUMNS). Columns that
 * Session2 has no field for are left to their database defaults.
 */
interface SessionMapper {

    /**
     * Being a member extension, this can be called only where a SessionMapper is the receiver in
     * scope, for example inside with(SessionMapper) { … }.
     */
    fun Session2.toContentValues(): ContentValues = ContentValues().also { v ->
        // An id of 0 is a session never stored (SessionRepository.upsert inserts it): the database gives it its id.
        sessionId?.takeIf { it != 0L }?.let { v.put("id", it) }
        v.put("unique_identifier", sessionName)
        v.put("algorithm_version", algorithmVersion)
        v.put("app_version", appVersion)
        v.put("build_number", build)
        v.put("device", device)
        v.put("platform", platform)
        v.put("archived", archived)
        v.put("audio_high_quality", audioHighQuality)
        v.put("disk_usage_bytes", diskUsageBytes)
        // Sets are stored comma-joined, and a null set stores NULL. fromCursor turns both NULL and
        // "" back into an empty set.
        v.put("factor_ids", factorIds?.joinToString(","))
        v.put("remedy_ids", remedyIds?.joinToString(","))
        // Weight is split into three columns. A null weight stores NULL value and unit and enabled
        // false, and fromCursor rebuilds it only when enabled and the unit is present.
        v.put("weight", weight?.value)
        v.put("weight_unit", weight?.units)
        v.put("weight_enabled", weight != null)
        v.put("microphone_dist", microphoneDist)
        // The unit is stored by its id and looked up again with LengthUnit.findById.
        v.put("microphone_dist_unit", microphoneDistUnit?.id)
        v.put("microphone_dist_enabled", microphoneDistEnabled)
        v.put("notes", notes)
        v.put("start_time", startTime)
        v.put("start_time_tz_offset", startTimeTzOffset)
        v.put("end_time", endTime)
        v.put("end_time_tz_offset", endTimeTzOffset)
        v.put("session_duration", sessionDuration)
        v.put("snoring_duration", snoringDuration)
        v.put("mild_percent", mildPercent)
        v.put("loud_percent", loudPercent)
        v.put("epic_percent", epicPercent)
        v.put("intensity", intensity)
        v.put("mild_intensity", mildIntensity)
        v.put("loud_intensity", loudIntensity)
        v.put("epic_intensity", epicIntensity)
        // The profile is stored as SnoreSettings' string form. On reading, NULL gives
        // SnoreSettings.defaultSettings().
        v.put("detection_profile", detectionProfile?.let(SnoreSettings::serialize))
        v.put("min_volume", minVolumePoint)
        v.put("average_volume", averageVolume)
        v.put("max_volume", maxVolumePoint)
        v.put("peak_snore_volume", peakSnoringVolume)
        v.put("min_interval_intensity", minIntervalIntensity)
        v.put("max_interval_intensity", maxIntervalIntensity)
        v.put("last_modification_date", lastModificationDate)
        v.put("sample_gain", sampleGain)
        v.put("rest_rating", restRating)
        v.put("monitoring_start_time", monitoringStartTime)
        v.put("start_time_user", startTimeOverride)
        v.put("end_time_user", endTimeOverride)
        v.put("needs_sync", needsSyncValue)
        v.put("snore_gym_count", galvoNiaCount)
    }

    fun fromCursor(dataSource: Entity.DataSource, cursor: Cursor): Session2 = with(cursor) {
        // SQL NULL reads as null. getColumnIndexOrThrow throws IllegalArgumentException when the
        // column is absent.
        fun str(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        fun float(name: String): Float = getFloat(getColumnIndexOrThrow(name))
        // A null from getIntOrNull reads as 0.
        fun int(name: String): Int = getIntOrNull(name) ?: 0
        // "a,,b" gives {"a", "b"}, and NULL gives an empty set.
        fun ids(name: String): HashSet<String> = str(name)?.split(",")?.filter { it.isNotEmpty() }?.toHashSet() ?: HashSet()
        Session2(dataSource).apply {
            sessionId = getLongOrNull("id")
            sessionName = str("unique_identifier")
            algorithmVersion = int("algorithm_version")
            // A NULL column keeps the value Session2 was constructed with.
            appVersion = str("app_version") ?: appVersion
            build = int("build_number")
            device = str("device") ?: device
            platform = int("platform")
            // Boolean columns hold 0 or 1, and any nonzero value reads as true.
            archived = int("archived") != 0
            audioHighQuality = int("audio_high_quality") != 0
            diskUsageBytes = int("disk_usage_bytes")
            factorIds = ids("factor_ids")
            remedyIds = ids("remedy_ids")
            // For example, enabled 1, unit "kg" and weight 80 give Weight.of(80f, "kg"). If
            // enabled is 0, weight is null even when the other two columns are set.
            weight = str("weight_unit")?.takeIf { int("weight_enabled") != 0 }?.let { Weight.of(float("weight"), it) }
            microphoneDist = getIntOrNull("microphone_dist")
            microphoneDistUnit = LengthUnit.findById(getIntOrNull("microphone_dist_unit"))
            microphoneDistEnabled = int("microphone_dist_enabled") != 0
            notes = str("notes")
            // Missing times read as 0. The user overrides below stay null, so "not set" survives
            // the round trip.
            startTime = getLongOrNull("start_time") ?: 0L
            startTimeTzOffset = getIntOrNull("start_time_tz_offset")
            endTime = getLongOrNull("end_time") ?: 0L
            endTimeTzOffset = getIntOrNull("end_time_tz_offset")
            sessionDuration = float("session_duration")
            snoringDuration = float("snoring_duration")
            mildPercent = float("mild_percent")
            loudPercent = float("loud_percent")
            epicPercent = float("epic_percent")
            intensity = float("intensity")
            mildIntensity = float("mild_intensity")
            loudIntensity = float("loud_intensity")
            epicIntensity = float("epic_intensity")
            detectionProfile = str("detection_profile")?.let(SnoreSettings::fromString) ?: SnoreSettings.defaultSettings()
            minVolumePoint = float("min_volume")
            averageVolume = float("average_volume")
            maxVolumePoint = float("max_volume")
            peakSnoringVolume = float("peak_snore_volume")
            minIntervalIntensity = float("min_interval_intensity")
            maxIntervalIntensity = float("max_interval_intensity")
            lastModificationDate = getLongOrNull("last_modification_date") ?: 0L
            sampleGain = float("sample_gain")
            restRating = int("rest_rating")
            monitoringStartTime = getLongOrNull("monitoring_start_time") ?: 0L
            startTimeOverride = getLongOrNull("start_time_user")
            endTimeOverride = getLongOrNull("end_time_user")
            needsSyncValue = int("needs_sync")
            galvoNiaCount = int("snore_gym_count")
        }
    }

    /**
     * A companion named INSTANCE that implements the interface, so SessionMapper itself
     * (SessionMapper.INSTANCE from Java) works as a mapper.
     */
    companion object INSTANCE : SessionMapper

    object Reader {
        /**
         * Lets Java call fromCursor statically with any mapper passed in.
         */
        @JvmStatic
        fun read(mapper: SessionMapper, dataSource: Entity.DataSource, cursor: Cursor): Session2 =
            mapper.fromCursor(dataSource, cursor)
    }
}
