/*
 * Checked exception that carries only a message about a capture failure.
 */
package com.lanvolio.audio.capture;

public class CaptureProcessingError extends Exception {

    public CaptureProcessingError(String message) {
        super(message);
    }

}
