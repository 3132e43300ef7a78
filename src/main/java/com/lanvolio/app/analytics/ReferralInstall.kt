/*
 * Holds serializable referral details for an install. Every field has a default, so missing fields
 * decode as false or null.
 */
package com.lanvolio.app.analytics

import kotlinx.serialization.Serializable

@Serializable
data class ReferralInstall(
    val eligible: Boolean = false,
    val tracked: Boolean = false,
    val referrerCustomerId: String? = null,
    val mediaSource: String? = null,
    val source: String? = null,
    val installOrigin: String? = null,
)
