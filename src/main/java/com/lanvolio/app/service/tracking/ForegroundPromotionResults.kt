package com.lanvolio.app.service.tracking

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** The results of the tracking service's promotions to the foreground, in the order they came. */
class ForegroundPromotionResults {
    private val results = MutableStateFlow<List<Boolean>>(emptyList())

    fun recordPromotion(promoted: Boolean) {
        results.value = results.value + promoted
    }

    fun getAttemptCount(): Int = results.value.size

    /**
     * Waits for the first result after [resultsBefore] and tells whether it was refused. Android
     * gives a started foreground service 5 s to promote itself; without a result by then, none is
     * counted as refused.
     */
    suspend fun awaitPromotion(resultsBefore: Int): Boolean =
        withTimeoutOrNull(5_000L) { !results.first { it.size > resultsBefore }[resultsBefore] } ?: false
}
