/*
 * Task type whose subclasses report one integer through getValue.
 */
package app.tasks;

public abstract class CountSignal extends AbstractTask {
  public abstract int getValue();
}
