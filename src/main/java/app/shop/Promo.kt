package app.shop

/**
 * Holds a promo code together with its value text.
 */
data class Promo(
    val code: String,
    val value: String,
)
