/*
 * Counts down a fixed 300000 ms window from the clock reading taken by start(); elapsedMillis
 * reports the time left, not the time passed.
 */
package screen.nightview;

import clock.Clock;

public class ClockCountdownTimer implements CountdownTimer {

    public final Clock clock;

    public long startTime;

    public ClockCountdownTimer(Clock clock) {
        this.clock = clock;
    }

    @Override
    public long elapsedMillis() {
        // Clamped at 0: 60000 ms after start gives 240000, and 400000 ms gives 0.
        return Math.max(300000L - (clock.now() - startTime), 0L);
    }

    @Override
    public boolean isExpired() {
        return elapsedMillis() == 0L;
    }

    @Override
    public void start() {
        this.startTime = clock.now();
    }
}
