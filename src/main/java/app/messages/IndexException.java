/*
 * Checked exception that can wrap an IndexOutOfBoundsException as its cause.
 */
package app.messages;

public final class IndexException extends Exception {
    public IndexException() {
    }

    public IndexException(IndexOutOfBoundsException cause) {
        super(cause);
    }
}
