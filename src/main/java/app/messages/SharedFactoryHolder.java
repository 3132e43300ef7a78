/*
 * Holds one SharedFactory, created when this class initializes and shared through the static
 * field.
 */
package app.messages;

public abstract class SharedFactoryHolder {
    public static final SharedFactory factory = new SharedFactory();
}
