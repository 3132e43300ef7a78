/*
 * Packs a computed short and a fixed int into an array whose length IntMixer.mix derives.
 */
package app.messages;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface ByteCodec {

  // Builds a little-endian buffer holding a short followed by an int.
  static byte[] decode() {
    // % binds tighter than ^; the cast keeps the low 16 bits.
    short header = (short) (IntMixer.mix(~1529195746 & 0x70a0790 | 0x330b0e, 0x5b25ace2 & 0x27280493 | 0x30f56b4f,
        1125361885, 184839124) ^ 1037127828 % 1034949299);
    int[] parts = {350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856,
        1275373743};
    int part0 = parts[0];
    int part1 = parts[1];
    int part2 = parts[2];
    int part3 = parts[3];
    int part4 = parts[4];
    int part5 = parts[5];
    int part6 = parts[6];
    int part7 = parts[7];
    int part8 = parts[8];
    // The puts need at least 6 bytes or throw BufferOverflowException; array() returns the whole
    // backing array, so bytes past the sixth stay zero.
    ByteBuffer byteBuffer = ByteBuffer.allocate(
        IntMixer.mix(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6) ^ part7 % part8);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    byteBuffer.putShort(header);
    byteBuffer.putInt(1182321202);
    return byteBuffer.array();
  }
}
