/*
 * Accumulates errors in an AtomicReference with compare-and-set loops, combining them until
 * terminate swaps in the TERMINATED marker, after which none are accepted. Also turns any
 * Throwable into a RuntimeException for rethrowing.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.exceptions.CompositeException;

public final class ExceptionHelper {
  
  /**
   * Compared by identity only; it marks a reference that has been terminated.
   */
  public static final Throwable TERMINATED = new TerminatedException();

  public static <T> boolean addThrowable(AtomicReference<Throwable> field,
          Throwable exception) {
      for (;;) {
          Throwable current = field.get();
          // Returning false tells the caller the error was not stored.
          if (current == TERMINATED) {
              return false;
          }

          Throwable update;
          if (current == null) {
              update = exception;
          } else {
              // A later error is wrapped together with the current one in a new CompositeException.
              update = new CompositeException(current, exception);
          }

          // On a lost race the loop rereads the field and builds the update again.
          if (field.compareAndSet(current, update)) {
              return true;
          }
      }
  }
  
  public static <T> Throwable terminate(AtomicReference<Throwable> field) {
      Throwable current = field.get();
      // Returns the accumulated error or null if none; a second call returns TERMINATED itself,
      // not null.
      if (current != TERMINATED) {
          current = field.getAndSet(TERMINATED);
      }
      return current;
  }
  
  public static RuntimeException wrapOrThrow(Throwable error) {
      if (error instanceof Error) {
          // Errors are thrown as they are; checked exceptions become the cause of a new
          // RuntimeException.
          throw (Error)error;
      } else
      if (error instanceof RuntimeException) {
          return (RuntimeException)error;
      }
      return new RuntimeException(error);
  }

  public static final class TerminatedException extends Throwable {

      public TerminatedException() {
          super("No further exceptions");
      }

      @Override
      public Throwable fillInStackTrace() {
          // Skipping stack capture makes the shared marker cheap to build.
          return this;
      }
  }
}
