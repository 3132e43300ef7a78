package com.lanvolio.app.audio

import android.Manifest
import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.lanvolio.app.R
import com.lanvolio.app.service.DbHelperFactory
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command records a night: the detector creates the session and makes it the active one, writes a
 * chart point each update interval and keeps the interval's audio as its sample. A night stopped before its minimum
 * length is deleted, with its chart points; one stopped past it is kept with its snoring shares and score. Slid to
 * stop, the night screen asks with buttons that say which one stops the recording and which keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class RecordSessionTest {

    @After
    fun clearAudio() = ShadowAudioRecord.clearSource()

    @Test
    fun theStartCommandRecordsASessionWithChartPointsAndSamples() {
        val service = startNight()
        val settings = GlobalContext.get().get<AppSettings>()

        val db = GlobalContext.get().get<DbHelperFactory>().getMainHelper()
        fun samples() = settings.getActiveSessionId()?.let { db.getAudioSamplesForSession(it) }.orEmpty()
        val deadline = System.currentTimeMillis() + 60_000
        // After its wav is saved, the sample is compressed, its row then names the new file and the wav goes: the
        // sample is taken with its file read at once. Its data size is read again from the wav after compression, so it
        // is not checked here.
        fun written() = samples().firstOrNull { it.audioPath != null }?.takeIf { File(it.audioPath).length() > 44 }
        var sample = written()
        while (sample == null && System.currentTimeMillis() < deadline) {
            // The sample's files are saved through the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
            sample = written()
        }
        val id = settings.getActiveSessionId()
        assertNotNull(id)
        val session = GlobalContext.get().get<SessionManager>().getSessionById(id!!)
        assertEquals(id, session.id)
        // The host's microphone delivers faster than real time: the points run ahead of the clock.
        val points = db.getChartPoints(id, 0, Long.MAX_VALUE)
        assertTrue(points.isNotEmpty() && points[0].intensity > 0)
        // The first interval's audio is its chart point's sample: a wav of the snoring, kept for the recordings.
        assertNotNull("a sample with its audio file", sample)
        assertEquals(points[0].pointId, sample!!.chartPointId)
        assertTrue(sample.intensity > 0)
        service.destroy()
    }

    @Test
    fun aNightStoppedBeforeItsMinimumLengthGoesWithItsChartPoints() {
        val service = startNight()

        val db = GlobalContext.get().get<DbHelperFactory>().getMainHelper()
        fun points(id: Long) = db.getChartPoints(id, 0, Long.MAX_VALUE)
        // The night's points are written from its start, before its minimum length (30 minutes) has passed.
        val id = await { db.getNewestSession()?.id?.takeIf { points(it).isNotEmpty() } }!!
        service.get().onStartCommand(command("stop-session"), 0, 2)
        // Stopped too early, the night is deleted, and its points with it.
        assertNotNull(await { if (db.getSessionById(id) == null) Unit else null })
        assertEquals(0, points(id).size)
        service.destroy()
    }

    @Test
    fun aNightStoppedPastItsMinimumIsKeptWithItsSnoringSharesAndScore() {
        // No minimum length (the developer menu's setting): the night is kept however short.
        GlobalContext.get().get<AppSettings>().minimumSessionMinutes = 0
        val service = startNight()
        // The night screen is open over the locked phone, as when the night is started from Home: the app has been in
        // front, so the premium status (which waits for the app's first resume) is known when the finish picks its insight.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Robolectric.buildActivity(NightViewActivity::class.java).setup()

        val db = GlobalContext.get().get<DbHelperFactory>().getMainHelper()
        val id = await { db.getNewestSession()?.id?.takeIf { db.getChartPoints(it, 0, Long.MAX_VALUE).size > 1 } }!!
        service.get().onStartCommand(command("stop-session"), 0, 2)
        // Its finish computes the snoring shares and the score from its chart points, as Results reads them.
        val night = await { db.getSessionById(id)?.takeIf { it.mildPercent + it.loudPercent + it.epicPercent > 0 } }
        assertNotNull("the night's snoring shares", night)
        assertTrue(night!!.snoreScore > 0)
        // Its insight set, the night's thread ends.
        assertNotNull(await { if (SnoreDetectionService.isProcessingThreadAlive()) null else Unit })
        service.destroy()
    }

    @Test
    fun slidingToStopAsksWithButtonsThatSayWhatTheyDo() {
        val service = startNight()
        val db = GlobalContext.get().get<DbHelperFactory>().getMainHelper()
        await { db.getNewestSession()?.id?.takeIf { db.getChartPoints(it, 0, Long.MAX_VALUE).isNotEmpty() } }!!
        val app = RuntimeEnvironment.getApplication()
        // The night screen is open over the locked phone.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val night = Robolectric.buildActivity(NightViewActivity::class.java).setup().get()
        // The user slides the night screen to its stop page: the dialog says what its minimum (30 minutes) means.
        night.findViewById<ViewPager>(R.id.night_view_pager)!!.currentItem = 0
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A session shorter than 30 minutes is not saved.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Keep recording", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // The button that says it stops the recording stops it.
        val stop = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Stop recording", stop.text.toString())
        stop.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("stop-session" in generateSequence { shadowOf(app).nextStartedService }.map { it.getStringExtra("command-type") })
        service.destroy()
    }

    @Test
    fun aMicrophoneWhoseFirstReadIsEmptyStillRecords() {
        val service = startNight(emptyFirstRead = true)
        val db = GlobalContext.get().get<DbHelperFactory>().getMainHelper()
        // After the empty read, the next reads start the night's capture: its chart points are written.
        assertNotNull(await { db.getNewestSession()?.id?.takeIf { db.getChartPoints(it, 0, Long.MAX_VALUE).isNotEmpty() } })
        service.destroy()
    }

    @Test
    fun withoutTheMicrophonePermissionTheServiceEntersTheForegroundBeforeItStops() {
        // The permission was revoked; the health check arrives through startForegroundService.
        val service = Robolectric.buildService(SnoreDetectionService::class.java, command("health-check")).create().startCommand(0, 1)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        service.destroy()
    }

    private fun command(type: String) =
        Intent(RuntimeEnvironment.getApplication(), SnoreDetectionService::class.java).putExtra("command-type", type)

    /** The start command with the microphone fed with snoring; no soundscape wait, so capture starts at once. */
    private fun startNight(emptyFirstRead: Boolean = false): ServiceController<SnoreDetectionService> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<AppSettings>().setSleepTimer(SleepTimerMinutes.MIN_0)
        RecordingHost.chargedBattery(app)
        RecordingHost.feedSnoring(emptyFirstRead)
        RecordingHost.activeRecordingsAnswerAList()
        return Robolectric.buildService(SnoreDetectionService::class.java, command("start-session")).create().startCommand(0, 1)
    }

    private fun <T : Any> await(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        while (value() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
        }
        return value()
    }
}
