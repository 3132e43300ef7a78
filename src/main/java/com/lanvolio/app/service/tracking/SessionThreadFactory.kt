/*
 * Produces a new processing thread each time the controller starts one.
 */
package com.lanvolio.app.service.tracking

import com.lanvolio.app.audio.SessionProcessingThread

public interface SessionThreadFactory {
    public fun create(): SessionProcessingThread
}
