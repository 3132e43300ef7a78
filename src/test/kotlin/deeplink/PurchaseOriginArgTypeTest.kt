/*
 * Round-trips a PurchaseOrigin through PurchaseOriginArgType, both as a route value string and
 * through a Bundle.
 */
package deeplink

import android.os.Bundle
import com.lanvolio.app.analytics.PurchaseOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseOriginArgTypeTest {
    /**
     * The extra values hold every character the value check rejects: slash, question mark,
     * ampersand, braces and the double quote.
     */
    private val origin = PurchaseOrigin("ad", "ad", mapOf("ad_origin" to "a/b?c=d&e", "quote" to "\"{}\""))

    @Test
    fun routeValueAndBundleGiveTheOriginBack() {
        val value = PurchaseOriginArgType.serializeAsValue(origin)
        // The JSON must not break the route: no raw separators or braces in the value.
        assertFalse(value.any { it in "/?&{}\"" })
        assertEquals(origin, PurchaseOriginArgType.parseValue(value))

        val bundle = Bundle()
        // put and get share the key, and the origin read back must equal the one stored.
        PurchaseOriginArgType.put(bundle, "purchaseOrigin", origin)
        assertEquals(origin, PurchaseOriginArgType.get(bundle, "purchaseOrigin"))
    }
}
