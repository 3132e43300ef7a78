package app.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EventChannelTest {

    @Test
    fun sendFromPlainCodeKeepsOnlyTheNewestEvent() {
        val events = EventChannels.create<String>()
        events.send("first")
        events.send("second")
        assertEquals("second", events.tryReceive().getOrNull())
        assertTrue(events.tryReceive().isFailure)
    }

    @Test(expected = IllegalArgumentException::class)
    fun sendToAClosedChannelThrows() {
        val events = EventChannels.create<Int>()
        events.close()
        events.send(1)
    }
}
