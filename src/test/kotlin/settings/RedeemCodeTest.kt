package settings

import android.app.Activity
import android.widget.EditText
import app.logging.LogSink
import com.lanvolio.app.R
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.redeem.RedeemActivity
import java.io.File
import jobs.Nights
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J20: the paywall's Redeem code opens the redeem screen. A code of the app's defaults (remote config reaches no
 * server here) names an offer that the store does not know: its catalogue holds no such product, so the store gives
 * no details for it, and the redeem ends as an unavailable offer does: logged, no purchase started.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    @Test
    fun aRedeemedCodeForAnOfferTheStoreDoesNotKnowEndsAsAnUnavailableOffer() {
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
        ScreenTaps.idle(1000)

        assertNull(shadowOf(app).nextStartedActivity)
        GlobalContext.get().get<LogSink>().flush()
        val log = File(app.cacheDir, "app.log").readText()
        assertTrue(log, "Billing offer unavailable: 12m_subscription_offer2m" in log)
    }
}
