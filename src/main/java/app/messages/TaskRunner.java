/*
 * Single-method callback whose execute takes and returns nothing.
 */
package app.messages;

public interface TaskRunner {
    void execute();
}
