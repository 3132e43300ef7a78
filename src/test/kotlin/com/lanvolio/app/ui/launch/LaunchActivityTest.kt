package com.lanvolio.app.ui.launch

import android.os.Looper
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The launcher, as the app starts from its manifest: the splash, migration and start-up tasks, then the route. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private fun routeAfterSplash(): String? = nextAfterSplash()?.component?.className

    private fun nextAfterSplash(): android.content.Intent? {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Migration and start-up tasks run off the main thread; the route follows the splash's minimum time.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstRunGoesToOnboardingAndLaterRunsToTheMainTabs() {
        assertEquals(OnboardingActivity::class.java.name, routeAfterSplash())

        val settings = GlobalContext.get().get<SettingsStore>()
        assertNotNull(settings)
        settings.isFirstRun = false
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun theMainTabsOpenOnHome() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // Home's endless animations never let the looper idle: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, nextAfterSplash()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Home is the graph's start; a start-up prompt (the breath-flow intro) may open over it.
        assertEquals(AppNavToken.Home::class.qualifiedName, main.navController.graph.startDestinationRoute)
        assertEquals(AppNavToken.Home::class.qualifiedName, main.navController.currentBackStack.value[1].destination.route)
    }
}
