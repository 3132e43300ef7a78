/*
 * A serializable price range that keeps raw min and max strings alongside separate display
 * strings.
 */
package com.lanvolio.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceRangeDto(
    val minPrice: String,
    val maxPrice: String,
    val displayMinPrice: String,
    val displayMaxPrice: String
)
