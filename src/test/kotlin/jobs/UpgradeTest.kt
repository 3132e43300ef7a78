package jobs

import com.android.billingclient.api.ProxyBillingActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumStatusSource
import vending.InAppBillingService

/**
 * J19: a locked feature opens the paywall with the store's plans (stubs/vending's catalogue); the chosen plan opens
 * the store's purchase sheet, which the user leaves without paying: nothing is bought and the paywall stays.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @Test
    fun aLockedFeatureOpensThePaywallAndAPlanLeftInTheStoreIsNotPaid() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.count()

        // Export is premium: a free user gets the paywall, with the catalogue's plans and their prices.
        ScreenTaps.click("Export data")
        val paywall = Nights.nextStarted()
        assertEquals(PurchaseActivity::class.java.name, paywall.component?.className)
        Robolectric.buildActivity(PurchaseActivity::class.java, paywall).setup()
        ScreenTaps.idleUntil { ScreenTaps.shows("€49.99") }
        listOf("€7.99", "€39.99").forEach { assertTrue(it, ScreenTaps.shows(it)) }

        // The monthly plan, chosen, goes to the store, whose purchase sheet the library's proxy activity opens.
        ScreenTaps.click("€7.99")
        ScreenTaps.click("Upgrade now")
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, Nights.nextStarted()).setup().get()
        val sheet = Nights.nextStarted()
        assertEquals(InAppBillingService.ACTION_PURCHASE, sheet.action)
        assertEquals("1m_subscription12_7d", sheet.getStringExtra("productId"))
        // The user leaves the sheet without paying: the proxy closes, the paywall stays and nothing is paid.
        ScreenTaps.idleUntil { proxy.isFinishing }
        ScreenTaps.idle(1000)
        assertTrue(ScreenTaps.canClick("Upgrade now"))
        assertFalse(runBlocking { GlobalContext.get().get<PremiumStatusSource>().getStatus().isPremiumAccessible })
    }
}
