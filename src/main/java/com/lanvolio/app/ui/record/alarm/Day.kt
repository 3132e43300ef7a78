/*
 * Lists the seven alarm repeat days, each tying a kotlinx-datetime weekday to string resources for
 * its full name, short form and single letter.
 */
package com.lanvolio.app.ui.record.alarm

import com.lanvolio.app.R
import kotlinx.datetime.DayOfWeek

/** A repeat day of an alarm, Monday first, with its weekday and its labels. */
enum class Day(
    val asDayOfWeek: DayOfWeek,
    val fullTextId: Int,
    val shortTextId: Int,
    val singleLetterTextId: Int,
) {
    /**
     * Declaration order puts Monday first, so MON has ordinal 0 and SUN has ordinal 6, and any
     * code using ordinals or values() depends on this order.
     */
    MON(DayOfWeek.MONDAY, R.string.monday, R.string.day_short_mon, R.string.day_letter_mon),
    TUE(DayOfWeek.TUESDAY, R.string.tuesday, R.string.day_short_tue, R.string.day_letter_tue),
    WED(DayOfWeek.WEDNESDAY, R.string.wednesday, R.string.day_short_wed, R.string.day_letter_wed),
    THU(DayOfWeek.THURSDAY, R.string.thursday, R.string.day_short_thu, R.string.day_letter_thu),
    FRI(DayOfWeek.FRIDAY, R.string.friday, R.string.day_short_fri, R.string.day_letter_fri),
    SAT(DayOfWeek.SATURDAY, R.string.saturday, R.string.day_short_sat, R.string.day_letter_sat),
    SUN(DayOfWeek.SUNDAY, R.string.sunday, R.string.day_short_sun, R.string.day_letter_sun),
}
