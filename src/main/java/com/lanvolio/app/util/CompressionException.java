/*
 * Checked exception carrying a message, which Compression logs when decompressed data can't be
 * parsed.
 */
package com.lanvolio.app.util;

class CompressionException extends Exception {
	public CompressionException(String msg) {
		super(msg);
	}
}
