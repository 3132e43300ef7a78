package com.lanvolio.app.deserializer

import w40.c
import w40.l_2
import w40.n_2

/**
 * Returns the offset of [zone] from UTC at [dateTime], in seconds.
 *
 * @param dateTime The [l_2] to use.
 * @param zone The [n_2] whose offset is measured.
 * @return The offset in seconds as an [Int].
 */
internal fun offsetDifference(dateTime: l_2, zone: n_2): Int =
    dateTime.offsetDifferenceSeconds(zone)

/**
 * Returns the offset of [zone] from UTC at this date-time, in seconds.
 *
 * @param zone The [n_2] whose offset is measured.
 * @return The offset in seconds.
 */
fun l_2.offsetDifferenceSeconds(zone: n_2): Int =
    (c(n_2.Companion.b()).h() - c(zone).h()).toInt()
