/*
 * Groups session counts, intervals, logging flag and user state into one immutable value.
 */
package app.storage

import app.sessiondetail.model.UserStateForFilter as FilterUserState

data class MiniBannerContext(
    val sessionCount: Int,
    val enableLogging: Boolean,
    val minSessionCount: Int,
    val showSessionInterval: Int,
    val skipSessionInterval: Int,
    val userState: FilterUserState
)
