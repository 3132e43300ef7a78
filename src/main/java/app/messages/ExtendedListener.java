/*
 * Extends BaseListener without adding members, giving it a separate type.
 */
package app.messages;

public interface ExtendedListener extends BaseListener {
}
