/*
 * Exposes one shared EventRecord created when this class is first initialized.
 */
package app.messages;

public abstract class EventHolder {
    public static final EventRecord instance = new EventRecord();
}
