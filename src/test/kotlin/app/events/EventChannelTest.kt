/*
 * Checks that send is a plain, non-suspending call that queues a value for tryReceive to read at
 * once. It also checks that sending after close throws IllegalArgumentException instead of
 * dropping the value.
 */
package app.events

import org.junit.Assert.assertEquals
import org.junit.Test

class EventChannelTest {

    @Test
    fun sendNeedsNoCoroutine() {
        val events = EventChannels.create<String>()
        events.send("shown")
        assertEquals("shown", events.tryReceive().getOrNull())
    }

    @Test(expected = IllegalArgumentException::class)
    fun sendToAClosedChannelThrows() {
        val events = EventChannels.create<Int>()
        events.close()
        events.send(1)
    }
}
