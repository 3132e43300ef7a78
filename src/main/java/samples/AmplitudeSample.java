package samples;

import java.util.Calendar;

import audio.snore.SnoreSettings;

/**
 * A session as the detector sees it: its times, durations and intensities.
 */
public interface AmplitudeSample {
    Long getId();

    void setDetectionProfile(SnoreSettings detectionProfile);

    Calendar getCalendar();

    long getStartTime();

    long getMonitoringStartMillis();

    Calendar getEndCalendarIfSet();

    void setEndTime(Calendar calendar);

    float getSessionDuration();

    void setSessionDuration(float duration);

    float getSnoringDuration();

    void setSnoringDuration(float snoringDurationSeconds);

    float getIntensity();

    void setIntensity(float sessionIntensity);

    float getMinIntervalIntensity();

    void setMinIntervalIntensity(float minIntervalIntensity);

    float getMaxIntervalIntensity();

    void setMaxIntervalIntensity(float maxIntervalIntensity);

    float getMinVolumePoint();

    void setMinVolumePoint(float minVolumePoint);

    float getMaxVolumePoint();

    void setMaxVolumePoint(float maxVolumePoint);

    void setDiskUsageBytes(int diskUsageBytes);
}
