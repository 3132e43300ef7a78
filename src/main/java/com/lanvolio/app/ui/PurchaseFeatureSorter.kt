package com.lanvolio.app.ui

/**
 * Sorts the features so that the listed ones come first, in that order; all others keep their relative order after them.
 */
fun List<PurchaseFeature>.sortByPriority(): List<PurchaseFeature> {
    // A feature's index in this list is its rank.
    val priorityOrder = listOf(
        PurchaseFeature.BREATH_FLOW,
        PurchaseFeature.BREATHING_DISTURBANCES,
        PurchaseFeature.BREATHING_RATE,
    )

    // sortedWith is stable. Unlisted features all rank Int.MAX_VALUE, so they compare equal and
    // keep their input order.
    return this.sortedWith { a, b ->
        val aIndex = priorityOrder.indexOf(a).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val bIndex = priorityOrder.indexOf(b).takeIf { it >= 0 } ?: Int.MAX_VALUE
        aIndex.compareTo(bIndex)
    }
}
