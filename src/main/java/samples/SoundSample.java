package samples;

/**
 * One point of a session's sound chart, as the detector fills it.
 */
public interface SoundSample {
    void setTime(float time);

    float getTime();

    void setIntensity(float intensity);

    float getIntensity();

    void setSessionId(Long sessionId);

    void setPercentage(float percentage);

    Long getId();

    void setBreathFlowTypeAndEnd(int breathFlowType, boolean endFound);

    void setTag(String tag);

    void setDuration(float duration);

    long getTimestampSeconds();

    void setTimestampSeconds(long timestampSeconds);

    void setRespiratoryRate(float respiratoryRate);
}
