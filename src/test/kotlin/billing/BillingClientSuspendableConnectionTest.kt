/*
 * Checks that BillingClientSuspendableConnection, wrapping a BillingClient with no store
 * connection, reports no subscription purchases. The query must fail with a BillingApiException
 * whose code is -1.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingClientSuspendableConnectionTest {

    @Test
    fun withoutAStoreConnectionNoPurchasesAreReported() {
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The client is never connected before the query.
        val connection = BillingClientSuspendableConnection(client)
        assertFalse(connection.isConnected)
        try {
            // If the query returns instead of throwing, fail ends the test.
            runBlocking { connection.querySubscriptionPurchases() }
            fail("purchases reported without a store")
        } catch (e: BillingApiException) {
            assertEquals(-1, e.code)
        }
    }
}
