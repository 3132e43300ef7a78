/*
 * Empty interface that declares no methods or constants of any kind.
 */
package app.messages;

public interface Marker {}
