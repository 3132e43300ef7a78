/*
 * ProviderValue subtype that adds no methods of its own.
 */
package app.messages;

public interface Subscriber extends ProviderValue {
}
