/*
 * Subtype of ValueProvider with no members of its own, usable as a type tag.
 */
package app.messages;

public interface ExtendedMarker extends ValueProvider {
}
