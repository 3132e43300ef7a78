/*
 * Exposes one shared StreamSchema created when this class is first initialized.
 */
package app.messages;

public abstract class StreamSchemaHolder {
    public static final StreamSchema instance = new StreamSchema();
}
