/*
 * Wraps an index into an IntArray, and packs a Boolean array into a Long with element i at bit i.
 */
package util

internal fun IntArray.getWrapped(index: Int): Int = this[index % size]

internal fun BooleanArray.toBitmask(): Long {
    require(size <= 64)
    var output = 0L

    for (i in this.indices) {
        output += (this[i].long shl i)
    }

    return output
}
