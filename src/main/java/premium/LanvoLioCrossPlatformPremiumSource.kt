/*
 * Derives a premium status from two values kept in the user profile store, a remote expiration and
 * a remote active flag, and lets callers read or clear them. The status flow watches both values
 * as a pair through stateFlowOf, maps each pair to Full, Partial or None, and drops repeated
 * results. isPremiumActive applies the same test once, without a flow.
 */
package premium

import app.flow.FlowSettings.Companion.stateFlowOf
import app.prefs.UserProfileStore
import billing.PremiumSource
import billing.PremiumStatus
import g80.g_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import time.duration.GlobalTimeSource

class LanvoLioCrossPlatformPremiumSource(
    private val userDataSharedPrefs: UserProfileStore,
) : PremiumSource {

    override fun premiumStatusFlow(): Flow<PremiumStatus> {
        return userDataSharedPrefs
            .stateFlowOf { Pair(remotePremiumExpiration, isRemotePremiumActive) }
            .map { (exp, active) ->
                val hasPurchase = exp.hasPremiumPurchase()
                // The same test as isPremiumActive; it is stored in the source state that every
                // branch carries.
                val on = hasPurchase && active
                val source = PremiumState.CrossPlatformCloud(on, exp)
                // Both conditions give Full and exactly one gives Partial, e.g. active true with a
                // null expiration; neither gives None.
                when {
                    active && hasPurchase -> PremiumStatus.Full(true, setOf(source))
                    active && !hasPurchase -> PremiumStatus.Partial(true, setOf(source))
                    !active && hasPurchase -> PremiumStatus.Partial(true, setOf(source))
                    else -> PremiumStatus.None(setOf(source))
                }
            }
            .distinctUntilChanged()
    }

    override suspend fun isPremiumActive(): Boolean =
        userDataSharedPrefs.remotePremiumExpiration.hasPremiumPurchase() &&
            userDataSharedPrefs.isRemotePremiumActive

    override suspend fun clearPremium() {
        // With a null expiration, hasPremiumPurchase is false, and the active flag is false too,
        // so the pair maps to None.
        userDataSharedPrefs.isRemotePremiumActive = false
        userDataSharedPrefs.remotePremiumExpiration = null
    }

    // A purchase counts only while its expiration lies after the current date.
    private fun g_2?.hasPremiumPurchase() =
        this != null && v(GlobalTimeSource.currentDate())
}
