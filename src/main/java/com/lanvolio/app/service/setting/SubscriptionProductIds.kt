package com.lanvolio.app.service.setting

import kotlinx.serialization.Serializable

/** The store's product ids of one subscription option (remote "subscription-options"); the names are the serialized keys. */
@Serializable
data class SubscriptionProductIds(
    val year: String,
    val threeMonth: String,
    val month: String,
    val yearLowPrice: String,
    val threeMonthLowPrice: String,
    val monthLowPrice: String,
    val yearTrial: String,
    val threeMonthTrial: String,
    val monthTrial: String,
) {
    fun isValid(): Boolean =
        listOf(year, threeMonth, month, yearLowPrice, threeMonthLowPrice, monthLowPrice, yearTrial, threeMonthTrial, monthTrial)
            .none { it.isBlank() }
}
