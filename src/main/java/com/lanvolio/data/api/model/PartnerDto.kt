/*
 * A kotlinx-serializable holder that pairs a partner name with its logo string.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PartnerDto(
    val name: String,
    val logo: String
)
