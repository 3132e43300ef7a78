package app.logging

import android.util.Log

object DebugLog {

    //Log levels android supports: VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6)
    @JvmStatic
    fun isLoggable(): Boolean {
        return Log.isLoggable("SnoreLab5onar1", Log.DEBUG)
    }
}
