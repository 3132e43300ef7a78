/*
 * Supplier2 that creates a new Effect object on every get call.
 */
package app.messages;

public final class FxFactory implements Supplier2 {

    @Override // app.messages.Supplier2
    public final Object get() {
        return new Effect();
    }
}
