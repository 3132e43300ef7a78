/*
 * Checks that the main activity moves from its start-up events to the battery-optimisation prompt
 * when the settings ask for it. The test grants permissions and writes settings through the Koin
 * graph before the activity is built. It then drives the main looper in 200 ms steps, for up to
 * ten seconds of real time, until the nav controller's current destination carries the prompt's
 * route.
 */
package com.lanvolio.app.navigation

import android.Manifest
import android.os.Looper
import androidx.navigation.NavDestination.Companion.hasRoute
import app.prefs.SettingsStore
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A start-up prompt opens over the main tabs from the start-up events once its condition holds. */
@RunWith(RobolectricTestRunner::class)
class StartupPromptTest {

    @Test
    fun batteryOptimisationPromptOpensWhenTheLastNightFlaggedIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // Marking the first run as done keeps start-up away from the first-run flow, so only the
        // flags below decide what opens.
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val settings = GlobalContext.get().get<AppSettings>()
        // The breath-flow intro, which comes first, was seen; the last night found the app under battery optimisation.
        settings.isBreathFlowAlertBlocked = true
        settings.flagBatteryOptimisationIssueAtNextStart = true

        // setup() takes the activity through create, start and resume, so the start-up events
        // begin from here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun onPrompt() = main.navController.currentDestination?.hasRoute(AppNavToken.BatteryOptimization::class) == true
        val deadline = System.currentTimeMillis() + 10_000
        while (!onPrompt() && System.currentTimeMillis() < deadline) {
            // idleFor moves Robolectric's clock on 200 ms and runs what falls due, and the short
            // real sleep lets work on other threads go on between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // The message gives the route reached when the wait ended, so a failure shows where
        // navigation stopped instead.
        assertTrue("at ${main.navController.currentDestination?.route}", onPrompt())
    }
}
