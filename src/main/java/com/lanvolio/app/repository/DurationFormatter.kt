package com.lanvolio.app.repository

import java.util.Locale
import kotlin.math.roundToInt

/**
 * A central place to format durations.
 */
interface DurationFormatter {

    /**
     * Format duration in LanvoLio units.
     *
     * @return Duration as string in form of hour:minute (h:mm)
     */
    fun formatDuration(totalSeconds: Long): String {
        // Negative input counts as zero, and seconds round to the nearest minute. For example,
        // 3569 s gives "0:59" and 3570 s gives "1:00".
        val minutes: Int = (totalSeconds.coerceAtLeast(0L) / 60f).roundToInt()
        val hours = minutes / 60
        val minutesInHour = minutes % 60

        return "%d:%02d".format(Locale.UK, hours, minutesInHour)
    }
}
