/*
 * Marker interface with no members, implemented here by AbstractDoubleList and AbstractFloatList.
 */
package app.messages;

public interface IndexedList {
}
