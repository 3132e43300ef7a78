/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.lanvolio.app.audio.capture;

public final class CaptureConstantsA {
}
