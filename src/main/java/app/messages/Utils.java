/*
 * Final class that declares no fields or methods.
 */
package app.messages;

public final class Utils {}
