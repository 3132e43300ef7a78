package com.lanvolio.app.util

/**
 * Joins the items of this collection into a single string.
 * Items that would make the result longer than [maxLen] are skipped.
 * @param separator separator between items in the result
 * @param maxLen maximum length of the result string
 * @param transform function to transform each item in the collection to string
 * @return joined string limited to max length
 */
fun <T> Collection<T>.joinWithLimit(
    separator: String = ",",
    maxLen: Int = 100,
    transform: (T) -> String = ::stringify
): String {
    val result = StringBuilder()
    for (item in this) {
        val itemString = transform(item)
        // The separator counts only when something is already appended; e.g. maxLen 5 with "ab",
        // "cdef", "c" gives "ab,c".
        val newLength = result.length + (if (result.isNotEmpty()) separator.length else 0) + itemString.length
        // continue rather than break, so shorter later items can still fit.
        if (newLength > maxLen) continue
        if (result.isNotEmpty()) result.append(separator)
        result.append(itemString)
    }
    return result.toString()
}

/**
 * A null item becomes the text "null".
 */
private fun stringify(value: Any?) = "$value"
