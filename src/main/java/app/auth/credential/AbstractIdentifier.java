/*
 * Abstract subtype of IdentifierBase that adds no members.
 */
package app.auth.credential;

public abstract class AbstractIdentifier
    extends IdentifierBase {}
