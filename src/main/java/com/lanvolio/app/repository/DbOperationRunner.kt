package com.lanvolio.app.repository

import android.os.Looper

/**
 * Runs DB related operations, refusing to run them on the Main Thread
 */
interface DbOperationRunner {

    suspend fun <T> DbOperationRunner.runDbOperation(block: suspend () -> T): T {
        // Throws IllegalArgumentException on the main thread. Threads without a Looper pass this
        // check.
        require(Looper.getMainLooper() != Looper.myLooper()) { "DB operation is not allowed on main thread!" }

        return block()
    }
}
