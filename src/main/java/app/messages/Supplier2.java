/*
 * Sub-interface of ProtoBuilderFactory; the implementors in this package override get().
 */
package app.messages;

public interface Supplier2 extends ProtoBuilderFactory {}
