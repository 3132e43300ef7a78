/*
 * Subclass of BaseRecord that declares no members of its own.
 */
package app.messages;

public final class NamedRecord extends BaseRecord {
}
