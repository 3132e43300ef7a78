/*
 * Serializable mutable holder for an optional URL and country, both defaulting to null.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable

@Serializable
class UrlWithRegion(
    @JvmField var url: String? = null,
    @JvmField var country: String? = null,
)
