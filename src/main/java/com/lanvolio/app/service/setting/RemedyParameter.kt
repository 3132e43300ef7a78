/*
 * A mutable, serializable record of optional strings for a purchase link, its text, countries and
 * partner.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable

@Serializable
class RemedyParameter (
    var identifier: String? = null,
    var purchaseUrl: String? = null,
    var countries: String? = null,
    var purchaseText: String? = null,
    var partner: String? = null
)
