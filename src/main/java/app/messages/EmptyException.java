/*
 * Unchecked exception with no message, cause or extra fields.
 */
package app.messages;

public final class EmptyException extends RuntimeException {}
