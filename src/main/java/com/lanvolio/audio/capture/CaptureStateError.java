package com.lanvolio.audio.capture;

/**
 * State of capture is incompatible with this operation.
 */
public class CaptureStateError extends Exception {

    public CaptureStateError(String message) {
        super(message);
    }

}
