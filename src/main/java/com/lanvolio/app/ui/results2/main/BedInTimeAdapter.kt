/*
 * Calling an instance reports a bed-in and wake-up pair to onTimeRangeSelected, passing each one's
 * time value.
 */
package com.lanvolio.app.ui.results2.main

import time.Time

class BedInTimeAdapter(private val callbacks: ResultsMainCallbacks) {

    operator fun invoke(bedInTime: Time, wakeUpTime: Time) {
        callbacks.onTimeRangeSelected(bedInTime.time, wakeUpTime.time)
    }
}
