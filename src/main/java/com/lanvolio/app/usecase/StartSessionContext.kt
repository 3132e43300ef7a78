/*
 * Immutable snapshot of the inputs used to decide how a session starts.
 */
package com.lanvolio.app.usecase

import datetime.DateTime
import premium.PremiumStatus

data class StartSessionContext(
    val currentLocalTime: DateTime,
    val premiumStatus: PremiumStatus,
    val sessionCount: Int,
    val sessionCountLock: Int,
    val lastSessionEnd: DateTime?,
    val galvoNiaPackage: String?,
    val adStartSessionCount: Int,
    val bypassSessionLock: Boolean,
) {
    /**
     * Set once at construction, and copy() recomputes it from the new package value.
     */
    val hasGalvoNiaPackage: Boolean = galvoNiaPackage != null
}
