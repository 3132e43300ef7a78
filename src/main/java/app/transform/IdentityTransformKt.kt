/*
 * Provides a Float identity function and a lambda that delegates to it.
 */
package app.transform

val identityTransform: (Float) -> Float = { t -> identity(t) }

fun identity(value: Float): Float = value
