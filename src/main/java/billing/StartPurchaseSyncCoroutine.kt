/*
 * An update callback that ignores its indexed value and runs billing.syncPurchases over the given
 * connection.
 */
package billing

fun interface StartPurchaseSyncCoroutine {
    suspend fun update(timeValue: IndexedValue<Unit>)
}

fun startPurchaseSyncCoroutine(
  billing: PlayStoreBillingDataSource,
  connection: BillingClientSuspendableConnection
): StartPurchaseSyncCoroutine = StartPurchaseSyncCoroutine {
  billing.syncPurchases(connection)
}
