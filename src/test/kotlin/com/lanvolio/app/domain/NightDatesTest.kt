package com.lanvolio.app.domain

import app.extensions.toEpochMillis
import app.extensions.toLocalDate
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import time.duration.tickFractions

/** Time rules of a night: its local calendar day turns at local midnight; chart ticks sit on whole units. */
class NightDatesTest {

    @Test
    fun localDayTurnsAtLocalMidnight() {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")) // UTC+5:30
        try {
            val midnight = (18 * 3600 + 30 * 60) * 1000L // 1970-01-02 00:00 in Kolkata
            assertEquals(LocalDate.of(1970, 1, 1), (midnight - 1).toLocalDate())
            assertEquals(LocalDate.of(1970, 1, 2), midnight.toLocalDate())
            assertEquals(midnight, LocalDate.of(1970, 1, 2).toEpochMillis())
            val calendar = Calendar.getInstance().apply { timeInMillis = midnight }
            assertEquals(LocalDate.of(1970, 1, 2), calendar.toLocalDate())
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun chartTicksSitOnWholeUnitsAroundTheNight() {
        // 90 s to 210 s with a 60 s unit: ticks at 60, 120, 180 and 240 s as fractions of the span.
        assertEquals(listOf(-0.25f, 0.25f, 0.75f, 1.25f), tickFractions(90, 120, 60))
        assertEquals(emptyList<Float>(), tickFractions(90, 0, 60))
    }
}
