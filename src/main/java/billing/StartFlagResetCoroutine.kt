/*
 * A reset callback that ignores its value and clears billing.connectRef, so the sync-interval
 * filter applies again.
 */
package billing

fun interface StartFlagResetCoroutine {
    suspend fun reset(timeValue: IndexedValue<Unit>)
}

fun startFlagResetCoroutine(
  billing: PlayStoreBillingDataSource
): StartFlagResetCoroutine = StartFlagResetCoroutine {
  billing.connectRef = false
}
