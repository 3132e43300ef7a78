package billing

/**
 * The merged premium status of all sources, with the entries that each source gave. Active with
 * isExpired is a store subscription (it renews until it expires); Active without is a grant that
 * does not expire. Pending with isExpired is a subscription the store no longer reports.
 */
sealed class PremiumStatus {
    abstract val isExpired: Boolean
    abstract val entries: Set<PremiumEntry>

    data class Active(override val isExpired: Boolean, override val entries: Set<PremiumEntry>) : PremiumStatus()

    data class Pending(override val isExpired: Boolean, override val entries: Set<PremiumEntry>) : PremiumStatus()

    data class Inactive(override val entries: Set<PremiumEntry>) : PremiumStatus() {
        override val isExpired get() = false
    }

    fun entries(): Set<PremiumEntry> = entries

    /** A subscription that lapsed: the store resolved it and reports it no longer. */
    val expired: Boolean get() = this is Pending && isExpired

    fun isActive(): Boolean = this is Active
    fun isLifetime(): Boolean = this is Active && !isExpired
    fun isRenewing(): Boolean = this is Active && isExpired
    fun isPending(): Boolean = this is Pending
}
