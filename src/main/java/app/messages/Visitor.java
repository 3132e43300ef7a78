/*
 * Extends BaseVisitor and declares no members of its own.
 */
package app.messages;

public interface Visitor extends BaseVisitor {}
