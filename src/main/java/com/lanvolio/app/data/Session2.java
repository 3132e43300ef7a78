/*
 * Stores one monitoring session: recorded start and end as epoch milliseconds with millisecond
 * zone offsets, optional overrides for both ends, and the session's intensity, volume and duration
 * figures. getMonitoringStartMillis picks the monitoring start or falls back to startTime, and
 * getStartTimeOrOverride and getEndTimeOrOverride prefer a non-zero override.
 * getEffectiveStartTime and getEffectiveEndTime clamp an override inside the recorded range.
 * Calendar getters pass these times with the stored offsets to DateUtil.calendarFor, and the night
 * and session-time-setting getters move a start before 9 am back one day. setEndTime also writes
 * endTimeOverride, so both end values match afterwards.
 */
package com.lanvolio.app.data;

import android.os.Build;

import androidx.annotation.NonNull;

import audio.snore.SnoreSettings;

import com.lanvolio.app.service.setting.LengthUnit;
import com.lanvolio.app.service.setting.Weight;
import com.lanvolio.app.util.DateUtil;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import samples.AmplitudeSample;

import org.jetbrains.annotations.NotNull;

public class Session2 extends Entity implements AmplitudeSample {
    public Long sessionId;
    public int algorithmVersion;
    public String appVersion = "N/A";
    public int build = 0;
    /**
     * Manufacturer and product names joined with no separator.
     */
    public String device = Build.MANUFACTURER + Build.PRODUCT;
    public int platform = 2;
    public boolean archived;
    public boolean audioHighQuality;
    public int diskUsageBytes;
    public String sessionName;
    public HashSet<String> factorIds;
    public HashSet<String> remedyIds;
    public Weight weight;
    public boolean microphoneDistEnabled;
    public Integer microphoneDist;
    public LengthUnit microphoneDistUnit;
    public String notes;
    /**
     * Epoch milliseconds when monitoring began. A value of 0 means unset and makes
     * getMonitoringStartMillis fall back to startTime.
     */
    public long monitoringStartTime;
    /**
     * Milliseconds, as TimeZone.getOffset returns them; null means unknown.
     */
    public Integer startTimeTzOffset;
    public long endTime;
    public Integer endTimeTzOffset;
    public long lastSyncTime;
    public float snoringDuration;
    public float sessionDuration;
    /**
     * Recorded start in epoch milliseconds, as endTime is for the end.
     */
    public long startTime;
    /**
     * Start override in epoch milliseconds. getStartTimeOrOverride treats both null and 0 as no
     * override.
     */
    public Long startTimeOverride;
    public SnoreSettings detectionProfile;
    public float intensity;
    public float mildIntensity;
    public float loudIntensity;
    public float epicIntensity;
    public float mildPercent;
    public float loudPercent;
    public float epicPercent;
    public int restRating;
    public float averageVolume;
    public float minVolumePoint;
    public float maxVolumePoint;
    public float peakSnoringVolume;
    public float minIntervalIntensity;
    public float maxIntervalIntensity;
    public float sampleGain = 30.0F;
    /**
     * getEndTimeOrOverride treats null or 0 as no override, and setEndTime fills this field with
     * the same value as endTime.
     */
    public Long endTimeOverride;
    public boolean flagR = true;
    public boolean flagS = true;
    /**
     * An int flag behind getNeedsSync and setNeedsSync: any non-zero value reads as true, and the
     * setter writes only 1 or 0.
     */
    public int needsSyncValue = 0;
    public int galvoNiaCount = 0;
    public boolean syncEnabled;
    public long lastModificationDate;
    public boolean isHidden = false;
    public boolean percentagesComputed;

    public Session2(DataSource source) {
        super(source);
    }

    @Override
    public void setDetectionProfile(SnoreSettings detectionProfile) {
        this.detectionProfile = detectionProfile;
    }

    public void setEndTimeOverride(Long endTimeOverride) {
        this.endTimeOverride = endTimeOverride;
    }

