/*
 * Interface with no members, usable only as a type tag.
 */
package app.messages;

public interface MarkerInterface {
}
