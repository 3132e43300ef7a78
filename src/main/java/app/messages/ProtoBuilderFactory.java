/*
 * Extends BaseProvider without declaring any members of its own.
 */
package app.messages;

public interface ProtoBuilderFactory extends BaseProvider {}
