package com.lanvolio.app.deserializer

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Returns the offset of [zone] from UTC at [dateTime], in seconds.
 *
 * @param dateTime The [LocalDateTime] to use.
 * @param zone The [TimeZone] whose offset is measured.
 * @return The offset in seconds as an [Int].
 */
internal fun offsetDifference(dateTime: LocalDateTime, zone: TimeZone): Int =
    dateTime.offsetDifferenceSeconds(zone)

/**
 * Returns the offset of [zone] from UTC at this date-time, in seconds.
 *
 * @param zone The [TimeZone] whose offset is measured.
 * @return The offset in seconds.
 */
fun LocalDateTime.offsetDifferenceSeconds(zone: TimeZone): Int =
    (toInstant(TimeZone.UTC).epochSeconds - toInstant(zone).epochSeconds).toInt()
