/*
 * Returns value*factor/offset+base with integer division, floored at minSize; (10,3,4,1,5) gives
 * 8.
 */
package app.messages;

public abstract class SizeCalculator {
    public static int computeSize(int value, int factor, int offset, int base, int minSize) {
        return Math.max(value * factor / offset + base, minSize);
    }
}
