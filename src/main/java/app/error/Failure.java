/*
 * Abstract failure that exposes its underlying Throwable through getError.
 */
package app.error;

public abstract class Failure {
    public abstract Throwable getError();
}
