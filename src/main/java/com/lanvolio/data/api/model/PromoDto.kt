/*
 * A serializable promo code paired with its value, both stored as plain strings.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PromoDto(
    val code: String,
    val value: String
)
