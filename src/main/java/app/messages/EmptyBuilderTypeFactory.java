/*
 * Supplier that returns a new EmptyBuilderType on every get call.
 */
package app.messages;

public final class EmptyBuilderTypeFactory implements Supplier2 {
    @Override
    public final Object get() {
        return new EmptyBuilderType();
    }
}
