/*
 * Exposes one shared NeFactory created when this class is first initialized.
 */
package app.messages;

public abstract class ResultHolder {
    public static final NeFactory instance = new NeFactory();
}
