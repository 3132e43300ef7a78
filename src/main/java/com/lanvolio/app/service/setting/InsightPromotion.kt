/*
 * Serializable promotion record whose fields all have defaults, so missing keys decode as null, 0
 * or an empty list.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable

@Serializable
 class InsightPromotion() {
    var id: String? = null
    var url: String? = null
    var countries: String? = null
    var coverage: Float = 0F
    var urlOverrides: List<UrlWithRegion> = listOf()
}
