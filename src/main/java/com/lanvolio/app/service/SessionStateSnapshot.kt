/*
 * Immutable session state whose defaults describe a session that is not running and has no error.
 */
package com.lanvolio.app.service

data class SessionStateSnapshot(
    val state: SessionStateName = SessionStateName.NOT_RUNNING,
    val permanent: Boolean = false,
    val resumeTime: Long = 0L,
    val endTime: Long = 0L,
    val errorTitle: String? = null,
    val errorMessage: String? = null
)
