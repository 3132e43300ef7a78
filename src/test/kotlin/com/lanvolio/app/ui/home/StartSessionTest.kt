package com.lanvolio.app.ui.home

import android.Manifest
import android.os.PowerManager
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.Screens
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J03: the home tab's start button, then the pre-sleep checklist's "Next", starts a night's recording. */
@RunWith(RobolectricTestRunner::class)
class StartSessionTest {

    @Test
    fun theStartButtonAndTheChecklistStartTheRecording() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The checklist shows its phone placement page; the app is kept out of battery optimisation.
        GlobalContext.get().get<AppSettings>().setShowPlacementFragment(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = Screens.openHome()
        // Home's buttons follow once the premium state and the sessions are read off the main thread.
        Screens.tap("Start session")
        // The checklist opens as a dialog over home; its "Next" goes on to the night.
        Screens.tap("Next")
        // The session context is read off the main thread; the start follows on the main thread.
        Screens.idleUntil { main.isFinishing }

        assertEquals(NightViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(SnoreDetectionService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
