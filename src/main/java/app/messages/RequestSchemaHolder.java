/*
 * Exposes one shared RequestSchema created when this class is first initialized.
 */
package app.messages;

public abstract class RequestSchemaHolder {
    public static final RequestSchema instance = new RequestSchema();
}
