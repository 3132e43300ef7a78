/*
 * a93 subclass that handles bytes, booleans, floats and doubles at raw offsets. Byte and boolean
 * calls branch on b93.g, using b93.a when it is set and an aligned-word read or b93.b otherwise.
 * Floats and doubles go through their int and long bit patterns.
 */
package app.messages;

import ads_mobile_sdk.a93;
import ads_mobile_sdk.b93;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends a93 {

  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final byte b(Object target, long offset) {
    if (b93.g) {
      return b93.a(target, offset);
    } else {
      // extract the byte from its enclosing 4-byte aligned word
      return (byte) (b93.c.e(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff);
    }
  }

  @Override
  public final void a(Object target, long offset, byte value) {
    if (b93.g) {
      b93.a(target, offset, value);
    } else {
      b93.b(target, offset, value);
    }
  }

  @Override
  public final boolean a(Object target, long offset) {
    if (b93.g) {
      return b93.a(target, offset) != 0;
    } else {
      return (byte) (b93.c.e(target, ~3L & offset) >>> (int) ((offset & 3L) << 3) & 0xff) != 0;
    }
  }

  /**
   * Booleans are stored as byte 1 or 0, and any nonzero byte reads back as true.
   */
  @Override
  public final void a(Object target, long offset, boolean value) {
    if (b93.g) {
      b93.a(target, offset, (byte) (value ? 1 : 0));
    } else {
      b93.b(target, offset, (byte) (value ? 1 : 0));
    }
  }

  @Override
  public final float d(Object target, long offset) {
    return Float.intBitsToFloat(e(target, offset));
  }

  @Override
  public final void a(Object target, long offset, float value) {
    a(Float.floatToIntBits(value), offset, target);
  }

  @Override
  public final double c(Object target, long offset) {
    return Double.longBitsToDouble(f(target, offset));
  }

  @Override
  public final void a(Object target, long offset, double value) {
    // doubleToLongBits maps every NaN to one canonical bit pattern, so NaN payloads are not kept.
    a(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final boolean b() {
    return super.b();
  }
}
