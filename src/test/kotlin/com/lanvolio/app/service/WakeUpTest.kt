package com.lanvolio.app.service

import com.lanvolio.app.appServiceStarted
import android.Manifest
import android.app.AlarmManager
import android.app.KeyguardManager
import com.lanvolio.app.ui.AlarmViewActivity
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import time.Time
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

/** During a night's recording the alarm AlarmManager fires rings, pauses the recording, the night screen opens its alarm screen; its notification's Snooze sets it again, Stop cancels. */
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

    private data class Night(val alarm: Alarm, val alarms: ShadowAlarmManager, val service: ServiceController<SnoreDetectionService>, val player: AlarmAudioPlayer)

    /** A recording under way (the phone charged, a snorer heard) with an alarm set an hour ahead. */
    private fun recordingWithAnAlarm(): Night {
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
        return Night(alarm, alarms, service, koin.get<AlarmAudioPlayer>())
    }

    @Test
    fun theAlarmRingsDuringARecordingAndOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val (alarm, alarms, service, player) = recordingWithAnAlarm()

        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("rings", player.isPlaying)
        // The recording is paused for the alarm through the service's command.
        assertEquals("pause-session", appServiceStarted(app)?.getStringExtra("command-type"))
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

    /**
     * The night screen is open when the alarm fires: the alarm rings on while the screens run, the night screen opens
     * the alarm's screen; its Snooze button snoozes and resumes the recording, and when the snooze rings the swipe to
     * the stop page ends the night.
     */
    @Test
    fun theAlarmScreenSnoozesAndStops() {
        val app = RuntimeEnvironment.getApplication()
        val (alarm, alarms, service, player) = recordingWithAnAlarm()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Robolectric.buildActivity(NightViewActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        fun commands() = generateSequence { shadowOf(app).nextStartedService }.map { it.getStringExtra("command-type") }.toList()
        fun alarmScreen(): AlarmViewActivity {
            val intent = generateSequence { shadowOf(app).nextStartedActivity }
                .first { it.component?.className == AlarmViewActivity::class.java.name }
            assertEquals(alarm.uuid, intent.getStringExtra("extra_alarm_uuid"))
            // Shown but not laid out: its layoutViews, run on each global layout, sets new layout params that ask for
            // the next layout, which the host's frames would run without end.
            return Robolectric.buildActivity(AlarmViewActivity::class.java, intent).create().start().resume().get()
        }
        commands()

        val sound = AtomicLong()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> sound.addAndGet(data.size.toLong()) }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        // The player works on threads of its own, so the clock moves on a little at a time until [what] holds.
        fun soon(what: () -> Boolean) = (1..100).any { looper.idleFor(Duration.ofMillis(200)); Thread.sleep(50); what() }
        // Its sound is heard on, pass after pass (one pass of the placeholder is 4,000 bytes as 16-bit PCM).
        val ringsOn = soon { player.isPlaying && sound.get() > 5 * 4000 }
        assertTrue("rings on: ${sound.get()} bytes", ringsOn)
        assertTrue("pause-session" in commands())

        val before = System.currentTimeMillis()
        val screen = alarmScreen()
        // While it rings the screen says how to stop it: the page its pager opens on (made here by its adapter, as the
        // pager makes it once laid out) shows the hint.
        val page = screen.binding.pager.let { it.adapter!!.instantiateItem(it, it.currentItem) as View }
        assertEquals(screen.getString(com.lanvolio.app.R.string.night_pinch_txt), page.findViewById<TextView>(com.lanvolio.app.R.id.night_pinch_txt3)?.text?.toString())
        screen.binding.pagerButton.performClick()
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(screen.isFinishing)
        assertTrue("silent", soon { !player.isPlaying })
        assertTrue("resume-session" in commands())
        val snooze = alarms.peekNextScheduledAlarm()
        assertTrue("snooze set", snooze != null && snooze.triggerAtTime - before in 4 * 60_000L..6 * 60_000L)

        alarms.fireAlarm(snooze!!)
        looper.idleFor(Duration.ofSeconds(5))
        assertTrue("rings again", player.isPlaying)
        commands()
        val again = alarmScreen()
        again.binding.pager.currentItem = 0
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(again.isFinishing)
        assertTrue("silent", soon { !player.isPlaying })
        assertTrue("stop-session" in commands())
        assertEquals(null, alarms.peekNextScheduledAlarm())
        service.destroy()
    }

    /** The alarm screen's clock, stopped while the screen is paused, runs on once it is back. */
    @Test
    fun theAlarmScreensClockRunsOnAfterAPause() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(AlarmViewActivity::class.java, AlarmViewActivity.createIntent(app, "none"))
            .create().start().resume().pause().resume().get()
        screen.binding.pagerText.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue("clock shown", screen.binding.pagerText.text.isNotEmpty())
    }
}
