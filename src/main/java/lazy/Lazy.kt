/*
 * Runs block on first read only and caches the result behind a private sentinel, so even a null
 * result counts as computed.
 */
package lazy

import kotlin.properties.ReadOnlyProperty as PropertyDelegate
import kotlin.reflect.KProperty as PropertyReference

/**
 * A simple lazy implementation.
 */
public class Lazy<out T>(private val block: () -> T) : PropertyDelegate<Any?, T> {

    private var value: Any? = UNINITIALIZED

    /**
     * If block throws, value stays at the sentinel and the next read runs block again.
     */
    fun initialize() {
        if (value === UNINITIALIZED) {
            value = block()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getValue(): T? {
        initialize()

        return if (value !== UNINITIALIZED) {
            value as T
        } else {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: PropertyReference<*>): T {
        return getValue() as T
    }

    private companion object {
        private val UNINITIALIZED = Any()
    }
}
