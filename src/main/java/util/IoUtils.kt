package util

import java.io.Reader

object IoUtils {
    /** Reads the reader to its end; the caller closes the stream under it. */
    @JvmStatic
    fun readAll(reader: Reader): String = reader.readText()
}
