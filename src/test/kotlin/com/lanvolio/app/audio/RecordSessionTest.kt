package com.lanvolio.app.audio

import android.Manifest
import android.content.Intent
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
