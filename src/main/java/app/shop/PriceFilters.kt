/*
 * Defines four price buckets, each a PriceFilter whose predicate tests a BigDecimal against a
 * closed range or a threshold. The ranges include both endpoints, so a price of 25 matches the
 * first and second filters and 50 matches the second and third. Negative prices match none.
 */
package app.shop

import java.math.BigDecimal

/**
 * Range membership uses compareTo, so 25.00 counts as 25 regardless of scale.
 */
private val range0To25: ClosedRange<BigDecimal> =
    BigDecimal.valueOf(0)..BigDecimal.valueOf(25)
private val range25To50: ClosedRange<BigDecimal> =
    BigDecimal.valueOf(25)..BigDecimal.valueOf(50)
private val range50To100: ClosedRange<BigDecimal> =
    BigDecimal.valueOf(50)..BigDecimal.valueOf(100)

private val threshold100: BigDecimal =
    BigDecimal.valueOf(100)

val priceFilters: List<PriceFilter> = listOf(
    PriceFilter(
        id = "FILTER_LESS_THAN_25",
        displayLabel = "0 - $25",
        rangeCheck = ::isUnder25,
    ),
    PriceFilter(
        id = "FILTER_25_TO_50",
        displayLabel = "$25 - $50",
        rangeCheck = ::is25To50,
    ),
    PriceFilter(
        id = "FILTER_50_TO_100",
        displayLabel = "$50 - $100",
        rangeCheck = ::is50To100,
    ),
    PriceFilter(
        id = "FILTER_MORE_THAN_100",
        displayLabel = "$100+",
        rangeCheck = ::isOver100,
    ),
)

private fun isUnder25(it: BigDecimal): Boolean =
    it in range0To25

private fun is25To50(it: BigDecimal): Boolean =
    it in range25To50

private fun is50To100(it: BigDecimal): Boolean =
    it in range50To100

/**
 * Strictly greater, so exactly 100 falls only in the 50 to 100 bucket.
 */
private fun isOver100(it: BigDecimal): Boolean =
    it > threshold100
