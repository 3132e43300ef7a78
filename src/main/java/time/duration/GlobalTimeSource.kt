package time.duration

import g80.f_2
import g80.g_2
import g80.h_2

object GlobalTimeSource:TimeSource {

    /**
     * Every call forwards to whatever delegate holds at the moment of the call.
     */
    private var delegate:TimeSource = SystemTimeSource

    override fun currentDate(): g_2 = delegate.currentDate()

    override fun currentTime(): h_2 = delegate.currentTime()

    override fun currentDateTime(): f_2 = delegate.currentDateTime()

    override fun currentTimeMillis(): Long = delegate.currentTimeMillis()
}
