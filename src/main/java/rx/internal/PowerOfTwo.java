/*
 * Rounds a positive int up to a power of two: 5 gives 8, 8 stays 8.
 */
package rx.internal;

public final class PowerOfTwo {

    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
