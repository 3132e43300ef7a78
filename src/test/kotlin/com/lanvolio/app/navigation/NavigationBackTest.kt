package com.lanvolio.app.navigation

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
import androidx.navigation.NavDestination.Companion.hasRoute
import app.prefs.SettingsStore
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.reflect.KClass

/** The app's buttons open screens that the nav graph holds, and back returns to the tab they came from. */
@RunWith(RobolectricTestRunner::class)
class NavigationBackTest {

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

    /** Waits for a node that shows [text] and clicks it (or the nearest parent that takes clicks). */
    private fun MainActivity.click(text: String) {
        fun node() = nodes(window.decorView).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                generateSequence(n) { it.parent }.any { SemanticsActions.OnClick in it.config }
        }
        idleUntil { node() != null }
        val found = node() ?: error("No '$text' on ${navController.currentDestination?.route}")
        generateSequence(found) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun MainActivity.waitFor(token: KClass<*>) {
        idleUntil { navController.currentDestination?.hasRoute(token) == true }
        assertTrue("at ${navController.currentDestination?.route}", navController.currentDestination?.hasRoute(token) == true)
    }

    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun homeAndSettingsButtonsOpenTheirScreensAndBackReturnsToTheTab() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // A returning user who has seen the breath-flow intro and keeps the app out of battery optimisation: no prompt.
        GlobalContext.get().get<AppSettings>().isBreathFlowAlertBlocked = true
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.waitFor(AppNavToken.Home::class)
        // The tab bar sits at the foot of the window, under the tab's content.
        val tab = nodes(main.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Settings" } }
            .let { generateSequence(it) { p -> p.parent }.first { p -> SemanticsActions.OnClick in p.config }.boundsInWindow }
        assertTrue("tab at $tab", tab.bottom > main.window.decorView.height - tab.height)

        // Home's alarm pill opens the alarms; back returns to home.
        main.click("Set alarm")
        main.waitFor(AppNavToken.Alarm::class)
        main.back()
        main.waitFor(AppNavToken.Home::class)
        assertFalse(main.isFinishing)

        // The settings tab's audio settings; back returns to the settings tab.
        main.click("Settings")
        main.waitFor(AppNavToken.Settings::class)
        main.click("Audio settings")
        main.waitFor(AppNavToken.AudioSettings::class)
        main.back()
        main.waitFor(AppNavToken.Settings::class)
        assertFalse(main.isFinishing)
    }
}
