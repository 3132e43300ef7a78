package settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.EditText
import app.prefs.SettingsStore
import com.android.billingclient.api.ProxyBillingActivity
import com.lanvolio.app.R
import com.lanvolio.app.service.RemoteSettingsStore
import com.lanvolio.app.ui.launch.LaunchActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.redeem.RedeemActivity
import java.io.File
import java.time.LocalDate
import jobs.Nights
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking
import premium.PremiumStatusSource
import vending.InAppBillingService

/**
 * The paywall's Redeem code opens the redeem screen. A code of the config server's answer (stubs/remoteconfig/
 * fetch.json, stored as the app starts) names an offer of the store's catalogue: its purchase sheet opens, which the
 * user leaves unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    /** A later start from the launcher; the paywall, from a premium feature, and the redeem screen that its Redeem code opens. */
    private fun openRedeem(): Triple<PurchaseActivity, Intent, RedeemActivity> {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ScreenTaps.idleUntil { launch.isFinishing }
        ScreenTaps.openMainTabs(shadowOf(launch).nextStartedActivity)
        ScreenTaps.click("Settings")
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        ScreenTaps.click("Export data")
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, Nights.nextStarted()).setup().get()
        ScreenTaps.click("Redeem code")

        val request = Nights.nextStarted()
        assertEquals(RedeemActivity::class.java.name, request.component?.className)
        return Triple(paywall, request, Robolectric.buildActivity(RedeemActivity::class.java, request).setup().get())
    }

    /** The accepted code goes back to the paywall; the store's sheet opens for [sku], which the user leaves unpaid. */
    private fun leaveSheetUnpaid(paywall: PurchaseActivity, request: Intent, redeem: RedeemActivity, sku: String) {
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).resultCode)
        shadowOf(paywall).receiveResult(request, shadowOf(redeem).resultCode, shadowOf(redeem).resultIntent)

        // The library's proxy opens the store's sheet for the code's offer; the user leaves it without paying.
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, Nights.nextStarted()).setup().get()
        val sheet = Nights.nextStarted()
        assertEquals(InAppBillingService.ACTION_PURCHASE, sheet.action)
        assertEquals(sku, sheet.getStringExtra("productId"))
        ScreenTaps.idleUntil { proxy.isFinishing }
        assertFalse(runBlocking { GlobalContext.get().get<PremiumStatusSource>().getStatus().isPremiumAccessible })
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aKnownCodeOpensItsOffersPurchaseSheetLeftUnpaid() {
        val (paywall, request, redeem) = openRedeem()
        // The field and the submit word, as the user reads them; a wrong code shows its error.
        val screen = redeem.window.decorView
        val field = redeem.findViewById<EditText>(R.id.editText)!!
        assertEquals("Your code", field.hint.toString())
        // The field's box lies under its text from its left edge (a typed code starts inside it).
        val drawn = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888).also { field.draw(Canvas(it)) }
        assertEquals(0xFF, Color.alpha(drawn.getPixel(1, field.height / 2)))
        field.setText("NOCODE")
        SettingsUi.tap(screen, "Redeem")
        assertNotNull(SettingsUi.shown(screen, "This code is not valid."))
        field.setText("LANVOLIO2MONTH")
        SettingsUi.tap(screen, "Redeem")
        leaveSheetUnpaid(paywall, request, redeem, "12m_subscription_offer2m")
    }

    /** The start stores the config server's codes (stored remote settings); a dated one counts inside its window only. */
    @Test
    fun aDatedCodeCountsInsideItsWindowOnly() {
        val (paywall, request, redeem) = openRedeem()
        val screen = redeem.window.decorView
        val field = redeem.findViewById<EditText>(R.id.editText)!!
        val served = JSONObject(File("stubs/remoteconfig/fetch.json").readText()).getJSONObject("entries").getString("promoCodes")
        val settings = GlobalContext.get().get<RemoteSettingsStore>()
        assertEquals(served, settings.preferences.getString("redeem-code-values", null))
        // The server's first dated code: its window has passed.
        val (passed, current) = settings.redeemCodes!!.filter { it.validTo != null }
        field.setText(passed.code)
        SettingsUi.tap(screen, "Redeem")
        assertNotNull(SettingsUi.shown(screen, "This code is not valid."))
        // A code whose dates don't parse is refused as not valid.
        settings.setRedeemCodeValues("""[{"code": "UNREAD", "sku": "${passed.sku}", "validFrom": "${LocalDate.now().minusDays(1)}",
            "validTo": "soon", "duration": 12}]""")
        field.setText("UNREAD")
        SettingsUi.tap(screen, "Redeem")
        assertNotNull(SettingsUi.shown(screen, "This code is not valid."))
        // The server's code whose window holds today opens its offer.
        settings.setRedeemCodeValues(served)
        field.setText(current.code)
        SettingsUi.tap(screen, "Redeem")
        leaveSheetUnpaid(paywall, request, redeem, current.sku!!)
    }
}
