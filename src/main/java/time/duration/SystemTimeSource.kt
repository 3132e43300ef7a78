package time.duration

import g80.f_2
import g80.g_2
import g80.h_2

object SystemTimeSource : TimeSource {

    override fun currentDate(): g_2 = g_2.U()

    override fun currentTime(): h_2 = h_2.F()

    override fun currentDateTime(): f_2 = f_2.a0()

    /**
     * Follows the system wall clock, so values can jump when that clock is changed.
     */
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

}
