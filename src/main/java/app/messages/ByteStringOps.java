/*
 * Implements ByteAccess over ag3, reading single bytes and cutting out copied slices.
 */
package app.messages;

import ads_mobile_sdk.ag3;

public final class ByteStringOps implements ByteAccess {

    @Override // app.messages.ByteAccess
    public final ByteAccess newInstance() {
        return new ByteStringOps();
    }

    @Override // app.messages.ByteAccess
    public final byte byteAt(ag3 bytes, int i) {
        return bytes.a(i);
    }

    @Override // app.messages.ByteAccess
    public final ag3 slice(ag3 bytes, int i, int i2) {
        byte[] copy;
        int length = bytes.a.length;
        // The range is half-open [i, i2): with length 10, slice(3, 7) copies 4 bytes, and i equal
        // to i2 gives an empty ag3.
        if (i < 0 || i > i2 || i2 > length) {
            throw new IndexOutOfBoundsException();
        }
        byte[] source = bytes.a;
        int i3 = i2 - i;
        if (i3 == 0) {
            copy = new byte[0];
        } else {
            copy = new byte[i3];
            System.arraycopy(source, i, copy, 0, i3);
        }
        // Wraps a fresh array, so later changes to the source bytes do not reach the slice.
        return new ag3(copy);
    }
}
