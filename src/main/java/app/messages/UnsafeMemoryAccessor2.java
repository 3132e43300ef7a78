/*
 * Reads and writes primitives at raw offsets through sun.misc.Unsafe, on top of a93. Doubles and
 * floats travel as their raw long and int bit patterns through the integer accessors. Byte and
 * boolean access branches on b93.g: either delegating to b93, or, for reads, extracting one byte
 * from what b93.c.e returns.
 */
package app.messages;

import ads_mobile_sdk.a93;
import ads_mobile_sdk.b93;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends a93 {
    @Override
    public final void a(Object target, long offset, double value) {
        // The double is converted to its raw long bit pattern and handed to the long overload of
        // a.
        a(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final boolean b() {
        return super.b();
    }

    @Override
    public final void a(Object target, long offset, float value) {
        a(Float.floatToIntBits(value), offset, target);
    }

    @Override
    public final byte b(Object target, long offset) {
        if (b93.g) {
            return b93.a(target, offset);
        }
        // The offset given to b93.c.e is rounded down to a multiple of four, and the result is
        // shifted right eight bits per leftover byte, then masked; for offset 6, the call gets 4
        // and the shift is 16.
        return (byte) (b93.c.e(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff);
    }

    @Override
    public final void a(Object target, long offset, byte value) {
        if (b93.g) {
            b93.a(target, offset, value);
            return;
        }
        b93.b(target, offset, value);
    }

    @Override
    public final boolean a(Object target, long offset) {
        if (b93.g) {
            return b93.a(target, offset) != 0;
        }
        // Any nonzero byte reads as true.
        return (byte) (b93.c.e(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff) != 0;
    }

    @Override
    public final void a(Object target, long offset, boolean value) {
        if (b93.g) {
            b93.a(target, offset, (byte) (value ? 1 : 0));
            return;
        }
        b93.b(target, offset, (byte) (value ? 1 : 0));
    }

    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double c(Object target, long offset) {
        return Double.longBitsToDouble(f(target, offset));
    }

    @Override
    public final float d(Object target, long offset) {
        return Float.intBitsToFloat(e(target, offset));
    }
}
