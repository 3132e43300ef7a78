/*
 * LogContract implementation that adds no fields or methods of its own.
 */
package app.messages;

public final class Logger2 implements LogContract {}
