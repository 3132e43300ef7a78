/*
 * Returns a new array of length bytes from startIndex; Arrays.copyOfRange pads with zeros past the
 * end.
 */
package app.messages;

import java.util.Arrays;

public final class ByteArrayCopier implements ByteTransform {
    @Override
    public final byte[] transform(byte[] bytes, int startIndex, int length) {
        return Arrays.copyOfRange(bytes, startIndex, length + startIndex);
    }
}
