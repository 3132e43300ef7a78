/*
 * Extends ValueProvider without adding members.
 */
package app.messages;

public interface ValueProviderAlias extends ValueProvider {
}
