package app.cache

/**
 * [KeyedCache] is a container which stores data keyed on other data.
 *
 * When getting data from [KeyedCache], if the same keys are passed as were used to store the data,
 * the stored data is returned; otherwise the given block is run and its result is stored.
 */
class KeyedCache<T>(
    var value: T? = null,
    var keys: Array<out Any> = emptyArray()
) {
    inline fun getOrCompute(vararg keys: Any, block: () -> T): T {
        // Copying keeps later changes to the caller's vararg array from altering the stored keys.
        val keysCopy = keys.copyOf()

        val equal = keysCopy.contentEquals(this.keys)
        // Keys are replaced even on a mismatch, so the next call compares against these.
        this.keys = keysCopy

        val value = if (equal) this.value else block()
        this.value = value

        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
