package settings

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.logging.LogSink
import com.lanvolio.app.R
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.purchase2.PurchaseViewModel
import com.lanvolio.app.ui.purchase2.PurchaseViewModelArgs
import com.lanvolio.app.ui.redeem.RedeemActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J20: a code redeemed for a product that Play has no details for (here Play answers none) ends as an unavailable
 * offer does: logged, no purchase started. The paywall's Redeem button is enabled only with products, which Play
 * gives none of here, so the redeem screen's answer is handed to the paywall's model as its result handler does.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    @Test
    fun aRedeemedCodeWithoutPlaysDetailsEndsAsAnUnavailableOffer() {
        val koin = GlobalContext.get()
        val paywall = koin.get<PurchaseViewModel> { parametersOf(PurchaseViewModelArgs(PurchaseOrigin.SettingsTryFreeBanner, null)) }
        idleUntil { paywall.uiState.purchaseType != null }

        // The redeem screen takes a code of the app's defaults (remote config reaches no server here).
        val redeem = Robolectric.buildActivity(RedeemActivity::class.java).setup().get()
        redeem.findViewById<EditText>(R.id.editText)!!.setText("LANVOLIO2MONTH")
        redeem.findViewById<View>(R.id.editRowTitle)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).resultCode)
        val sku = shadowOf(redeem).resultIntent.getStringExtra("sku found")!!

        paywall.launchBilling(sku)

        assertNull(paywall.eventChannel.tryReceive().getOrNull())
        koin.get<LogSink>().flush()
        val log = File(RuntimeEnvironment.getApplication().cacheDir, "app.log").readText()
        assertTrue(log, "Billing offer unavailable: 12m_subscription_offer2m" in log)
    }
}
