package com.lanvolio.app.ui.home

import android.Manifest
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.prefs.SettingsStore
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J03: the home tab's start button starts a night's recording. */
@RunWith(RobolectricTestRunner::class)
class StartSessionTest {

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper, 200 ms of its clock at a time, until [done] or for at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @Test
    fun theStartButtonStartsTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The phone placement check was passed before, and the app is kept out of battery optimisation.
        GlobalContext.get().get<AppSettings>().setShowPlacementFragment(false)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // A start-up prompt (the breath-flow intro) may open over home: back closes it.
        if (main.navController.currentDestination?.route != AppNavToken.Home::class.qualifiedName) {
            main.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Home's buttons follow once the premium state and the sessions are read off the main thread.
        fun startButton() = nodes(main.window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Start session" }
        }
        idleUntil { startButton() != null }
        val start = startButton() ?: error("No start button on home")
        generateSequence(start) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // An endless animation follows: frames come only as the clock is moved on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The session context is read off the main thread; the start follows on the main thread.
        idleUntil { main.isFinishing }

        assertEquals(NightViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(SnoreDetectionService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
