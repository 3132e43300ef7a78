package app.shop

import android.content.Intent
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.scroll
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** After six nights a US user gets the shop alert on home; it opens the shop of the CMS's products, a product opens its partner's page and Close leaves the shop. */
@RunWith(RobolectricTestRunner::class)
class ShopCmsTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the first card's promo bar shows
    fun theShopAlertOpensTheShopAProductItsLinkAndCloseLeaves() {
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        val settings = koin.get<AppSettings>()
        settings.isBreathFlowAlertBlocked = true
        repeat(6) { settings.incrementTotalSessionsRecorded() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        idleUntil { shows("Shop alert shop") }
        assertEquals(AppNavToken.ShopAlert::class.qualifiedName, main.navController.currentDestination?.route)
        assertTrue(settings.hasShownShopAlert)
        click("Shop alert shop")
        idleUntil { shows("Anti-snore mouth tape") }
        assertTrue(main.navController.currentDestination!!.route!!.startsWith(AppNavToken.ShopTab::class.qualifiedName!!))
        // The promo bar's text reads on the bar (AppTheme.Colors.primary) in the list's content colour.
        assertTrue(Ink.drawn(merged = false) { it.startsWith("Promo offer") }.let { it.isNotEmpty() && it.all { t -> t.contrast >= 3 } })
        // The CMS's products, a card each, one below the other.
        var previous = "Anti-snore mouth tape"
        for (name in listOf("Positional pillow", "Nasal dilator strips")) {
            repeat(10) { if (!shows(name)) scroll(previous, 0f, 200f) }
            assertTrue(name, shows(name))
            previous = name
        }
        scroll(previous, 0f, -5000f)
        click("Anti-snore mouth tape")

        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link?.action)
        assertEquals("https://partner.example/products/mouth-tape", link.dataString)

        // Close leaves the shop, as back does.
        click("Close")
        idleUntil { !shows("Anti-snore mouth tape") }
        assertEquals(AppNavToken.Home::class.qualifiedName, main.navController.currentDestination?.route)
    }
}
