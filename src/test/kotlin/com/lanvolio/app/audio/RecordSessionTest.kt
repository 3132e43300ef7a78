package com.lanvolio.app.audio

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.SleepTimerMinutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J04: the start command records a night: the detector creates the session and makes it the active one. */
@RunWith(RobolectricTestRunner::class)
class RecordSessionTest {

    @Test
    fun theStartCommandBeginsASession() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val settings = GlobalContext.get().get<AppSettings>()
        // No soundscape wait: capture starts at once.
        settings.setSleepTimer(SleepTimerMinutes.MIN_0)
        // A charged battery: the thread stops a session when the level is unknown.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        val intent = Intent(app, SnoreDetectionService::class.java).putExtra("command-type", "start-session")
        val service = Robolectric.buildService(SnoreDetectionService::class.java, intent).create().startCommand(0, 1)

        val deadline = System.currentTimeMillis() + 20_000
        while (settings.getActiveSessionId() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        val id = settings.getActiveSessionId()
        assertNotNull(id)
        assertEquals(id, GlobalContext.get().get<SessionManager>().getSessionById(id!!).id)
        service.destroy()
    }
}
