package app.shop

import java.math.BigDecimal

/**
 * Pairs a filter id and label with a predicate deciding whether a price matches.
 */
class PriceFilter(
    val id: String,
    val displayLabel: String,
    val rangeCheck: (BigDecimal) -> Boolean,
)
