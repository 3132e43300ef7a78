/*
 * Serializable link entry where every field has a default, so absent keys decode to null or 0.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable

@Serializable
class CentralLink(
    val title: String? = null,
    val url: String? = null,
    val probability: Float = 0F,
    val partner: String? = null,
)
