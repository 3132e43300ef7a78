package contracts;

import audio.snore.SnoreSettings;

/**
 * What the detector reads from the app: the session ids, recording state and detection profile
 * (app.detector.DetectorSettingsAdapter implements it).
 */
public interface AdsNetworkSettings {
    Long getCurrentSessionId();

    Long getLastSessionId();

    void setSessionId(Long value);

    boolean isRecording();

    int getSampleRate();

    float getDetectorThreshold();

    float getMicrophoneDistance();

    int getDetectorMode();

    SnoreSettings getSensorSource();
}
