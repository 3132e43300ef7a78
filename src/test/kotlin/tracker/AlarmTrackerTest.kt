/*
 * Schedules an alarm clock five minutes ahead through Robolectric's AlarmManager. It then checks
 * that AlarmTracker's first sample reports that alarm and flags the session end as soon. It also
 * checks that an immediate second sample returns the tracker's idleEvents object itself.
 */
package tracker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmTrackerTest {
    @Test
    fun readsTheNextAlarmClockFlagsItSoonAndCachesItFor30Seconds() {
        val context: Context = RuntimeEnvironment.getApplication()
        val pending = PendingIntent.getBroadcast(context, 0, Intent("alarm"), PendingIntent.FLAG_IMMUTABLE)
        val at = System.currentTimeMillis() + 5 * 60_000
        context.getSystemService(AlarmManager::class.java)!!.setAlarmClock(AlarmManager.AlarmClockInfo(at, pending), pending)
        val tracker = AlarmTracker(context)

        val first = tracker.sample()
        assertEquals(Date(at), first.alarmUpdate.currentAlarm)
        // Five minutes ahead is within the ten-minute window but not the one-minute one.
        assertTrue(first.sessionEndSoon)
        assertFalse(first.dimmedChanged)
        // assertSame rather than assertEquals: a repeat sample within the cache period must be
        // that very instance, not an equal copy.
        assertSame(tracker.idleEvents, tracker.sample())
    }
}
