/*
 * Holds the arguments for a purchase success screen, serializable through kotlinx.serialization.
 */
package com.lanvolio.app.ui.purchase

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseSuccessArgs(
    val fullSubscription: Boolean,
    val origin: String,
)
