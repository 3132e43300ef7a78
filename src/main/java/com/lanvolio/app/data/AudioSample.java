/*
 * Holds the metadata of one recorded audio clip, linked to a session and a chart point, and turns
 * its stored start time into date and calendar forms. The start is kept as epoch seconds in
 * startTimeSeconds and the zone as a millisecond offset in startTimeTzOffset. Every time getter
 * multiplies the seconds by 1000 before converting, and setStartTime(Calendar) writes both fields
 * together. getStartDateTimeLocal goes through getStartZone to use the stored offset, while the
 * deprecated getters use the device's default zone instead.
 */
package com.lanvolio.app.data;

import com.lanvolio.app.util.DateUtil;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import samples.Sample;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class AudioSample extends Entity implements Sample {
    public String audioPath;
    public AudioState audioState;
    public Long chartPointId;
    public int dataSize;
    public int groupedFilePaths;
    public boolean availableLocally;
    public float intensity;
    public Long sessionId;
    /**
     * Epoch seconds. While this is null, every start-time getter throws NullPointerException when
     * it unboxes the value.
     */
    public Long startTimeSeconds;
    public int quality;
    public Integer rank;
    /**
     * Zone offset in milliseconds, as TimeZone.getOffset returns it. Null means unknown, and
     * getStartZone then uses the device zone.
     */
    public Integer startTimeTzOffset;
    public int chartPointIndex;
    public Long legacyId;
    public String filePath;

    /**
     * Builds a clip ready for use: audioState starts as COMPRESSED_M4A and quality as 100.
     * audioPath, rank, intensity and the size fields keep their defaults.
     */
    public AudioSample(DataSource source, Long sessionId, long startTimeSeconds, Long chartPointId, Integer startTimeTzOffset, String filePath) {
        super(source);
        this.sessionId = sessionId;
        this.startTimeSeconds = startTimeSeconds;
        this.startTimeTzOffset = startTimeTzOffset;
        this.audioState = AudioState.COMPRESSED_M4A;
        this.chartPointId = chartPointId;
        this.quality = 100;
        this.filePath = filePath;
    }

    /**
     * Leaves every field at its default, so startTimeSeconds stays null and the time getters fail
     * until it is set.
     */
    public AudioSample(DataSource source) {
        super(source);
    }

    /**
     * Matches on session, start seconds, offset and intensity only, ignoring ids, paths and state.
     * Boxed Float.equals compares bit patterns, so two NaN intensities match while 0.0 and -0.0 do
     * not.
     */
    public boolean isSameSample(AudioSample sample) {
        if (sample == null) {
            return false;
        }
        return Objects.equals(sessionId, sample.sessionId)
                && Objects.equals(startTimeSeconds, sample.startTimeSeconds)
                && Objects.equals(startTimeTzOffset, sample.startTimeTzOffset)
                && ((Float) intensity).equals(sample.intensity);
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public AudioState getAudioState() {
        return this.audioState;
    }

    public Long getChartPointId() {
        return this.chartPointId;
    }

    public int getChartPointIndex() {
        return this.chartPointIndex;
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public int getGroupedFilePaths() {
        return this.groupedFilePaths;
    }

    @Deprecated
    public Long getLegacyId() {
        return this.legacyId;
    }

    public Integer getRank() {
        return this.rank;
    }

    /**
     * A null rank comes back as 10000; a stored rank is returned unchanged.
     */
    public Integer getRankOrDefault() {
        Integer rank = this.rank;
        if (rank != null) {
            return rank.intValue();
        }
        return 10000;
    }

    public Long getSessionId() {
        return this.sessionId;
    }

    @Deprecated
    public LocalDate getStartLocalDate() {
        // Converts with the device's default zone rather than startTimeTzOffset, so the date can
        // differ from getStartDateTimeLocal. For example, a start at 23:30 with offset 0 reads as
        // the next day on a device at +1 hour.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(this.startTimeSeconds.longValue() * 1000), ZoneId.systemDefault()).toLocalDate();
    }

    @Deprecated
    public LocalDateTime getStartDateTimeUtc() {
        // Converts with the device's default zone, the same as getStartLocalDate, but keeps both
        // date and time.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(this.startTimeSeconds.longValue() * 1000), ZoneId.systemDefault());
    }

    @Deprecated
    public LocalTime getStartDayStartUtc() {
        // Time-of-day part of the same default-zone conversion, with seconds and nanos kept.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(this.startTimeSeconds.longValue() * 1000), ZoneId.systemDefault()).toLocalTime();
    }

    /**
     * Reads the wall-clock start in the zone recorded with the clip, via getStartZone. For
     * example, epoch 0 with an offset of 3600000 gives 1970-01-01T01:00.
     */
    public LocalDateTime getStartDateTimeLocal() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(this.startTimeSeconds.longValue() * 1000), getStartZone());
    }

    @Deprecated
    public Date getStartDate() {
        return new Date(this.startTimeSeconds.longValue() * 1000);
    }

    public Calendar getStartCalendar() {
        // Passes epoch milliseconds and the millisecond offset to DateUtil.calendarFor, which
        // decides how a null offset is handled.
        return DateUtil.calendarFor(this.startTimeSeconds.longValue() * 1000, this.startTimeTzOffset);
    }

    public Integer getStartTzOffset() {
        return this.startTimeTzOffset;
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isAvailableLocally() {
        return this.availableLocally;
    }

    @Override
    public float getIntensity() {
        return this.intensity;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioState(AudioState audioState) {
        this.audioState = audioState;
    }

    @Override
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setAvailableLocally(boolean availableLocally) {
        this.availableLocally = availableLocally;
    }

    @Override
    public Long getStartTimeSeconds() {
        return this.startTimeSeconds;
    }

    public void setChartPointIndex(int chartPointIndex) {
        this.chartPointIndex = chartPointIndex;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setGroupedFilePaths(int groupedFilePaths) {
        this.groupedFilePaths = groupedFilePaths;
    }

    @Deprecated
    public void setLegacyId(Long legacyId) {
        this.legacyId = legacyId;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setStartTimeSeconds(Long startTimeSeconds) {
        this.startTimeSeconds = startTimeSeconds;
    }

    /**
     * Integer division drops sub-second precision, so 1500 ms stores 1 s. The offset is then taken
     * at that truncated instant, in milliseconds, which matches what getStartZone expects.
     */
    @Override
    public void setStartTime(Calendar calendar) {
        this.startTimeSeconds = Long.valueOf(calendar.getTimeInMillis() / 1000);
        this.startTimeTzOffset = Integer.valueOf(calendar.getTimeZone().getOffset(this.startTimeSeconds.longValue() * 1000));
    }

    public void setStartTimeTzOffset(Integer startTimeTzOffset) {
        this.startTimeTzOffset = startTimeTzOffset;
    }

    /**
     * A null offset falls back to ZoneId.systemDefault() rather than failing. A stored 5400000 becomes 5400.
     */
    public final ZoneId getStartZone() {
        Integer offset = this.startTimeTzOffset;
        if (offset == null) {
            return ZoneId.systemDefault();
        }
        // offset is stored in milliseconds, the zone offset takes seconds
        return ZoneOffset.ofTotalSeconds(offset.intValue() / 1000);
    }

    @Override
    public void setChartPointId(Long chartPointId) {
        this.chartPointId = chartPointId;
    }

    /**
     * Processing states of the audio file; the full constructor starts a clip at COMPRESSED_M4A.
     */
    public enum AudioState {
        NONE,
        QUEUED,
        COMPRESSING,
        COMPRESSED,
        REMOVED,
        SKIPPED,
        COMPRESSED_M4A
    }

    @Override
    public String toString() {
        return "AudioSample{"
                + ", startTimeSeconds=" + startTimeSeconds
                + ", sessionId=" + sessionId
                + ", chartPointId=" + chartPointId
                + ", audioPath='" + audioPath + '\''
                + ", startTimeTzOffset=" + startTimeTzOffset
                + ", intensity=" + intensity
                + ", dataSize=" + dataSize
                + ", audioState=" + audioState
                + ", groupedFilePaths=" + groupedFilePaths
                + ", isAvailableLocally=" + availableLocally
                + ", rank=" + rank
                + ", chartPointIndex=" + chartPointIndex
                + ", legacyId=" + legacyId + '}';
    }
}
