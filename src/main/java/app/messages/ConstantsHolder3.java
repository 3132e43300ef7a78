/*
 * Final class with no members, state or behavior.
 */
package app.messages;

public final class ConstantsHolder3 {
}
