/*
 * Marker interface that declares no members.
 */
package app.messages;

public interface Observer {
}
