/*
 * Serializes value and terminal signals to one Subscriber through a shared wip counter: only the
 * caller that moves it from 0 calls the consumer, and a caller that finds it busy leaves its
 * effect in wip and the ErrorHolder for the running emitter to finish. After a terminal signal wip
 * stays above 0, so later calls deliver nothing.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Helper methods for serializing (non-reentrant) calls to a consumer.
 */
public final class DrainHelper {
  
  
  public static void drainComplete(Subscriber<?> consumer, AtomicInteger wip, 
          ErrorHolder errors) {
      // If an emission is running, this increment makes that emitter's decrement see non-zero and
      // send the terminal signal itself.
      if (wip.getAndIncrement() == 0) {
          Throwable ex = errors.terminate();
          if (ex != null) {
              consumer.onError(ex);
          } else {
              consumer.onComplete();
          }
      }
  }
  
  public static void errorDrain(Subscriber<?> consumer, Throwable error, AtomicInteger wip, 
          ErrorHolder errors) {
      if (errors.addThrowable(error)) {
          // If another call holds wip, the error stays in errors for that emitter's terminate() to
          // deliver.
          if (wip.getAndIncrement() == 0) {
              consumer.onError(errors.terminate());
          }
      } else {
          // Errors that arrive after termination go to RxJavaPlugins.onError instead of the consumer.
          RxJavaPlugins.onError(error);
      }
  }
  
  /**
   * There is only the fast path: a value arriving while wip is non-zero is not passed to the
   * consumer.
   */
  public static <T> void emitNext(Subscriber<? super T> consumer, T value, AtomicInteger wip, 
          ErrorHolder errors
      ) {
      // fast-path emission
      if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
          consumer.onNext(value);
          
          int w = wip.decrementAndGet();
          // Example: wip is 1 during onNext and drainComplete raises it to 2; the decrement gives
          // 1, so terminate() decides here between onError and onComplete.
          if (w != 0) {
              Throwable ex = errors.terminate();
              if (ex != null) {
                  consumer.onError(ex);
              } else {
                  consumer.onComplete();
              }
          }
      }
  }
}
