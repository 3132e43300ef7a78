/*
 * Static helper that returns a Failure's Throwable; a null failure throws NullPointerException.
 */
package app.error;

public final class FailureUtils {
    public static Throwable unwrap(Failure failure) {
        return failure.getError();
    }
}
