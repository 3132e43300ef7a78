package com.lanvolio.app.service

import android.util.Log

/**
 * The app's log of start-up and service messages, written to the Android log under the caller's tag.
 */
object ErrorLog {

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
