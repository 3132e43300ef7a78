package app.util

/** The alpha for an enabled flag: fully opaque when true, [disabledAlpha] when false. */
fun Boolean.toAlpha(disabledAlpha: Float): Float = if (this) 1f else disabledAlpha
