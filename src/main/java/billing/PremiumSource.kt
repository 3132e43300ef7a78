package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A source of premium: whether it grants premium now, and its status as it changes. */
interface PremiumSource {
    suspend fun isPremium(): Boolean
    fun getPremiumStateFlow(): Flow<PremiumStatus>
    suspend fun dispatchExpiryAcknowledged()
    /** Whether the store can sell now. */
    suspend fun isBillingAvailable(): Boolean

    companion object {
        /** The local source when the app has no grant of its own: it grants nothing. */
        fun create(): PremiumSource = object : PremiumSource {
            override suspend fun isPremium() = false
            override fun getPremiumStateFlow(): Flow<PremiumStatus> = flowOf(PremiumStatus.Inactive(emptySet()))
            override suspend fun dispatchExpiryAcknowledged() {}
            override suspend fun isBillingAvailable() = false
        }
    }
}
