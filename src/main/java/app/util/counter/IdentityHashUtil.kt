package app.util.counter

/**
 * Returns a hash code for [instance] that is the same as the hash code obtained by the default
 * [hashCode] method, even if the object's class overrides [hashCode].
 *
 * If the argument [instance] is null, returns 0.
 */
fun identityHash(instance: Any?): Int = System.identityHashCode(instance)
