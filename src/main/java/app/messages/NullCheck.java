/*
 * Returns normally only for null; any other value throws ClassCastException.
 */
package app.messages;

public abstract class NullCheck {
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
