/*
 * Implements Clock.now with System.currentTimeMillis, which counts milliseconds since the Unix
 * epoch.
 */
package clock;

public class SystemClock2 implements Clock {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
