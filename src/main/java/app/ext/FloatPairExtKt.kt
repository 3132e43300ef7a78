package app.ext

// Divides the two packed float components of the receiver by the two packed int components of [size]
fun Long.dividePacked(size: Long): Long {
    // The high 32 bits hold the first component. Dividing by a zero int gives Infinity or NaN
    // rather than throwing.
    val first = Float.fromBits((this shr 32).toInt()) / (size shr 32).toInt()
    val second = Float.fromBits((this and 0xffffffffL).toInt()) / (size and 0xffffffffL).toInt()

    return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
}
