/*
 * This is a serializable redeem-code record. A missing field defaults to null, and a missing
 * duration defaults to 12.
 */
package com.lanvolio.app.ui.redeem

import kotlinx.serialization.Serializable

@Serializable
class RedeemCode(
    var code: String? = null,
    var sku: String? = null,
    var validFrom: String? = null,
    var validTo: String? = null,
    var duration: Int = 12,
)
