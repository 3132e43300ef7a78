package com.lanvolio.app.service.tracking

/** Which alarm UI surface an event belongs to. */
enum class AlarmSurface(val analyticsValue: String) {
    /** The active alarm screen. */
    ALARM_SCREEN("alarm_screen"),

    /** The alarm ringing notification's Stop and Snooze actions. */
    NOTIFICATION("notification"),

    /** The night view. */
    NIGHT_VIEW("night_view"),
}
