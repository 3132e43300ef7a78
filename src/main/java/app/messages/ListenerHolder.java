/*
 * Holds one Listener, created at class initialization and shared through the static field.
 */
package app.messages;

public abstract class ListenerHolder {
    public static final Listener listener = new Listener();
}
