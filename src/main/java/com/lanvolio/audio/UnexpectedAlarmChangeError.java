/*
 * Checked exception type with no message or cause of its own.
 */
package com.lanvolio.audio;

public class UnexpectedAlarmChangeError extends Exception {
}
