package com.lanvolio.audio.capture;

/**
 * Configuration arguments for the capture engine are not valid.
 */
public class CaptureConfigError extends Exception {

    public CaptureConfigError(String message) {
        super(message);
    }

}
