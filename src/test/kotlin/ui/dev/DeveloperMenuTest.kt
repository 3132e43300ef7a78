package ui.dev

import android.content.pm.ApplicationInfo
import app.prefs.SettingsStore
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.onboarding.ScreenTaps.aboveTabBar
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.scroll
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The settings tab's hidden developer menu opens without its password only in a debuggable build. */
@RunWith(RobolectricTestRunner::class)
class DeveloperMenuTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the data generator (which does not scroll) shows its buttons
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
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
        // The data generator's last buttons lie above the tab bar, and a finger's tap on Generate generates.
        click("DataGenerator")
        val buttons = listOf("Delete Local DB", "Generate")
        idleUntil { buttons.all(::aboveTabBar) }
        assertTrue(buttons.all(::aboveTabBar))
        tap("Generate")
        idleUntil { shows("Done") }
        assertTrue(shows("Done"))
        main.onBackPressedDispatcher.onBackPressed()
        click("ManualTests")
        idleUntil { shows("Advertisement") }
        assertEquals(AppNavToken.ManualTests::class.qualifiedName, main.navController.currentDestination?.route)
        assertTrue(shows("RemoteConfig"))
        // Scrolled to its end, its last rows lie above the tab bar, and a tap on Crash crashes, as it is meant to.
        scroll("RemoteConfig", 0f, 10_000f)
        val rows = listOf("RefreshBilling", "DebugUi/LogCat", "Crash")
        idleUntil { rows.all(::aboveTabBar) }
        assertTrue(rows.all(::aboveTabBar))
        assertEquals("Manual test for AppCrash", assertThrows(IllegalStateException::class.java) { tap("Crash") }.message)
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
