/*
 * Fixed sleep timer durations in minutes, where each entry renders a localized plural label and
 * can be looked up from a raw count.
 */
package com.lanvolio.app.service.setting

import android.content.Context
import strings.R as StringsR

enum class SleepTimerMinutes(val minutes: Int) {
    MIN_0(0),
    MIN_1(1),
    MIN_5(5),
    MIN_10(10),
    MIN_15(15),
    MIN_20(20),
    MIN_30(30),
    MIN_40(40),
    MIN_60(60),
    MIN_90(90),
    MIN_120(120),
    MIN_150(150),
    MIN_180(180),
    ;

    /**
     * The minutes value both selects the plural form and fills the format placeholder.
     */
    fun getLabel(context: Context): String =
        context.resources.getQuantityString(
            StringsR.plurals.label_duration_minutes,
            minutes,
            minutes,
        )

    companion object {
        // Unlisted counts such as 45 throw IllegalArgumentException.
        fun fromMinutes(minutes: Int): SleepTimerMinutes =
            entries.find { it.minutes == minutes }
                ?: throw IllegalArgumentException("Unknown SleepTimer minutes: $minutes")
    }
}
