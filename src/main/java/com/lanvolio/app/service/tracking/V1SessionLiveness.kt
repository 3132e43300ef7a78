package com.lanvolio.app.service.tracking

/** Reports whether a V1 tracking session is live. */
fun interface V1SessionLiveness {
    /**
     * True sends a V1 alarm dismissal to pause and play rather than to the engine.
     */
    fun isLive(): Boolean
}
