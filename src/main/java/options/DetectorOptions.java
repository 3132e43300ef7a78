package options;

import audio.snore.SnoreSettings;

/**
 * The detection profile and level calibration that a detector runs with.
 */
public interface DetectorOptions {
    SnoreSettings getSettings();

    float getGainOffset();

    boolean isAutoCalibrationEnabled();

    float getCalibrationLevel();
}
