/*
 * Wraps a private Channel that evicts its oldest buffered element when full, and exposes it as a
 * ReceiveChannel with non-suspending posting and collection tied to a lifecycle. post, send,
 * invoke and trySendOrThrow all end in trySend on that channel, and the receiving members delegate
 * to it. Closing or cancelling through any entry point therefore affects every producer and
 * consumer of the instance.
 */
package app.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class EventChannel<T>(capacity: Int): ReceiveChannel<T> {

    /**
     * DROP_OLDEST makes a full buffer evict its oldest element instead of suspending, so trySend
     * fails only once the channel is closed; with capacity 1, posting A and then B before any
     * receive leaves only B.
     */
    private val channel = Channel<T>(capacity, BufferOverflow.DROP_OLDEST)

    override suspend fun receiveCatching() = channel.receiveCatching()

    override val isEmpty: Boolean get() = channel.isEmpty

    override fun cancel(cause: CancellationException?) { channel.cancel(cause) }

    @Deprecated("Binary compatibility", level = DeprecationLevel.HIDDEN)
    override fun cancel(cause: Throwable?): Boolean { channel.cancel(CancellationException(cause?.message)); return true }

    fun collectInLifecycle(
        lifecycleOwner: LifecycleOwner,
        runningState: Lifecycle.State = Lifecycle.State.RESUMED,
        collector: suspend (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the owner reaches runningState and is cancelled when
            // the state drops below it; events posted in between wait in the buffer, and
            // receiveAsFlow hands each event to only one of several concurrent collectors.
            lifecycleOwner.repeatOnLifecycle(runningState) {
                receiveAsFlow().collect(collector)
            }
        }
    }

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
        channel.invokeOnClose(handler)
    }

    fun post(element: T) { trySendOrThrow(element) }

    fun trySendOrThrow(element: T) {
        if (!trySend(element).isSuccess) {
            throw IllegalArgumentException("Unable to trySend")
        }
    }

    fun trySend(element: T) = channel.trySend(element)

    override fun iterator(): ChannelIterator<T> = channel.iterator()

    override val onReceive get() = channel.onReceive

    override val onReceiveCatching get() = channel.onReceiveCatching

    override fun tryReceive(): ChannelResult<T> = channel.tryReceive()

    fun close(cause: Throwable? = null) = channel.close(cause)

    /** Posts without suspending: callers need no coroutine. */
    fun send(event: T) = post(event)

    operator fun invoke(event: T) = post(event)

    override suspend fun receive(): T = channel.receive()

    override val isClosedForReceive: Boolean get() = channel.isClosedForReceive

    val isClosedForSend: Boolean get() = channel.isClosedForSend

    val onSend get() = channel.onSend

}
