package app.snore.models

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Told when a session or a sleep influence is saved or deleted; it tells its listeners, which read
 * the data again.
 */
class DbChangeListener {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun notifyChange() {
        listeners.forEach { it() }
    }

    fun onSessionChanged(sessionId: Long) = notifyChange()

    fun notifySessionChanged(sessionId: Long) = notifyChange()

    fun onChanged(sessionId: Long) = notifyChange()

    fun invalidate(sessionId: Long) = notifyChange()

    fun onInfluenceSaved(id: String?) = notifyChange()

    fun onInfluenceDeleted(id: String?) = notifyChange()
}
