/*
 * Checks how SubscriptionCatalog splits the product list into subscriptions, legacy consumables
 * and the subscriptions currently offered, and how a product id is looked up.
 */
package premium

import com.lanvolio.app.premium.LanvoLioProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionCatalogTest {

    private val catalog = SubscriptionCatalog.fromProducts()

    @Test
    fun legacyConsumablesAreNeverSubscriptionsAndOnlyActiveOffersAreOffered() {
        val subscriptionIds = catalog.subscriptions.map { it.productId }.toSet()
        assertTrue(catalog.legacyConsumables.none { it.productId in subscriptionIds })
        assertTrue("com.lanvolio.premium" in catalog.legacyConsumables.map { it.productId })
        // The cast holds because offered entries are LanvoLioProduct values, and each of them must
        // carry an active offer.
        assertTrue(catalog.offeredSubscriptions.all { (it as LanvoLioProduct).activeOffer })
        assertFalse(LanvoLioProduct.Subscription3m_12_7d in catalog.offeredSubscriptions)
    }

    @Test
    fun sharedProductIdResolvesToTheLastEntry() {
        // Several entries share this product id, and the lookup returns the last of them. An
        // unknown id gives null.
        assertEquals(LanvoLioProduct.Subscription12m_12, LanvoLioProduct.findByProductId("12m_subscription12"))
        assertEquals(null, LanvoLioProduct.findByProductId("no_such_product"))
    }
}
