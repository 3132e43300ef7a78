package com.lanvolio.app.audio.detection;

/**
 * A finished session whose figures look wrong (long, yet almost no snoring); only logged.
 */
public class SuspiciousSessionDataError extends Exception {
    public SuspiciousSessionDataError(String message) {
        super(message);
    }
}
