package samples;

/**
 * One reading on a session's intensity chart, as the detector fills it in (ChartPoint implements it).
 */
public interface SoundSample {
    Long getId();

    float getIntensity();

    void setIntensity(float intensity);

    float getTime();

    void setTime(float time);

    long getTimestampSeconds();

    void setTimestampSeconds(long timestampSeconds);

    void setSessionId(Long sessionId);

    void setPercentage(float percentage);

    void setDuration(float duration);

    void setTag(String tag);

    void setBreathFlowTypeAndEnd(int breathFlowType, boolean endFound);

    void setRespiratoryRate(float respiratoryRate);
}
