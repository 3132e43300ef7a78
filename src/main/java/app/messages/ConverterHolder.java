/*
 * Exposes one shared ZaFactory, created when this class is first initialized.
 */
package app.messages;

public abstract class ConverterHolder {
    public static final ZaFactory instance = new ZaFactory();
}
