package util

/**
 * Maps true to 1 and false to 0, so flags can be summed.
 */
internal val Boolean.int: Int
    get() = if (this) 1 else 0

fun Boolean.toInt(): Int = int

internal val Boolean.long: Long
    get() = if (this) 1L else 0L

/**
 * Interprets this Boolean as a Sign.
 * In other words, returns +1 for true and -1 for false.
 */
internal val Boolean.sign: Int
    get() = if (this) +1 else -1

/** The sign as a call: +1 for true, -1 for false. */
internal fun Boolean.toSign(): Int = sign

/**
 * Picks one of two floats, defaulting to 1f and 0f.
 */
internal fun Boolean.select(ifTrue: Float = 1f, ifFalse: Float = 0f): Float {
    return if (this) ifTrue else ifFalse
}

internal fun Boolean.selectInt(ifTrue: Int = 1, ifFalse: Int = 0): Int {
    return if (this) ifTrue else ifFalse
}

/** 1f for true, 0f for false: an alpha or an animation target from a flag. */
internal fun Boolean.toFloat(): Float = select()
