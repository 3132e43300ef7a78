package bytes

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads a number out of a byte array at [offset] in the given byte [order]. */
object LittleEndian {
    fun getInt(bytes: ByteArray, order: ByteOrder, offset: Int): Int = ByteBuffer.wrap(bytes).order(order).getInt(offset)

    fun getShort(bytes: ByteArray, order: ByteOrder, offset: Int): Short = ByteBuffer.wrap(bytes).order(order).getShort(offset)
}
