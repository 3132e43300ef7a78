/*
 * Checked exception pairing a message with the underlying cause it wraps.
 */
package com.lanvolio.app.service;

public class SampleSaveError extends Exception {
  public SampleSaveError(String message, Throwable cause) {
    super(message, cause);
  }
}
