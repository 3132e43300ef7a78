package jobs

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

/** J19: a locked feature opens the paywall; with no store answering, no plan can be bought and the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @Test
    fun aLockedFeatureOpensThePaywallAndNothingIsPaid() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.count()

        // Export is premium: a free user gets the paywall.
        ScreenTaps.click("Export data")
        val paywall = Nights.nextStarted()
        assertEquals(PurchaseActivity::class.java.name, paywall.component?.className)
        Robolectric.buildActivity(PurchaseActivity::class.java, paywall).setup()
        ScreenTaps.idleUntil { ScreenTaps.shows("Upgrade now") }
        // Play answers no plans here: nothing can be bought, and the app offers to update Play services in their place.
        assertFalse(ScreenTaps.canClick("Upgrade now"))
        ScreenTaps.click("Upgrade play services")
        assertTrue(Nights.nextStarted().dataString!!.endsWith("details?id=com.google.android.gms"))
        assertFalse(runBlocking { GlobalContext.get().get<PremiumStatusSource>().getStatus().isPremiumAccessible })
    }
}
