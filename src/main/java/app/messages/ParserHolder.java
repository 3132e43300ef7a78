/*
 * Exposes one shared ProtoParser created when this class is first initialized.
 */
package app.messages;

public abstract class ParserHolder {
    public static final ProtoParser instance = new ProtoParser();
}
