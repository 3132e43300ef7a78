package settings

import android.app.Activity
import android.widget.EditText
import com.android.billingclient.api.ProxyBillingActivity
import com.lanvolio.app.R
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.redeem.RedeemActivity
import jobs.Nights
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
import kotlinx.coroutines.runBlocking
import premium.PremiumStatusSource
import vending.InAppBillingService

/**
 * J20: the paywall's Redeem code opens the redeem screen. A code of the app's defaults (remote config reaches no
 * server here) names an offer of the store's catalogue: its purchase sheet opens, which the user leaves unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    @Test
    fun aKnownCodeOpensItsOffersPurchaseSheetLeftUnpaid() {
        ScreenTaps.openMainTabs()
        ScreenTaps.click("Settings")
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        ScreenTaps.click("Export data")
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, Nights.nextStarted()).setup().get()
        ScreenTaps.click("Redeem code")

        val request = Nights.nextStarted()
        assertEquals(RedeemActivity::class.java.name, request.component?.className)
        val redeem = Robolectric.buildActivity(RedeemActivity::class.java, request).setup().get()
        // The field and the submit word, as the user reads them; a wrong code shows its error.
        val screen = redeem.window.decorView
        val field = redeem.findViewById<EditText>(R.id.editText)!!
        assertEquals("Your code", field.hint.toString())
        field.setText("NOCODE")
        SettingsUi.tap(screen, "Redeem")
        assertNotNull(SettingsUi.shown(screen, "This code is not valid."))
        field.setText("LANVOLIO2MONTH")
        SettingsUi.tap(screen, "Redeem")
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).resultCode)
        shadowOf(paywall).receiveResult(request, shadowOf(redeem).resultCode, shadowOf(redeem).resultIntent)

        // The library's proxy opens the store's sheet for the code's offer; the user leaves it without paying.
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, Nights.nextStarted()).setup().get()
        val sheet = Nights.nextStarted()
        assertEquals(InAppBillingService.ACTION_PURCHASE, sheet.action)
        assertEquals("12m_subscription_offer2m", sheet.getStringExtra("productId"))
        ScreenTaps.idleUntil { proxy.isFinishing }
        assertFalse(runBlocking { GlobalContext.get().get<PremiumStatusSource>().getStatus().isPremiumAccessible })
    }
}
