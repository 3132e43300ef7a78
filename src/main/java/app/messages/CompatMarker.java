/*
 * Subtype of ValueProvider that declares no members of its own.
 */
package app.messages;

public interface CompatMarker extends ValueProvider {
}
