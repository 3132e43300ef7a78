package rx.internal;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Helper to evaluate and request backpressure amounts with boundary checking.
 */
public final class BackpressureHelper {

    public static long addCap(long current, long value) {
        long u = current + value;
        // A negative sum means the addition overflowed, so the result is capped at unbounded. For
        // example, Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE. Both inputs are assumed
        // non-negative.
        if (u < 0L) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /**
     * Atomically adds the value n to the requested value in the {@link AtomicLong},
     * caps the result at {@link Long#MAX_VALUE} and returns the previous value.
     *
     * @param requested the {@link AtomicLong} holding the current requested value
     * @param n         the value to add, must be positive (not verified)
     * @return the original value before the add
     */
    public static long addRequested(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            // Long.MAX_VALUE means unbounded and is never changed here.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, n);

            // Retries if another thread changed the value between get and compareAndSet.
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * Concurrent subtraction bound to 0.
     *
     * @param requested atomic long keeping track of requests
     * @param n         delta to subtract
     * @return value after subtraction or zero
     */
    public static long produced(AtomicLong requested, long n) {
        for (; ; ) {
            long current = requested.get();
            // An unbounded request is left unchanged by production.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0) {
                // Producing more than was requested is passed to RxJavaPlugins.onError, and the
                // count is clamped to 0.
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
