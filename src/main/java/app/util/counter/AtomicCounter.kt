/*
 * Holds one integer count that threads can read, raise and lower atomically.
 */
package app.util.counter

import java.util.concurrent.atomic.AtomicInteger

class AtomicCounter(initial: Int) {

    @JvmField
    val count = AtomicInteger(initial)

    fun getValue(): Int = count.get()

    /**
     * Returns the count as it stands after the increment.
     */
    fun increase(): Int = count.incrementAndGet()

    fun decrease(): Int = count.decrementAndGet()
}
