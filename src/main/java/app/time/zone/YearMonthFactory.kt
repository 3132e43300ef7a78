package app.time.zone

import g80.h_2

import time.Time

/**
 * Takes the hour and minute parts of this Int, read through Time.
 */
internal fun Int.yearMonthOf(): h_2 = h_2.H(
    Time.getHours(this),
    Time.getMinutes(this)
)
