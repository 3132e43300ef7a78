/*
 * Mounts two TimePickerTemplate wheels, each given a time as an hhmm Int, and collects every Time
 * they report into a set per format. After two seconds of simulated main-looper time, each set
 * must hold only its initial time.
 */
package design

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import time.Time
import widget.TimePickerTemplate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimePickerTemplateTest {
    @Test
    fun wheelsReportTheTimeTheyShowInBothFormats() {
        // Sets drop repeated reports, so the checks below prove that no other time was ever
        // reported.
        val reported = mutableMapOf<String, MutableSet<Time>>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // 19:45 in the 12-hour format: the hour wheel shows 7, the am/pm wheel pm.
                TimePickerTemplate({ reported.getOrPut("12h") { mutableSetOf() } += it }, 1945, Modifier.height(200.dp), is24hFormat = false)
                // No is24hFormat is passed, so this picker takes the parameter's default; 730 is
                // 07:30.
                TimePickerTemplate({ reported.getOrPut("24h") { mutableSetOf() } += it }, 730, Modifier.height(200.dp))
            }
        }
        // Advances the looper clock by two seconds, so delayed work posted by the wheels runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(setOf(Time(1945)), reported["12h"])
        assertEquals(setOf(Time(730)), reported["24h"])
    }
}
