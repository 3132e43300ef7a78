package jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavDestination.Companion.hasRoute
import app.logging.LogSink
import app.prefs.SettingsStore
import billing.BillingDataSource
import billing.PurchaseState
import com.android.billingclient.api.ProxyBillingActivity
import com.lanvolio.app.R
import com.lanvolio.app.TestLanvolioApplication
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.launch.LaunchActivity
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import datetime.DateTime
import design.Ink
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.threeten.bp.ZoneOffset
import premium.PremiumStatusSource
import vending.InAppBillingService
import widget.Timer
import widget.TimerStyle

/**
 * A locked feature opens the paywall with the store's plans (stubs/vending's catalogue); the chosen plan opens
 * the store's purchase sheet, which the user leaves without paying: nothing is bought and the paywall stays.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp") // a phone's screen: the plans' cards take a third of it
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
        // The yearly plans are labelled by their duration.
        assertTrue(ScreenTaps.shows("Yearly"))
        // The plans' labels and prices read on their cards, as does the button's word.
        listOf("Monthly", "€7.99", "€39.99", "Upgrade now").forEach { assertTrue(it, Ink.reads(it)) }
        // Each yearly price reads whole on its card: its text lies on one line.
        fun lines(price: String) = ScreenTaps.layout(ScreenTaps.allNodes(merged = false).first { price in ScreenTaps.texts(it) }).lineCount
        listOf("€39.99", "€49.99").forEach { assertEquals(it, 1, lines(it)) }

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

    /** A purchase that the store holds, unsigned, fails the app's check (it holds no key): the user stays unpaid. */
    @Test
    fun aStorePurchaseTheAppCannotVerifyLeavesTheUserUnpaid() {
        val id = "12m_subscription12_7d"
        (RuntimeEnvironment.getApplication() as TestLanvolioApplication).playStore.addPurchase(id)
        ScreenTaps.openMainTabs()
        val billing = GlobalContext.get().get<BillingDataSource>()
        ScreenTaps.idleUntil { billing.getProductDetails(id) !is PurchaseState.UnknownPurchaseState }
        assertTrue(billing.getProductDetails(id) is PurchaseState.UnPurchasedState)
        GlobalContext.get().get<LogSink>().flush()
        val log = File(RuntimeEnvironment.getApplication().cacheDir, "app.log").readText()
        assertTrue(log, "Loaded subscriptions: valid:[], invalid:[$id]" in log)
        assertFalse(runBlocking { GlobalContext.get().get<PremiumStatusSource>().getStatus().isPremiumAccessible })
    }

    /** A user who paid before and has not used the discount is offered the store's discount offer (the code's upsell). */
    @Test
    fun aLapsedPayerIsOfferedTheStoresDiscount() {
        GlobalContext.get().get<SettingsStore>().hasEverPaidPremium = true
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        ScreenTaps.click("Export data")
        Robolectric.buildActivity(PurchaseActivity::class.java, Nights.nextStarted()).setup()
        ScreenTaps.idleUntil { ScreenTaps.shows("Price: €19.99") }
        assertTrue(ScreenTaps.shows("Calvafen: 50%"))
        assertTrue(ScreenTaps.shows("Price: €39.99"))
    }

    /**
     * The discount's countdown (the paywall's Timer), its end passed, reports the end once, though its parent
     * recomposes it with new unit labels, as the paywall's countdown section makes them on each composition.
     */
    @Test
    fun aPassedOfferCountdownReportsItsEndOnce() {
        var ends = 0
        var recompositions by mutableIntStateOf(0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Timer({ ends++ }, DateTime.of(2020, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC),
                TimerStyle.createLabelFormats("hours $recompositions", "minutes", "days"))
        }
        ScreenTaps.idle(2000)
        recompositions++
        ScreenTaps.idle(2000)
        assertEquals(1, ends)
    }

    /** The success link, opened as a user opens it (the launcher takes it), shows the success screen; Continue goes on. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theSuccessLinkShowsItsContent() {
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/_purchaseSuccess?fullSubscription=true&origin=settings"))
        assertEquals(LaunchActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, link).setup().get()
        ScreenTaps.idleUntil { launch.isFinishing }
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        ShadowChoreographer.setPaused(false)
        val parts = listOf(R.id.iconImage, R.id.buttonRowSubtitle, R.id.buttonRowDetail, R.id.actionButton)
        fun laidOut(id: Int) = main.findViewById<View>(id)?.let { it.isShown && it.width > 0 && it.height > 0 } == true
        ScreenTaps.idleUntil { parts.all(::laidOut) }
        parts.forEach { assertTrue(laidOut(it)) }
        val success = main.navController.currentDestination
        val continueButton = main.findViewById<TextView>(R.id.actionButton)!!
        assertEquals("Continue", continueButton.text.toString())
        // The screen hides the tab bar (it slides away): Continue, at its foot, lies above the bar's view.
        fun tops() = listOf(continueButton, main.findViewById<View>(R.id.compose_view)!!).map { v -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        ScreenTaps.idleUntil { tops().let { (button, bar) -> button + continueButton.height <= bar } }
        assertTrue("Continue, bar at ${tops()}", tops().let { (button, bar) -> button + continueButton.height <= bar })
        // The user, signed in anonymously as the app starts, is asked to sign in.
        continueButton.performClick()
        ScreenTaps.idleUntil { main.navController.currentDestination != success }
        assertTrue(main.navController.currentDestination!!.hasRoute(AppNavToken.SignIn::class))
    }
}
