/*
 * Builds a real PremiumRepository over a Play Store billing data source that has no product
 * details, then reads the first status it emits. The tests differ only in the cached
 * paid-subscription flag, so each result shows how the repository treats a local claim that the
 * store does not back.
 */
package premium

import androidx.lifecycle.Lifecycle
import app.prefs.ProfileSettings
import app.startup.AppLifecycleProvider
import billing.BillingConfig2
import billing.PlayStoreBillingDataSource
import billing.PurchaseState
import com.lanvolio.app.premium.LanvoLioProduct
import com.lanvolio.app.usecase.CurrentOrderIdUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime

/** The premium status as the app derives it from Play Billing, whose store (the stand-in) confirms no purchase. */
@RunWith(RobolectricTestRunner::class)
class PremiumRepositoryTest {

    /**
     * In-memory profile settings: every value is a fixed default except the cached
     * paid-subscription flag passed to the constructor.
     */
    private class Prefs(override var hasSubscribedPaidPremium: Boolean) : ProfileSettings {
        override val debugLogger: ((String, Any?) -> Unit)? = null
        override var hasLegacyPremium = false
        override var lastKnownSubscriptionOrderId: String? = null
        override var hasSubscribedLegacyExtraFeatures = false
        override var hasEverPaidPremium = false
        override var hasUsedCalvafen = false
        override var calvafenOfferFirstShownAtEpochMillis = 0L
        override var seenOnboarding = false
        override var lastSyncTime = 0L
        /**
         * Emits a single item and completes, so anything collecting settings changes sees only one
         * change, at the start.
         */
        override fun flowChanges(emitOnStart: String?) = flowOf(emitOnStart.orEmpty())
    }

    private val resumed = object : AppLifecycleProvider {
        override fun currentTime(): LocalDateTime = LocalDateTime.now()
        // A lifecycle that reports one resume event, which both the billing source and the
        // repository are given.
        override fun lifecycleEvents() = flowOf(Lifecycle.Event.ON_RESUME)
    }

    private fun repository(prefs: Prefs): PremiumRepository {
        val scope = CoroutineScope(Job() + Dispatchers.Default)
        val billing = PlayStoreBillingDataSource(
            RuntimeEnvironment.getApplication(), BillingConfig2("", emptyList()), resumed, scope
        )
        // Guards the premise of both tests: with an empty billing config the store has no details
        // for the subscription product, so its state is unknown rather than purchased.
        assertTrue(billing.getProductDetails(LanvoLioProduct.Subscription12m_12.productId) is PurchaseState.UnknownPurchaseState)
        return PremiumRepository(SubscriptionCatalog.fromProducts(), billing, prefs, CurrentOrderIdUseCase(prefs), resumed, dispatcher = Dispatchers.Default)
    }

    @Test
    fun withoutAStorePurchaseTheUserIsFree() = runBlocking {
        // Only the first emission is checked. The ten-second timeout turns a flow that never emits
        // into a failure instead of a hang.
        val status = withTimeout(10_000) { repository(Prefs(false)).statusFlow.first() }
        assertTrue(status.isFree)
        assertFalse(status.isPremiumEntitled)
    }

    @Test
    fun aCachedSubscriptionTheStoreDoesNotConfirmShowsAsLapsed() = runBlocking {
        val status = withTimeout(10_000) { repository(Prefs(true)).statusFlow.first() }
        // The cached flag alone does not entitle: a subscription the store does not confirm is
        // reported as expired.
        assertTrue(status.subscriptionPremiumExpired)
        assertFalse(status.isPremiumEntitled)
    }
}
