/*
 * Checked exception that wraps a cause together with a descriptive message.
 */
package com.lanvolio.app.service;

public class SampleCompressionError extends Exception {
  public SampleCompressionError(String message, Throwable cause) {
    super(message, cause);
  }
}
