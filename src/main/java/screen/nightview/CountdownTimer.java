/*
 * Contract for a startable countdown that reports remaining time and expiry.
 */
package screen.nightview;

public interface CountdownTimer {

    long elapsedMillis();

    boolean isExpired();

    void start();
}
