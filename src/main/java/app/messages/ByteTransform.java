/*
 * Maps length bytes of input, starting at offset, to a byte array.
 */
package app.messages;

public interface ByteTransform {
    byte[] transform(byte[] input, int offset, int length);
}
