/*
 * Formats hashCode as uppercase hex after "0x"; a hash of 255 gives "0xFF".
 */
package util

internal val Any.hexHashCode: String
get() = "0x${hashCode().toString(radix = 16).uppercase()}"
