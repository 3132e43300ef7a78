/*
 * Declares one method returning the current time as a long, letting callers receive their time
 * source through this interface.
 */
package clock;

public interface Clock {

    long now();
}
