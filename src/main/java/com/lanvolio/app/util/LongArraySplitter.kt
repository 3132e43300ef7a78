/*
 * Parses text split by a separator into a LongArray as an extension function; because the
 * companion implements the interface, callers can use it without implementing it.
 */
package com.lanvolio.app.util

public interface LongArraySplitter {
  public fun String.splitToLongArray(separator: String = " "): LongArray {
    // Empty input yields an empty array. Otherwise any part that isn't a long, such as "x" in "1 2
    // x", throws IllegalArgumentException.
    if (this.isEmpty()) return longArrayOf()

    val splittedStringValues = this.split(separator)
    val longs = LongArray(splittedStringValues.size)

    for (i in longs.indices) {
      longs[i] =
        splittedStringValues[i].toLongOrNull() ?: throw IllegalArgumentException(
          "Invalid value: ${splittedStringValues[i]}" + i + ". Can't be parsed to long!"
        )
    }

    return longs
  }

  public companion object : LongArraySplitter
}
