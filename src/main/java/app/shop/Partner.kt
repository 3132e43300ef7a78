package app.shop

import bm.Destination

/**
 * Holds a partner's display name and its logo as a Destination.
 */
data class Partner(
    val name: String,
    val logo: Destination,
)
