package com.lanvolio.app.service.tracking

/** How the user ended the alarm. */
enum class AlarmDismissal(val analyticsValue: String) {
    /** Alarm silenced and stopped for good (notification Stop). */
    STOP("stop"),

    /** Alarm silenced and snoozed (notification Snooze). */
    SNOOZE("snooze"),
}
