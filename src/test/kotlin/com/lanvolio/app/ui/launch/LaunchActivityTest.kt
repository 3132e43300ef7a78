package com.lanvolio.app.ui.launch

import android.app.Activity
import android.os.Looper
import app.prefs.SettingsStore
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
import java.time.Duration

/** The launcher, as the app starts from its manifest: the splash, migration and start-up tasks, then the route. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private fun routeAfterSplash(): String? {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Migration and start-up tasks run off the main thread; the route follows the splash's minimum time.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return shadowOf(activity as Activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunGoesToOnboardingAndLaterRunsToTheMainTabs() {
        assertEquals(OnboardingActivity::class.java.name, routeAfterSplash())

        val settings = GlobalContext.get().get<SettingsStore>()
        assertNotNull(settings)
        settings.isFirstRun = false
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }
}