    @Override
    public float getSnoringDuration() {
        return this.snoringDuration;
    }

    public void setEpicPercent(float epicPercent) {
        this.epicPercent = epicPercent;
    }

    @Override
    public Calendar getCalendar() {
        // Uses the monitoring start, which can differ from startTime, together with the start
        // offset.
        return DateUtil.calendarFor(this.getMonitoringStartMillis(), this.startTimeTzOffset);
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    @Override
    public void setSnoringDuration(float snoringDurationSeconds) {
        this.snoringDuration = snoringDurationSeconds;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoudPercent(float loudPercent) {
        this.loudPercent = loudPercent;
    }

    @Override
    public float getMaxIntervalIntensity() {
        return maxIntervalIntensity;
    }

    public void setMildPercent(float mildPercent) {
        this.mildPercent = mildPercent;
    }

    @Override
    public void setMinIntervalIntensity(float minIntervalIntensity) {
        this.minIntervalIntensity = minIntervalIntensity;
    }

    public void setMonitoringStartTime(long millis) {
        this.monitoringStartTime = millis;
    }

    @Override
    public void setDiskUsageBytes(int diskUsageBytes) {
        this.diskUsageBytes = diskUsageBytes;
    }

    public void setSampleGain(float gain) {
        this.sampleGain = gain;
    }

    /**
     * Uses the recorded startTime and endTime, ignoring overrides and monitoringStartTime. An end
     * before the start, including an unset end of 0, gives 0 rather than a negative count.
     */
    public long getTotalDurationSeconds() {
        long seconds = ((endTime - startTime)) / 1000;
        if (seconds < 0) {
            return 0;
        }
        return seconds;
    }

    /**
     * The offset is taken at the monitoring instant, so any daylight saving in force at that
     * moment is included.
     */
    public void setMonitoringStart(Calendar calendar) {
        this.monitoringStartTime = calendar.getTimeInMillis();
        this.startTimeTzOffset = calendar.getTimeZone().getOffset(this.monitoringStartTime);
    }

    /** The night's snore score: the stored intensity. */
    public float getSnoreScore() {
        return intensity;
    }

    /** Time in bed: the override-aware length of the session. */
    public long getTimeInBedSeconds() {
        return getEffectiveDurationSeconds();
    }

    /**
     * Delegates to detectionProfile, which must be set; a null profile throws
     * NullPointerException.
     */
    public float getDetectionScore() {
        return (float) detectionProfile.scaledAmplitudeIntensity(this);
    }

    public void setStartTimeTzOffset(Integer offset) {
        this.startTimeTzOffset = offset;
    }

    /**
     * Based on the recorded startTime, not the monitoring start or an override. For example, a
     * start at 02:30 on the 15th yields the 14th at 02:30, while 21:00 on the 14th stays on the
     * 14th, both read in the calendar's own zone.
     */
    public Calendar getNightCalendar() {
        Calendar calendar = this.getStartCalendar();
        if (isEarlyMorning(calendar)) {
            calendar.add(Calendar.DATE, -1);
        }
        return calendar;
    }

    public void setStartTimeOverride(Long startTimeOverride) {
        this.startTimeOverride = startTimeOverride;
    }

    public int getAlgorithmVersion() {
        return algorithmVersion;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public int getBuild() {
        return build;
    }

    // sessions started before 9 am count towards the previous night
    public final boolean isEarlyMorning(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) < 9;
    }

    /**
     * A set override can only pull the end earlier: with endTime at 06:00, an override of 05:30
     * gives 05:30, but 07:00 still gives 06:00. An override of 0 yields 0 here, unlike
     * getEndTimeOrOverride, which treats 0 as unset.
     */
    public long getEffectiveEndTime() {
        if (endTimeOverride != null) {
            return Math.min(endTime, endTimeOverride);
        }
        return endTime;
    }

    /**
     * An override can only move the start later than getMonitoringStartMillis, never earlier.
     */
    public long getEffectiveStartTime() {
        if (startTimeOverride == null) {
            return getMonitoringStartMillis();
        }
        return Math.max(getMonitoringStartMillis(), startTimeOverride);
    }

    @NonNull
    public String getDevice() {
        return device;
    }

    public LocalDate getEndLocalDate() {
        // Uses the device's default zone, not endTimeTzOffset.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(endTime), ZoneId.systemDefault()).toLocalDate();
    }

    public LocalTime getEndDayStartUtc() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(endTime), ZoneId.systemDefault()).withSecond(0).withNano(0).toLocalTime();
    }

