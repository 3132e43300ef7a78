/*
 * Owns at most one SessionProcessingThread made by SessionThreadFactory. start always stops and
 * joins any current thread before creating a new one. pause and resume forward to the current
 * thread and do nothing when there is none. stop joins the thread and forgets it. The field is
 * volatile so hasThread and isThreadAlive on other threads see the latest reference.
 */
package com.lanvolio.app.service.tracking

import com.lanvolio.app.audio.SessionProcessingThread
import logging.Logger2

public class SessionProcessingController(private val sessionProcessingThreadFactory: SessionThreadFactory) {
    @Volatile
    private var thread: SessionProcessingThread? = null

    public fun hasThread(): Boolean {
        return thread != null
    }

    public fun isThreadAlive(): Boolean {
        val current = thread
        return current?.isAlive == true
    }

    /**
     * If creating or starting the thread throws, it returns false with no thread held, and the
     * previous thread has already been stopped.
     */
    public fun start(): Boolean {
        thread?.stopAndJoin()

        thread = null

        try {
            val config = sessionProcessingThreadFactory.create()
            config.start()
            thread = config
            return true
        } catch (t: Throwable) {
            Logger2.tag("SessionProcessingController")
                .error(t, "Failed to start session processing thread")
            thread = null
            return false
        }
    }

    public fun resume() {
        thread?.resumeAfterDelay()
    }

    public fun pause() {
        thread?.pauseCapture()
    }

    public fun stop() {
        thread?.stopAndJoin()

        thread = null
    }

    public companion object
}
