/*
 * ProtoContract implementation with an empty body, adding nothing to the interface.
 */
package app.messages;

public final class NullProtoBuilder implements ProtoContract {}
