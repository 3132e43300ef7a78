/*
 * Serializable per-id banner record; both counters default to -1, showAfter to 0.
 */
package com.lanvolio.app.storage

import kotlinx.serialization.Serializable

@Serializable
data class MiniBannerHistory(
    val id: String,
    val sessionCountStart: Int = -1,
    val repeated: Int = -1,
    val interactedPositively: Boolean = false,
    val showAfter: Long = 0
)
