/*
 * Creates event channels that buffer one pending event and drop older ones.
 */
package app.events

object EventChannels {
    fun <T> create(): EventChannel<T> = EventChannel(capacity = 1)
}
