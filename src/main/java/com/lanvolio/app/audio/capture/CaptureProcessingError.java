/*
 * Checked exception with a message, used to log failed audio reads.
 */
package com.lanvolio.app.audio.capture;

public class CaptureProcessingError extends Exception {

    public CaptureProcessingError(String pMessage) {
        super(pMessage);
    }
}
