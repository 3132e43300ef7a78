/*
 * Models one point of a session's intensity chart: its position in the session, intensity, share,
 * duration, tag, exclusion level and breath-flow results. Two time forms coexist: time counts
 * seconds from session start, and timestampSeconds is epoch seconds. The six-argument constructor
 * fills both, while the others leave timestampSeconds at 0 until setTimestampSeconds is called.
 * Value equality compares the fields field by field, so points can be compared and hashed as data.
 */
package com.lanvolio.app.data;

import com.caltevex.breathflow.BreathFlowType;

import java.util.Objects;

import samples.SoundSample;

public class ChartPoint extends Entity implements SoundSample {
    public Long pointId;
    public Long sessionId;
    public float intensity;
    /**
     * Seconds since the start of the session the point belongs to
     */
    @Deprecated
    public float time;
    /**
     * Epoch seconds of the point. It stays 0 when the point is built by a constructor that does
     * not take it.
     */
    public long timestampSeconds;
    public String tag;
    /**
     * Any positive value marks the point excluded, and the values 1 and 2 each have their own
     * check.
     */
    public int exclusion;
    public float percentage;
    public float duration;
    public int breathFlowType;
    public boolean apneaEpochHasEnd;
    public float respiratoryRate;

    /**
     * The double intensity is narrowed to float, so extra precision is lost. timestampSeconds,
     * tag, duration and the breath-flow fields keep their defaults.
     */
    public ChartPoint(DataSource source, Long sessionId, float time, double intensity, float percentage) {
        super(source);
        this.sessionId = sessionId;
        this.time = time;
        this.intensity = (float) intensity;
        this.percentage = percentage;
    }

    /**
     * Delegates to the five-argument constructor, then sets the epoch timestamp.
     */
    public ChartPoint(DataSource source, Long sessionId, float time, long timestampSeconds, double intensity, float percentage) {
        this(source, sessionId, time, intensity, percentage);
        this.timestampSeconds = timestampSeconds;
    }

    public ChartPoint(DataSource source) {
        super(source);
    }

    @Override
    public void setTime(float time) {
        this.time = time;
    }

    public int getBreathFlowType() {
        return this.breathFlowType;
    }

    /**
     * Math.max clamps upward, so any stored type whose value is below stable's raw value reads as
     * stable, including the default 0 if it is below it. Larger values pass through unchanged.
     */
    public int getBreathFlowTypeOrStable() {
        return Math.max(BreathFlowType.stable.getRawValue(), this.breathFlowType);
    }

    public boolean isExcluded() {
        return this.exclusion > 0;
    }

    public boolean isExclusionOne() {
        return this.exclusion == 1;
    }

    public boolean isExclusionTwo() {
        return this.exclusion == 2;
    }

    public void setBreathFlowType(int breathFlowType) {
        this.breathFlowType = breathFlowType;
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public float getIntensity() {
        return intensity;
    }

    @Override
    public float getTime() {
        return time;
    }

    @Override
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object o) {
        // Uses getClass rather than instanceof, so a subclass instance never equals a ChartPoint.
        // Floats go through Float.compare, which treats NaN as equal to NaN and 0.0 as different
        // from -0.0.
        if (o == null || getClass() != o.getClass()) return false;
        ChartPoint chartPoint = (ChartPoint) o;
        return Float.compare(chartPoint.intensity, this.intensity) == 0
                && Float.compare(chartPoint.time, this.time) == 0
                && this.exclusion == chartPoint.exclusion
                && Float.compare(chartPoint.percentage, this.percentage) == 0
                && this.timestampSeconds == chartPoint.timestampSeconds
                && Float.compare(chartPoint.duration, this.duration) == 0
                && Objects.equals(this.pointId, chartPoint.pointId)
                && Objects.equals(this.sessionId, chartPoint.sessionId)
                && Objects.equals(this.tag, chartPoint.tag)
                && Integer.valueOf(this.breathFlowType).equals(chartPoint.breathFlowType)
                && Boolean.valueOf(this.apneaEpochHasEnd).equals(chartPoint.apneaEpochHasEnd)
                && Float.valueOf(this.respiratoryRate).equals(chartPoint.respiratoryRate);
    }

    @Override
    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    /**
     * Exposes pointId as the interface's id.
     */
    @Override
    public Long getId() {
        return pointId;
    }

    @Override
    public void setBreathFlowTypeAndEnd(int breathFlowType, boolean endFound) {
        this.breathFlowType = breathFlowType;
        this.apneaEpochHasEnd = endFound;
    }

    @Override
    public int hashCode() {
        // respiratoryRate is left out of the hash. This keeps the contract, because equals also
        // compares respiratoryRate, so equal points still hash alike.
        return Objects.hash(this.pointId, this.sessionId, this.intensity, this.time, this.tag, this.exclusion, this.percentage, this.timestampSeconds, this.duration, this.breathFlowType, this.apneaEpochHasEnd);
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public long getTimestampSeconds() {
        return this.timestampSeconds;
    }

    @Override
    public String toString() {
        return "ChartPoint{" +
                "id=" + pointId +
                ", sessionId=" + sessionId +
                ", intensity=" + intensity +
                ", time=" + time +
                ", timestampSeconds=" + timestampSeconds +
                ", tag='" + tag + '\'' +
                ", exclusion=" + exclusion +
                ", percentage=" + percentage +
                ", duration=" + duration +
                ", breathFlowType=" + breathFlowType +
                ", apneaEpochHasEnd=" + apneaEpochHasEnd +
                ", respiratoryRate=" + respiratoryRate +
                '}';
    }

    @Override
    public void setRespiratoryRate(float respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    @Override
    public void setTimestampSeconds(long timestampSeconds) {
        this.timestampSeconds = timestampSeconds;
    }
}
