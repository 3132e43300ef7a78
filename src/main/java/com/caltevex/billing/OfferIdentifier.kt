/*
 * Holds a serializable pair of nullable base-plan and offer identifiers.
 */
package com.caltevex.billing

import kotlinx.serialization.Serializable

@Serializable
public data class OfferIdentifier(
    public val basePlanId: String?,
    public val offerId: String?,
)
