/*
 * Supplier that returns a new GlState on every get call.
 */
package app.messages;

public final class GlFactory implements Supplier2 {
    @Override
    public final Object get() {
        return new GlState();
    }
}
