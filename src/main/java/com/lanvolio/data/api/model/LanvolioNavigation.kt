/*
 * Lists how a link is opened; each constant serializes as the same string it keeps in value, such
 * as "in-app" for InApp.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LanvolioNavigation(val value: String) {
    @SerialName("external")
    External("external"),

    @SerialName("in-app")
    InApp("in-app"),

    @SerialName("internal")
    Internal("internal")
}
