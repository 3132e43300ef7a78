/*
 * Holds a product's identity, text and pricing phases, with hand-written value equality over all
 * five fields, and treats any phase priced at zero micros as a free phase.
 */
package billing

class SubscriptionDetails(
    val productId: String,
    val productType: String,
    val name: String,
    val description: String,
    val phases: List<PricingPhase>
) {
    /**
     * Returns the first zero-priced phase in list order, or null when none matches, including for
     * an empty list.
     */
    val freePhase: PricingPhase?
        get() = phases.find { it.priceMicros == 0L }

    fun hasFreePhase(): Boolean = freePhase != null

    companion object {
        /**
         * All-empty instance that the mapper returns when given null product details.
         */
        val EMPTY = SubscriptionDetails(
            "", "", "", "", emptyList()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionDetails) return false

        if (productId != other.productId) return false
        if (productType != other.productType) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (phases != other.phases) return false

        return true
    }

    /**
     * Combines the field hashes with multiplier 31 in the same order as equals, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + phases.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionDetails(productId=$productId, productType=$productType, name=$name, description=$description, phases=$phases)"
    }

}
