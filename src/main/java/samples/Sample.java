package samples;

import java.util.Calendar;

/**
 * A recorded audio snippet as the detector fills it in (AudioSample implements it).
 */
public interface Sample {
    float getIntensity();

    void setIntensity(float intensity);

    void setSessionId(Long sessionId);

    Long getStartTimeSeconds();

    void setStartTime(Calendar calendar);

    void setChartPointId(Long chartPointId);
}
