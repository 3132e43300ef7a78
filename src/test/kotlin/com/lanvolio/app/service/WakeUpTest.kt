package com.lanvolio.app.service

import android.Manifest
import android.app.AlarmManager
import android.app.KeyguardManager
import com.lanvolio.app.ui.AlarmViewActivity
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.lanvolio.app.audio.RecordingHost
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.service.tracking.TrackingController
import com.lanvolio.app.settings.Alarm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import time.Time
import java.util.Calendar

/** J06: during a night's recording the alarm AlarmManager fires rings, pauses the recording, the night screen opens its alarm screen; its notification's Snooze sets it again, Stop cancels. */
@RunWith(RobolectricTestRunner::class)
class WakeUpTest {

    @After
    fun clearAudio() = ShadowAudioRecord.clearSource()

    private fun waitFor(what: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        return what()
    }

    @Test
    fun theAlarmRingsDuringARecordingAndOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val koin = GlobalContext.get()
        koin.get<AppSettings>().setSleepTimer(SleepTimerMinutes.MIN_0)
        RecordingHost.chargedBattery(app)
        RecordingHost.feedSnoring()
        RecordingHost.activeRecordingsAnswerAList()
        val now = Calendar.getInstance()
        val alarm = Alarm(Time(now.get(Calendar.HOUR_OF_DAY) + 1, now.get(Calendar.MINUTE)), snooze = AlarmSnooze.MIN_5)
        koin.get<AlarmRepository>().addAlarm(alarm)

        val tracking = koin.get<TrackingController>()
        tracking.startSession()
        val start = shadowOf(app).nextStartedService
        assertTrue(start.component?.className == SnoreDetectionService::class.java.name)
        val service = Robolectric.buildService(SnoreDetectionService::class.java, start).create().startCommand(0, 1)
        assertTrue("recording", waitFor { SnoreDetectionService.isProcessingThreadAlive() })
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue("alarm scheduled", waitFor { alarms.peekNextScheduledAlarm() != null })
        val player = koin.get<AlarmAudioPlayer>()

        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("rings", player.isPlaying)
        // The recording is paused for the alarm through the service's command.
        assertEquals("pause-session", shadowOf(app).nextStartedService?.getStringExtra("command-type"))
        // The night screen, phone locked: it shows over the lock screen and opens the ringing alarm's screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Robolectric.buildActivity(NightViewActivity::class.java).setup()
        val screen = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AlarmViewActivity::class.java.name }
        assertEquals(alarm.uuid, screen?.getStringExtra("extra_alarm_uuid"))

        // The alarm notification's Snooze sets it again, the snooze's length from now; its Stop ends the night's alarms.
        fun notificationAction(action: String) {
            app.sendBroadcast(Intent(action).setClassName(app, AlarmReceiver::class.java.name).putExtra("alarm_uuid", alarm.uuid))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val before = System.currentTimeMillis()
        notificationAction("ACTION_NOTIFICATION_SNOOZE")
        val snooze = alarms.peekNextScheduledAlarm()
        assertTrue("snooze set", snooze != null && snooze.triggerAtTime - before in 4 * 60_000L..6 * 60_000L)
        notificationAction("ACTION_NOTIFICATION_STOP")
        assertEquals(null, alarms.peekNextScheduledAlarm())
        service.destroy()
    }
}
