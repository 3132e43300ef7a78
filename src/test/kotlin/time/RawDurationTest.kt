/*
 * Checks RawDuration's parsing of period text, its month counts and comparison, and the Time
 * helpers that pack a time as hour times 100 plus minute.
 */
package time

import org.junit.Assert.assertEquals
import org.junit.Test
import time.duration.RawDuration

class RawDurationTest {

    @Test
    fun parsesPeriodsAndCountsMonths() {
        assertEquals(12f, RawDuration.parse("P1Y").monthsValue())
        // Lowercase text is accepted, and 8 weeks give 2 months, so a week counts as a quarter
        // month.
        assertEquals(2f, RawDuration.parse("p8w").monthsValue())
        assertEquals(0, RawDuration.parse("P7D").compareTo(RawDuration.parse("P1W")))
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsTextWithoutPeriod() {
        RawDuration.parse("1M")
    }

    @Test
    fun timeHelpersReadTheEncodedValue() {
        assertEquals(2230, Time.of(hour = 22, minute = 30).time)
        assertEquals(22, Time.hours(2230))
        assertEquals(30, Time.minutes(2230))
    }
}
