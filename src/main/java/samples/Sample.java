package samples;

import java.util.Calendar;

/**
 * A recorded audio sample of a session, as the detector stores it.
 */
public interface Sample {
    void setIntensity(float intensity);

    float getIntensity();

    void setSessionId(Long sessionId);

    Long getStartTimeSeconds();

    void setStartTime(Calendar calendar);

    void setChartPointId(Long chartPointId);
}
