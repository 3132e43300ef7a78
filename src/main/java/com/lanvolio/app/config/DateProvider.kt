package com.lanvolio.app.config

import org.threeten.bp.LocalDateTime
import time.duration.GlobalTimeSource

/** The current date and time, from the app's time source. */
object DateProvider {
    fun now(): LocalDateTime = GlobalTimeSource.currentDate()
}
