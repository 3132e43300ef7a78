/*
 * Session outcomes for the night view: finish with the end reason, or ignore.
 */
package com.lanvolio.app.ui.record.nightview

import com.lanvolio.app.service.SessionEvent

sealed class SessionAction {

    data class Finish(val reason: SessionEvent.EndReason) : SessionAction()

    object Ignore : SessionAction()
}
