package com.lanvolio.audio.capture;

/**
 * Initialising or starting the capture failed.
 */
public class CaptureInitError extends Exception {

}
