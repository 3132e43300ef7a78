/*
 * Declares a checked exception with no members beyond Exception.
 */
package com.lanvolio.app.audio.capture;

public class CaptureStateError extends Exception {

}