    public LocalTime getEndDayStart() {
        // Converts in the zone of the getNightCalendar calendar and truncates to the minute.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(endTime), ZoneId.of(getNightCalendar().getTimeZone().getID())).withSecond(0).withNano(0).toLocalTime();
    }

    public Date getEndDate() {
        // An endTime of 0 marks an end that was never set, so null is returned.
        if (endTime == 0) {
            return null;
        }
        return new Date(endTime);
    }

    public long getEndTimeSeconds() {
        return endTime / 1000;
    }

    /**
     * The override wins unless it is null or 0, and unlike getEffectiveEndTime it may lie after
     * endTime.
     */
    public long getEndTimeOrOverride() {
        if (endTimeOverride == null || endTimeOverride == 0) {
            return endTime;
        }
        return endTimeOverride;
    }

    @NonNull
    public Calendar getEndCalendar() {
        return DateUtil.calendarFor(getEndTimeOrOverride(), this.endTimeTzOffset);
    }

    public Long getEndTimeOverride() {
        return endTimeOverride;
    }

    public long getEndEpochSeconds() {
        // Seconds taken from the calendar DateUtil builds for the end-or-override time and the end
        // offset.
        return DateUtil.calendarFor(getEndTimeOrOverride(), this.endTimeTzOffset).getTimeInMillis() / 1000;
    }

    @Override
    public void setIntensity(float sessionIntensity) {
        this.intensity = sessionIntensity;
    }

    public long getMonitoringStartSeconds() {
        return getMonitoringStartMillis() / 1000;
    }

    @Override
    public float getIntensity() {
        return intensity;
    }

    @NonNull
    public Date getMonitoringStartDate() {
        return new Date(getMonitoringStartMillis());
    }

    @NonNull
    public Calendar getMonitoringStartCalendar() {
        return DateUtil.calendarFor(getMonitoringStartMillis(), startTimeTzOffset);
    }

    public float getSampleGain() {
        return sampleGain;
    }

    public float getSnoringPercent() {
        // Percent of the session spent snoring: 1800 s out of 7200 s gives 25.0. A zero or
        // negative sessionDuration returns 0 instead of dividing.
        return (this.sessionDuration > 0) ? this.snoringDuration / this.sessionDuration * 100.0f : 0.0f;
    }

