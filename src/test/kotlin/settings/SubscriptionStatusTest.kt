/*
 * Runs the app under Robolectric, taking settings objects from the Koin global context, to check
 * two subscription paths. A returning user marked as a paid subscriber should see the expiry
 * screen started. A returning free user who taps Subscription on the Profile screen should start
 * the purchase screen. Both tests call returningUser before any screen is built, so the launched
 * activity reads the values it wrote.
 */
package settings

import android.os.Looper
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.purchase.SubscriptionExpiredActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jobs.Nights

/** After a purchase: a lapsed subscription is told at the start; the profile's Subscription offers a free user the paywall. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionStatusTest {

    /**
     * Clears the first-run flag and sets isBreathFlowAlertBlocked on the Koin-held instances, then
     * returns the SettingsStore so a test can set more fields on it.
     */
    private fun returningUser(): SettingsStore {
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        return GlobalContext.get().get<SettingsStore>().apply { isFirstRun = false }
    }

    /**
     * Builds MainActivity through setup and idles the main looper so that work posted during
     * startup has run before the test looks at its effects.
     */
    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aSubscriptionThePlayStoreNoLongerConfirmsOpensTheExpiryNotice() {
        // The device remembers a subscription; the store (unpaid here) does not confirm it.
        returningUser().hasSubscribedPaidPremium = true
        main()
        val app = RuntimeEnvironment.getApplication()
        var started: String? = null
        // The block is the condition given to SettingsUi.idleUntil: it answers true once the
        // expiry screen's start has been seen.
        SettingsUi.idleUntil {
            // Drains every recorded started-activity intent until nextStartedActivity gives null,
            // and keeps the expiry screen's class name if any intent matches.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == SubscriptionExpiredActivity::class.java.name) started = it.component!!.className }
            started != null
        }
        assertEquals(SubscriptionExpiredActivity::class.java.name, started)
    }

    @Test
    fun theProfilesSubscriptionOpensThePaywallForAFreeUser() {
        returningUser()
        ScreenTaps.openMainTabs().navController.navigate(AppNavToken.Profile)
        // count() forces the sequence, which discards the intents already started while the tabs
        // opened, so the next started activity read below is the one the tap causes.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
        ScreenTaps.click("Subscription")
        assertEquals(PurchaseActivity::class.java.name, Nights.nextStarted().component?.className)
    }
}
