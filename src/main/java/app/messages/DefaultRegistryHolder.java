/*
 * Holds one Registry, created when this class initializes and shared through the static field.
 */
package app.messages;

public abstract class DefaultRegistryHolder {
    public static final Registry defaultRegistry = new Registry();
}
