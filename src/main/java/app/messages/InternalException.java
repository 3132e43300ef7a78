/*
 * Checked exception with no members beyond the default constructor.
 */
package app.messages;

public final class InternalException extends Exception {
}
