/*
 * Starts three app-scope collectors over one premium status source. Successful paid purchases and
 * settled Active statuses go to the subscription use case, and each status is reduced to a user
 * type label for analytics. start must be called to begin; later calls on the same instance do
 * nothing.
 */
package premium

import app.scope.AppScope
import billing.PremiumStatus
import com.lanvolio.app.analytics.AnalyticsTrackerImpl
import com.lanvolio.app.usecase.UpdateSubscriptionUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PremiumRepositoryChangeObserver(
    private val premiumSource: PremiumStatusSource,
    private val updateWhenSubscribed: UpdateSubscriptionUseCase,
    private val analytics: AnalyticsTrackerImpl,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * The SupervisorJob keeps a failure in one collector from cancelling the others.
     */
    private val scope = AppScope.scope + SupervisorJob()
    private var started: Boolean = false

    fun start() {
        // The guard keeps repeated calls from launching duplicate collectors.
        if (started) return
        started = true
        scope.launch(dispatcher) {
            premiumSource.flowSubscriptionPurchaseSuccessful().collect {
                // Purchases are handled one at a time, so in a burst each waits a second after the
                // previous one has finished.
                delay(1000L)
                updateWhenSubscribed.onPaidPurchaseSuccessful(it)
            }
        }
        scope.launch(dispatcher) {
            // Only Active values pass. debounce emits the latest one after two quiet seconds, and
            // the second distinctUntilChanged drops a result equal to the last one delivered.
            premiumSource.getPremiumStateFlow()
                .distinctUntilChanged()
                .filterIsInstance<PremiumStatus.Active>()
                .debounce(2.seconds)
                .distinctUntilChanged()
                .collect { updateWhenSubscribed.onPremiumStatusChanged(it) }
        }
        // Launched without the dispatcher, so it runs in the scope's own context.
        premiumSource.statusFlow
            .mapNotNull { status ->
                when {
                    // Legacy flags win over subscription, and subscription wins over free. A
                    // status matching none emits nothing and leaves the property as it was.
                    status.legacyPremium ||
                        status.legacyExtraFeaturesSubscriptionPremium -> "legacy_premium"
                    status.subscriptionPremium -> "subscribed"
                    status.isFree -> "free"
                    else -> null
                }
            }
            .distinctUntilChanged()
            .onEach { analytics.setUserProperty("user_type", it) }
            .launchIn(scope)
    }
}
