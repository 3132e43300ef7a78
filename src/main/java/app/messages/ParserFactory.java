/*
 * Supplier2 that creates a new Parser on every get call.
 */
package app.messages;

public final class ParserFactory implements Supplier2 {

    @Override // app.messages.Supplier2
    public final Object get() {
        return new Parser();
    }
}
