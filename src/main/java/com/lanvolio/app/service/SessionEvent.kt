package com.lanvolio.app.service

sealed class SessionEvent {
    object Idle : SessionEvent()

    /**
     * The session has ended.
     *
     * @param reason Why the session ended.
     */
    data class Ended(val reason: EndReason) : SessionEvent()

    enum class EndReason { USER_STOPPED, COMPLETED, FAILED }
}
