/*
 * Marker interface declaring no methods; implementers gain only the type.
 */
package app.messages;

public interface EventListener {}
