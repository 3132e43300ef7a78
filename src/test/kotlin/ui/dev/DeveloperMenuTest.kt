package ui.dev

import android.content.pm.ApplicationInfo
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J37: the settings tab's hidden developer menu opens without its password only in a debuggable build. */
@RunWith(RobolectricTestRunner::class)
class DeveloperMenuTest {
    @Test
    fun aDebuggableBuildShowsTheHiddenMenuWhichOpensTheManualTests() {
        // The host answers as for a debug build's manifest (android:debuggable).
        // Robolectric keeps the package's ApplicationInfo for the next tests: the flag is taken back after this one.
        val info = RuntimeEnvironment.getApplication().applicationInfo
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        try {
            openTheManualTests()
        } finally {
            info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
    }

    private fun openTheManualTests() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()

        click("Settings")
        click("ManualTests")
        idleUntil { shows("Advertisement") }
        assertEquals(AppNavToken.ManualTests::class.qualifiedName, main.navController.currentDestination?.route)
        assertTrue(shows("RemoteConfig"))
    }

    @Test
    fun aReleaseBuildHidesTheMenu() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs()

        click("Settings")
        idleUntil { shows("Settings") }
        assertFalse(shows("ManualTests"))
    }
}
