/*
 * Extends BaseExtension and adds no members of its own.
 */
package app.messages;

public interface MessageExtension extends BaseExtension {}
