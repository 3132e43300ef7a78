/*
 * Tests that showing BatteryOptimizationDialogFragment clears the AppSettings flag set for the
 * next start. It also checks that the dialog's action button starts the system request to ignore
 * battery optimisation for this package.
 */
package app.ui.dialogs

import android.provider.Settings
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.lanvolio.app.service.AppSettings
import modules.appModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BatteryOptimizationDialogFragmentTest {
    /**
     * Stops Koin so the next test's start can begin it again.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun promptClearsTheNextStartFlagAndItsButtonAsksToIgnoreBatteryOptimisation() {
        val context = RuntimeEnvironment.getApplication()
        // Reuses the Koin that the Application started, or starts one with appModule if none is
        // running.
        val koin = GlobalContext.getOrNull() ?: startKoin { androidContext(context); modules(appModule) }.koin
        val settings = koin.get<AppSettings>()
        // Sets the flag first so that clearing it can be seen.
        settings.flagBatteryOptimisationIssueAtNextStart = true

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A MaterialComponents theme is set before the dialog inflates its views.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val dialog = BatteryOptimizationDialogFragment()
        dialog.show(activity.supportFragmentManager, "battery")
        // Runs the queued fragment transaction so the dialog is created and shown.
        ShadowLooper.idleMainLooper()
        assertFalse(settings.flagBatteryOptimisationIssueAtNextStart)

        dialog.requireView().findViewById<Button>(com.lanvolio.app.R.id.cardButtonAction)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started.action)
        // The request names this app's own package as a package: URI.
        assertEquals("package:${context.packageName}", started.dataString)
    }
}
