/*
 * Names the states a session can be in, from idle to detection failure.
 */
package com.lanvolio.app.service

enum class SessionStateName {
    NOT_RUNNING,
    WAITING_RESTART,
    SOUNDSCAPE_PLAYING,
    AWAITING_RESUME,
    DETECTION_RUNNING,
    DETECTION_PAUSED,
    DETECTION_ENDED,
    DETECTION_FAILED
}
