/*
 * List helpers for a binary search for the last non-null mapping, cyclic indexing, and repeating a
 * list up to a required length.
 */
package util

/**
 * Binary search, so block must be non-null for a prefix of the list and null after it. With five
 * items of which the first three map, it probes index 2, then 3, and returns index 2's result.
 */
internal fun <I, O : Any> List<I>.findLastMapped(block: (index: Int, value: I) -> O?): Pair<Int, O>? {
    var idx = -1
    var ret: O? = null

    var start = 0
    var end = size - 1

    while (start <= end) {
        val i = (start + end) / 2
        val res = block(i, this[i])
        if (res != null) {
            idx = i
            ret = res
            start = i + 1
        } else {
            end = i - 1
        }
    }

    return if (ret != null) {
        idx to ret
    } else null
}

internal fun <I, O : Any> List<I>.findLastMappedValue(block: (index: Int, value: I) -> O?): O? {
    return findLastMapped(block)?.second
}

/**
 * % keeps the sign of the index, so a negative index still throws, and an empty list throws
 * ArithmeticException.
 */
internal fun <T> List<T>.getCyclic(index: Int): T = this[index % size]

internal fun <T> List<T>.growToSize(requiredSize: Int): List<T> {
    val result = mutableListOf<T>()

    // An empty list could never reach a nonzero size, so it fails here instead of looping forever.
    if (requiredSize != 0 && isEmpty()) throw IllegalArgumentException("Can't grow upto:$requiredSize, this list is empty!")

    while (result.size < requiredSize) {
        result += this
    }

    return result.take(requiredSize)
}

/** The item at [index] of [list], wrapping past its end. */
@JvmName("getCyclicOf")
internal fun <T> getCyclic(list: List<T>, index: Int): T = list.getCyclic(index)
