/*
 * Starts the main activity with a view intent that carries the apnea link. It then polls the
 * activity's navigation controller until the questionnaire route is current. Two flags in the
 * Koin-held settings are set first, so that no first-run or intro screen covers the link's
 * destination.
 */
package apnea

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The apnea-risk-test link opens the apnea questionnaire. */
@RunWith(RobolectricTestRunner::class)
class ApneaDeepLinkTest {
    @Test
    fun linkOpensTheQuestionnaire() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The breath-flow intro was seen on an earlier start (the onboarding blocks it).
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        // The launcher hands the link's data on to the main activity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app.example/apnea-risk-test"))
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // For typed destinations, the route is compared as the destination class's qualified name.
        val questionnaire = AppNavToken.ApneaQuestionnaire::class.qualifiedName
        // Navigation may settle only after several turns of the main looper. The loop idles the
        // looper in 200 ms steps for up to ten seconds of wall time and stops early once the route
        // matches.
        val deadline = System.currentTimeMillis() + 10_000
        while (main.navController.currentDestination?.route != questionnaire && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The short real sleep gives work on other threads time to advance between looper
            // turns.
            Thread.sleep(20)
        }
        assertEquals(questionnaire, main.navController.currentDestination?.route)
    }
}
