/*
 * Plain JVM tests with no Robolectric runner: each one calls a formatter, an hour range, a vector
 * helper or the detection-settings parser directly and checks the output against numbers worked
 * out by hand.
 */
package com.lanvolio.app.domain

import audio.snore.SnoreSettings
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Entity
import com.lanvolio.app.util.DurationFormat
import dsp.vector.VectorOpsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import time.HoursRange

/** Rules behind a night's figures: durations shown as h:mm, hours past midnight, averages over audio bins,
 * the detection profile stored with a night and the scaled intensity of its chart points. */
class NightRulesTest {

    @Test
    fun durationsRoundToMinutesWithoutShowingSixty() {
        // 5400 s is 90 minutes, shown as 1:30.
        assertEquals("1:30", DurationFormat.formatHoursMinutes(5400))
        // 3570 s is 59 min 30 s, and it shows as 0:59, never as 0:60.
        assertEquals("0:59", DurationFormat.formatHoursMinutes(3570))
        // 7 h 5 min 20 s: the seconds are dropped and the minutes are padded to two digits.
        assertEquals("7:05", DurationFormat.formatHoursMinutes(7 * 3600 + 5 * 60 + 20))
        // A negative offset keeps its minus sign and shows both units.
        assertEquals("-1h 30m", DurationFormat.formatSignedOffset(-5400, "h", "m"))
        // A positive offset gets a plus sign, and a zero minute part is left out.
        assertEquals("+2h", DurationFormat.formatSignedOffset(7200, "h", "m"))
    }

    @Test
    fun bedtimeRangeKeepsCountingPastMidnight() {
        // An end hour below the start hour is read as past midnight: 2 becomes 26.
        val range = HoursRange().apply { start = 22; end = 2 }
        assertEquals(22..26, range.toIntRange(0))
        // The offset shifts both ends: 22-12 = 10 and 26-12 = 14.
        assertEquals(10..14, range.toIntRange(-12))
        assertEquals(8..11, HoursRange().apply { start = 8; end = 11 }.toIntRange(0))
    }

    @Test
    fun binStatisticsFollowOffsetAndStride() {
        // The 100s sit only at even indices, so they never enter the odd-index sums.
        val bins = floatArrayOf(9f, 1f, 100f, 3f, 100f, 5f)
        // Every second bin from index 1: 1, 3, 5.
        assertEquals(3f, VectorOpsImpl.sumStrided(bins, 1, 2, 3), 1e-6f)
        // (1 + 9 + 25) / 3 = 35/3: the squares are averaged over the three bins, as the sum above
        // is (9 / 3 = 3).
        assertEquals(35f / 3f, VectorOpsImpl.sumOfSquaresStrided(bins, 1, 2, 3), 1e-5f)
        assertEquals(1f, VectorOpsImpl.minValue(bins, 1, 2, 3), 0f)
        // From index 0, the even bins are 9, 100 and 100.
        assertEquals(100f, VectorOpsImpl.maxValueStrided(bins, 0, 2, 3), 0f)
    }

    @Test
    fun detectionProfileRoundTripsAndScalesPointIntensity() {
        val stored = SnoreSettings.serialize(SnoreSettings.defaultSettings())
        // Serialising the defaults and parsing them back gives equal settings.
        assertEquals(SnoreSettings.defaultSettings(), SnoreSettings.fromString(stored))
        val profile = SnoreSettings.fromString(
            "VERSION=5;DB_ADJUSTMENT=85;INTENSITY_MULTIPLIER=1,5;INTENSITY_MAX=30;INTENSITY_EPIC=20;" +
                "INTENSITY_LOUD=10;INTENSITY_MILD=3.33;SNORE_MIN=3;SNORE_MAX=28"
        )
        // The update interval is not among the string's keys, yet it reads as 45.
        assertEquals(45, profile.detectionUpdateInterval)
        val point = ChartPoint(Entity.DataSource.DATA, 1L, 30f, 10.0, 0f)
        // The expected 15.0 is the point's 10.0 times the multiplier written with a comma as 1,5.
        assertEquals(15.0, profile.scaledSoundIntensity(point), 1e-9)
    }
}
