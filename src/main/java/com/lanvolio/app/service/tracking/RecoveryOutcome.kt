package com.lanvolio.app.service.tracking

/** How a recording recovery attempt resolved. */
enum class RecoveryOutcome(val analyticsValue: String, val interruptedAudio: Boolean) {
    /** The recording was already live so this was a no-op. */
    ALREADY_LIVE("already_live", false),

    /** There was nothing to recover. */
    NOTHING_TO_RECOVER("nothing_to_recover", false),

    /** Continued an open session. */
    RECOVERED("recovered", true),

    /** Started a fresh session because no open one was recoverable. */
    STARTED_FRESH("started_fresh", false),

    /** Recovering or starting failed so there is nothing live. */
    RECOVERY_FAILED("recovery_failed", true),
}
