/*
 * Extends BaseCallback without adding members, giving it a separate type.
 */
package app.messages;

public interface ExtendedCallback extends BaseCallback {
}
