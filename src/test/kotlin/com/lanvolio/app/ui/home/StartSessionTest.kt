package com.lanvolio.app.ui.home

import com.lanvolio.app.appServiceStarted
import android.Manifest
import android.os.PowerManager
import app.prefs.SettingsStore
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.service.AppSettings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lanvolio.app.ui.onboarding.ScreenTaps.allNodes
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home tab's start button starts a night's recording. */
@RunWith(RobolectricTestRunner::class)
class StartSessionTest {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theStartButtonStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The phone placement check was passed before, and the app is kept out of battery optimisation.
        GlobalContext.get().get<AppSettings>().setShowPlacementFragment(false)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = openMainTabs()
        // Home's buttons follow once the premium state and the sessions are read off the main thread.
        idleUntil { shows("Start session") }
        // The button's word reads, as do the tab bar's labels, the selected tab's apart from the others'.
        assertTrue(Ink.reads("Start session"))
        val (selected, other) = listOf("Record", "Settings").map { Ink.drawn(it).single() }
        assertTrue(selected.contrast >= 3 && other.contrast >= 3 && selected.ink != other.ink)
        click("Start session")
        // An endless animation follows: frames come only as the clock is moved on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The session context is read off the main thread; the start follows on the main thread.
        idleUntil { main.isFinishing }

        assertEquals(NightViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(SnoreDetectionService::class.java.name, appServiceStarted(app)?.component?.className)
    }

    /** On a phone's screen the checklist's placement page shows its Next whole inside its box, and Next starts the night. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theChecklistsNextIsSeenWithoutScrollingAndStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = openMainTabs()
        click("Start session")
        idleUntil { shows("Placement one") }
        // The page's box clips what lies below its end: a Next drawn whole is not cut by it.
        val next = allNodes().first { SemanticsActions.OnClick in it.config && "Next" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertEquals(next.size.height.toFloat(), next.boundsInWindow.height)
        // Its word reads on the button.
        assertTrue(Ink.reads("Next"))
        click("Next")
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        idleUntil { main.isFinishing }

        assertEquals(NightViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