    public LocalDate getStartDateTime() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault()).toLocalDate();
    }

    @Override
    public long getMonitoringStartMillis() {
        // Falls back to startTime when monitoringStartTime is 0, or when an end is known and
        // monitoring would start after it. Monitoring at 23:10 with an end at 06:00 the next day
        // keeps 23:10.
        long endTime = getEndTimeOrOverride();
        long startTime = this.monitoringStartTime;
        if (startTime == 0 || (endTime != 0 && startTime > getEndTimeOrOverride())) {
            return this.startTime;
        }
        return monitoringStartTime;
    }

    public LocalTime getStartDayStartUtc() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault()).withSecond(0).withNano(0).toLocalTime();
    }

    public LocalTime getStartDayStart() {
        // Converts the recorded start in the getNightCalendar calendar's zone and truncates to the
        // minute.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.of(getNightCalendar().getTimeZone().getID())).withSecond(0).withNano(0).toLocalTime();
    }

    @Override
    public Long getId() {
        return sessionId;
    }

    public boolean getNeedsSync() {
        return needsSyncValue != 0;
    }

    @Deprecated
    public Date getStartDate() {
        return new Date(startTime);
    }

    @Override
    public float getSessionDuration() {
        return this.sessionDuration;
    }

    @NonNull
    public Calendar getStartCalendar() {
        return DateUtil.calendarFor(startTime, startTimeTzOffset);
    }

    public void setStartTime(Calendar calendar) {
        this.startTime = calendar.getTimeInMillis();
        this.startTimeTzOffset = calendar.getTimeZone().getOffset(this.startTime);
    }

    public int getStartTzOffsetMillis() {
        // A null offset falls back to the device zone's raw offset, which leaves out daylight
        // saving.
        return startTimeTzOffset != null ? startTimeTzOffset : Calendar.getInstance().getTimeZone().getRawOffset();
    }

    @Override
    public float getMaxVolumePoint() {
        return maxVolumePoint;
    }

    public long getStartTimeOrOverride() {
        // The override wins unless it is null or 0, and it is not clamped to the recorded range as
        // it is in getEffectiveStartTime.
        if (startTimeOverride == null || startTimeOverride == 0) {
            return startTime;
        }
        return startTimeOverride;
    }

    @Override
    public void setMaxVolumePoint(float maxVolumePoint) {
        this.maxVolumePoint = maxVolumePoint;
    }

    @NonNull
    public Calendar getStartCalendarOrOverride() {
        return DateUtil.calendarFor(getStartTimeOrOverride(), startTimeTzOffset);
    }

    @Override
    public void setSessionDuration(float duration) {
        this.sessionDuration = duration;
    }

    public Long getStartTimeOverrideValue() {
        return startTimeOverride;
    }

    @Override
    public Calendar getEndCalendarIfSet() {
        // Unlike getEndCalendar, uses only the recorded endTime and returns null when it is 0.
        if (endTime == 0) {
            return null;
        }
        return DateUtil.calendarFor(endTime, this.endTimeTzOffset);
    }

    public long getStartEpochSeconds() {
        // Goes through getStartTzOffsetMillis, so a null offset becomes the device's raw offset,
        // whereas getStartCalendarOrOverride passes the field as stored.
        return DateUtil.calendarFor(getStartTimeOrOverride(), getStartTzOffsetMillis()).getTimeInMillis() / 1000;
    }

    public long getEffectiveDurationSeconds() {
        // With a start of 22:00 and an end of 06:00, this gives 28800 s. If the chosen times span
        // 13 hours, the recorded endTime minus startTime is used instead, and that value is not
        // checked against zero again.
        long durationSeconds = (getEndTimeOrOverride() - getStartTimeOrOverride()) / 1000;
        if (durationSeconds < 0) {
            return 0;
        }
        // implausibly long overridden ranges fall back to the recorded start and end
        if (durationSeconds > TimeUnit.HOURS.toSeconds(12)) {
            durationSeconds = (endTime - startTime) / 1000;
        }
        return durationSeconds;
    }

    @Override
    public void setEndTime(@NonNull Calendar calendar) {
        // endTimeOverride is overwritten with the same instant, so any earlier end override is
        // dropped.
        this.endTime = calendar.getTimeInMillis();
        this.endTimeOverride = this.endTime;
        this.endTimeTzOffset = calendar.getTimeZone().getOffset(this.endTime);
    }

    public String getSessionName() {
        return this.sessionName;
    }

    /** The calendar the user's session time setting shows; the same as getCalendarFor. */
    @NotNull
    public Calendar getUserPreferredSessionTime(SessionTimeSetting sessionTimeSetting) {
        return getCalendarFor(sessionTimeSetting);
    }

    @NotNull
    public Calendar getCalendarFor(SessionTimeSetting sessionTimeSetting) {
        // USE_SESSION_END prefers the end calendar and falls back to the start when no end is
        // stored. USE_SESSION_START_WITH_ADJUSTMENT applies the 9 am rule. Every other setting,
        // including null, returns the plain start calendar.
        if (sessionTimeSetting == SessionTimeSetting.USE_SESSION_END) {
            Calendar calendarIfSet = getEndCalendarIfSet();
            return calendarIfSet != null ? calendarIfSet : getStartCalendar();
        } else if (sessionTimeSetting != SessionTimeSetting.USE_SESSION_START_WITH_ADJUSTMENT) {
            return getStartCalendar();
        } else {
            Calendar startCalendar = getStartCalendar();
            if (isEarlyMorning(startCalendar)) {
                // Field 5 is Calendar.DATE, so this moves back one day, as getNightCalendar does.
                startCalendar.add(5, -1);
            }
            return startCalendar;
        }
    }

    @Override
    public float getMinIntervalIntensity() {
        return minIntervalIntensity;
    }

    public Weight getWeight() {
        return this.weight;
    }

    public void setNeedsSync(boolean needsSync) {
        this.needsSyncValue = needsSync ? 1 : 0;
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    /**
     * Checks the recorded startTime, not the monitoring start.
     */
    public boolean startsEarlyMorning() {
        return isEarlyMorning(getStartCalendar());
    }

    @Override
    public String toString() {
        return "Session{" +
                "id=" + sessionId +
                ", algorithmVersion=" + algorithmVersion +
                ", appVersion='" + appVersion + '\'' +
                ", build='" + build + '\'' +
                ", device='" + device + '\'' +
                ", platform='" + platform + '\'' +
                ", archived=" + archived +
                ", audioHighQuality=" + audioHighQuality +
                ", diskUsageBytes=" + diskUsageBytes +
                ", factorIds=" + factorIds +
                ", remedyIds=" + remedyIds +
                ", weight=" + weight +
                ", microphoneDistEnabled=" + microphoneDistEnabled +
                ", microphoneDist=" + microphoneDist +
                ", microphoneDistUnit=" + microphoneDistUnit +
                ", notes='" + notes + '\'' +
                ", startTime=" + startTime +
                ", startTimeTzOffset=" + startTimeTzOffset +
                ", monitoringStartTime=" + monitoringStartTime +
                ", endTime=" + endTime +
                ", endTimeTzOffset=" + endTimeTzOffset +
                ", snoringDuration=" + snoringDuration +
                ", sessionDuration=" + sessionDuration +
                ", intensity=" + intensity +
                ", mildPercent=" + mildPercent +
                ", loudPercent=" + loudPercent +
                ", epicPercent=" + epicPercent +
                ", mildIntensity=" + mildIntensity +
                ", loudIntensity=" + loudIntensity +
                ", epicIntensity=" + epicIntensity +
                ", detectionProfile=" + detectionProfile +
                ", minVolumePoint=" + minVolumePoint +
                ", maxVolumePoint=" + maxVolumePoint +
                ", averageVolume=" + averageVolume +
                ", peakSnoreVolume=" + peakSnoringVolume +
                ", minIntervalIntensity=" + minIntervalIntensity +
                ", maxIntervalIntensity=" + maxIntervalIntensity +
                ", lastModificationDate=" + lastModificationDate +
                ", sampleGain=" + sampleGain +
                ", restRating=" + restRating +
                ", galvoNiaCount= " + galvoNiaCount + "}";
    }

    @Override
    public void setMaxIntervalIntensity(float maxIntervalIntensity) {
        this.maxIntervalIntensity = maxIntervalIntensity;
    }

    @Override
    public void setMinVolumePoint(float minVolumePoint) {
        this.minVolumePoint = minVolumePoint;
    }

    public boolean hasWeight() {
        return weight != null;
    }

    public boolean getHasWeight() {
        return hasWeight();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    public void setAlgorithmVersion(int algorithmVersion) {
        this.algorithmVersion = algorithmVersion;
    }

    public void setAppVersion(@NonNull String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public void setDevice(@NonNull String device) {
        this.device = device;
    }

    @Override
    public float getMinVolumePoint() {
        return minVolumePoint;
    }
}
