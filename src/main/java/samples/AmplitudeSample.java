/*
 * Lets the detector read a session's id, start times and calendars, and write back its end,
 * detection profile and figures through getter and setter pairs. Intensity, the durations, and the
 * volume and interval extremes are floats; the start and monitoring times are longs.
 */
package samples;

import java.util.Calendar;

import audio.snore.SnoreSettings;

/**
 * A recording session as the detector fills it in (Session2 implements it).
 */
public interface AmplitudeSample {
    Long getId();

    long getStartTime();

    long getMonitoringStartMillis();

    Calendar getCalendar();

    Calendar getEndCalendarIfSet();

    void setEndTime(Calendar calendar);

    void setDetectionProfile(SnoreSettings detectionProfile);

    float getIntensity();

    void setIntensity(float intensity);

    float getSessionDuration();

    void setSessionDuration(float duration);

    float getSnoringDuration();

    void setSnoringDuration(float snoringDurationSeconds);

    float getMinVolumePoint();

    void setMinVolumePoint(float minVolumePoint);

    float getMaxVolumePoint();

    void setMaxVolumePoint(float maxVolumePoint);

    float getMinIntervalIntensity();

    void setMinIntervalIntensity(float minIntervalIntensity);

    float getMaxIntervalIntensity();

    void setMaxIntervalIntensity(float maxIntervalIntensity);

    /**
     * Disk usage is an int, so it cannot exceed Integer.MAX_VALUE bytes, about 2.1 GB.
     */
    void setDiskUsageBytes(int diskUsageBytes);
}
