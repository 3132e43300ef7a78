package database

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners that the app's stored data changed.
 */
class DbChangeListener {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun onDbChanged() {
        listeners.forEach { it() }
    }
}
