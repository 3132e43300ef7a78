/*
 * Adapts AppSettings to the detector's settings interface, with each getter or setter forwarding
 * to one AppSettings value. Session ids are read and written through the active and resumed
 * session id settings, and the detector threshold is a fixed 5.0.
 */
package app.detector;

import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.RemoteSettingsStore;

import contracts.AdsNetworkSettings;
import audio.snore.SnoreSettings;

public class DetectorSettingsAdapter implements AdsNetworkSettings {
    public final AppSettings settings;
    public final RemoteSettingsStore detectorConfig;

    public DetectorSettingsAdapter(AppSettings settings, RemoteSettingsStore detectorConfig) {
        this.settings = settings;
        this.detectorConfig = detectorConfig;
    }

    @Override
    public Long getCurrentSessionId() {
        return settings.getActiveSessionId();
    }

    @Override
    public Long getLastSessionId() {
        return settings.getResumedSessionId();
    }

    @Override
    public void setSessionId(Long value) {
        settings.setActiveSessionId(value);
    }

    @Override
    public boolean isRecording() {
        return settings.isMicrophoneDistEnabled();
    }

    @Override
    public int getSampleRate() {
        return settings.getSavedSamples().samples;
    }

    @Override
    public float getDetectorThreshold() {
        return 5.0f;
    }

    /**
     * The stored distance is first converted to millimetres using its own unit, so a stored value
     * equal to 25 mm returns 2.5.
     */
    @Override
    public float getMicrophoneDistance() {
        // Distance in millimetres converted to centimetres
        return (float) (settings.getMicrophoneDistUnit().toMm(settings.getMicrophoneDist()) / 10.0);
    }

    @Override
    public int getDetectorMode() {
        // Returns the enum's ordinal, so reordering that enum's constants changes the mode numbers
        // the detector receives.
        return settings.getSampleRecording().ordinal();
    }

    @Override
    public SnoreSettings getSensorSource() {
        return settings.getV12AProfile();
    }
}
