package com.lanvolio.audio.detection.api.settings

/** How many decibels above the background a sound must rise to count as an event. */
enum class EventThreshold(val db: Int) {
    DB_3(3),
    DB_5(5),
}
