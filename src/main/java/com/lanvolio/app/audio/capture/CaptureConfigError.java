/*
 * Checked exception with a message, used when a capture configuration is unusable.
 */
package com.lanvolio.app.audio.capture;

public class CaptureConfigError extends Exception {

    public CaptureConfigError(String pMessage) {
        super(pMessage);
    }
}
