/*
 * Checks collectInLifecycle against a Robolectric activity moved through its lifecycle by hand.
 * Events posted while the activity is only started are held back, and resuming delivers them.
 */
package app.events

import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventChannelsTest {

    @Test
    fun keepsNewestEventUntilScreenIsResumed() {
        val events = EventChannels.create<Int>()
        val received = mutableListOf<Int>()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).create().start()
        events.collectInLifecycle(screen.get()) { received += it }
        // Two posts before resume leave only the newest, 2, for delivery; the earlier 1 is
        // replaced.
        events.post(1)
        events.post(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Int>(), received)

        screen.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), received)
    }
}
