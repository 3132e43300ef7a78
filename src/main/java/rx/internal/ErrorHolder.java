/*
 * An atomic Throwable slot whose add and terminate operations delegate to ExceptionHelper on
 * itself.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHolder extends AtomicReference<Throwable> {
  
  public boolean addThrowable(Throwable e) {
    return ExceptionHelper.addThrowable(this, e);
  }
  
  public Throwable terminate() {
    return ExceptionHelper.terminate(this);
  }
}
