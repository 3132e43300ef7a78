/*
 * Checks whether an index is the last one of a collection; in an empty collection no index is.
 */
package util

internal fun Collection<*>.isLastIndex(index: Int): Boolean {
    if (isEmpty()) return false
    return index == size - 1
}

internal fun Collection<*>.isNotLastIndex(index: Int): Boolean {
    return !isLastIndex(index)
}
