package time.duration

import g80.f_2
import g80.g_2
import g80.h_2

interface TimeSource {

    /**
     * The current date.
     */
    fun currentDate(): g_2

    /**
     * The current time.
     */
    fun currentTime(): h_2

    /**
     * The current date and time.
     */
    fun currentDateTime(): f_2

    /**
     * SystemTimeSource returns System.currentTimeMillis(), milliseconds since the Unix epoch.
     */
    fun currentTimeMillis(): Long

}
