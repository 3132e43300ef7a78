/*
 * Lists how many samples may be kept, from 5 to 200; max() returns SAMPLES_200, the largest.
 */
package com.lanvolio.app.service.setting;

public enum SavedSamples {
    SAMPLES_5(5),
    SAMPLES_10(10),
    SAMPLES_20(20),
    SAMPLES_50(50),
    SAMPLES_75(75),
    SAMPLES_100(100),
    SAMPLES_200(200);

    public int samples;

    SavedSamples(int samples) {
        this.samples = samples;
    }

    public static SavedSamples max() {
        return SAMPLES_200;
    }
}
