package settings

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvolio.app.R
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.AudioSaveQuality
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.setting.AudioStorage
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.StorageLimit
import com.lanvolio.app.ui.more.audiostorage.SettingsStorageActivity
import com.lanvolio.app.ui.more.audiostorage.info.AudioStorageInfoActivity
import com.lanvolio.app.ui.more.audiostorage.info.AudioStorageInfoExceedActivity
import com.lanvolio.app.ui.onboarding.ScreenTaps
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.settings.SettingsDeleteAudioActivity
import design.Ink
import java.io.File
import jobs.Nights
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The audio and storage settings from the Settings tab: the audio quality's choices, the usage, deleting the kept audio, the location and limit, the info pages. */
@RunWith(RobolectricTestRunner::class)
class StorageSettingsTest {

    @Test
    fun theStorageScreenShowsTheUsageDeletesTheAudioAndExplainsTheLimit() {
        val app = RuntimeEnvironment.getApplication()
        val (db, clip) = aNightWithAudio()
        val storage = openStorage()
        val usage = storage.findViewById<TextView>(R.id.usageText)!!
        assertTrue(SettingsUi.idleUntil { usage.text.contains("used") })

        val deleteAll = storage.findViewById<TextView>(R.id.clearAllButton)!!
        assertEquals("Delete all audio", deleteAll.text.toString())
        deleteAll.performClick()
        // The audio is removed off the main thread: the file first, then its row.
        assertTrue(SettingsUi.idleUntil { db.getAudioSample(1_000L).audioState == AudioSample.AudioState.REMOVED })
        assertFalse(clip.exists())

        // The location row opens its sheet; another location is used once confirmed.
        storage.findViewById<TextView>(R.id.select_audio_storage)!!.performClick()
        storage.storageSheet.window!!.decorView.viewWithText("External storage").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val settings = GlobalContext.get().get<AppSettings>()
        assertTrue(SettingsUi.idleUntil { settings.audioStorage == AudioStorage.EXTERNAL })
        // The limit row opens its sheet; the chosen limit is kept and shown.
        storage.findViewById<TextView>(R.id.set_local_storage_limit)!!.performClick()
        storage.limitSheet.window!!.decorView.viewWithText("500 MB").performClick()
        assertEquals(StorageLimit.LIMIT_500_MB, settings.getDeviceStorageLimit())
        assertTrue(storage.findViewById<TextView>(R.id.limitText)!!.text.contains("nights"))

        storage.findViewById<TextView>(R.id.subtitle)!!.performClick()
        val info = Robolectric.buildActivity(AudioStorageInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        info.findViewById<TextView>(R.id.first_title)!!.performClick()
        val exceed = shadowOf(app).nextStartedActivity
        assertEquals(AudioStorageInfoExceedActivity::class.java.name, exceed.component!!.className)
        val page = Robolectric.buildActivity(AudioStorageInfoExceedActivity::class.java, exceed).setup().get()
        assertTrue(SettingsUi.idleUntil { page.window.decorView.findViewsWithText("100 MB") })
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theDeleteAudioScreenDeletesTheAudioByItsLabelledChoices() {
        val db = aNightWithAudio().first
        // The storage screen's button (below the fold of the test's small window) is pressed by its word.
        SettingsUi.shown(openStorage().window.decorView, "More delete options")!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsDeleteAudioActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(SettingsDeleteAudioActivity::class.java, started).setup().get()
        val toolbar = screen.findViewById<android.view.View>(R.id.toolbar)!!
        assertTrue(SettingsUi.idleUntil { toolbar.height > 0 && toolbar.bottom <= screen.findViewById<android.view.View>(R.id.spinner_title)!!.top })
        assertNotNull(SettingsUi.shown(toolbar, "Nights kept with all their audio"))

        // The spinner message (it reads on the window) opens the delete-choices sheet; its first choice deletes all audio once confirmed.
        assertTrue(Ink.reads("More ways to delete audio"))
        SettingsUi.tap(toolbar, "More ways to delete audio")
        SettingsUi.tap(screen.bottomSheet.window!!.decorView, "Delete all audio")
        assertNotNull(db.getAudioSample(1_000L))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Every recording's row goes (the files in the app's audio folder with them).
        assertTrue(SettingsUi.idleUntil { db.getAudioSample(1_000L) == null })
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun eachAudioQualityAndTheTopSamplesChoiceShowItsWordWhole() {
        val main = SettingsUi.openSettingsTab()
        SettingsUi.click(main, "Audio settings")
        val app = RuntimeEnvironment.getApplication()
        val words = AudioSaveQuality.entries.map { app.getString(it.title) } + app.getString(SampleRecording.TOP_SAMPLES.shortTitleId)
        ScreenTaps.idleUntil { words.all(ScreenTaps::shows) }
        fun laidOut() = ScreenTaps.allNodes(merged = false).filter { node -> words.any { it in ScreenTaps.texts(node) } }
            .map(ScreenTaps::layout)
        // The segments (each a third of its row) and each chosen one's line below: each word on its line, not cut short.
        assertEquals(words.size + 2, laidOut().size)
        assertTrue(laidOut().none { it.isLineEllipsized(0) })
        // Low and Full night stored (a free user's taps are refused): on the screen opened again, the middle quality and the
        // top samples show in the style of the segments not chosen.
        GlobalContext.get().get<AppSettings>().apply { audioSaveQuality = AudioSaveQuality.entries.first(); setSampleRecording(SampleRecording.FULL) }
        main.onBackPressedDispatcher.onBackPressed()
        SettingsUi.click(main, "Audio settings")
        ScreenTaps.idleUntil { words.all(ScreenTaps::shows) }
        assertTrue(laidOut().none { it.isLineEllipsized(0) })
    }

    @Test
    fun aPlaybackModeRefusedToAFreeUserLeavesTheStoredOneMarked() {
        SettingsUi.click(SettingsUi.openSettingsTab(), "Audio settings")
        val app = RuntimeEnvironment.getApplication()
        val words = SampleRecording.entries.map { app.getString(it.shortTitleId) }
        ScreenTaps.idleUntil { words.all(ScreenTaps::shows) }
        // Each segment's word, in the size of the chosen segment or of the others (the line below the control not counted).
        fun styles() = words.map { word -> ScreenTaps.layout(ScreenTaps.allNodes(merged = false).first { word in ScreenTaps.texts(it) }).layoutInput.style.fontSize }
        val stored = styles()

        // Full night is premium: the tap opens the paywall and Peaks stays the stored mode, marked as before.
        ScreenTaps.click(app.getString(SampleRecording.FULL.shortTitleId))
        assertEquals(PurchaseActivity::class.java.name, Nights.nextStarted().component?.className)
        assertEquals(SampleRecording.TOP_SAMPLES, GlobalContext.get().get<AppSettings>().getSampleRecording())
        assertEquals(stored, styles())
    }

    /** A night with one recording in the user's own database (the storage screen shows it once it holds a night). */
    private fun aNightWithAudio(): Pair<SnoreDatabaseHelper, File> {
        val db = GlobalContext.get().get<DbHelperSelector>().mainHelper
        db.saveSessionWithTimestamp(Session2(Entity.DataSource.DATA).apply { sessionName = "night"; startTime = 1_000_000L })
        val clip = File(RuntimeEnvironment.getApplication().filesDir, "clip.m4a").apply { writeBytes(ByteArray(4096)) }
        db.saveAudioSample(AudioSample(Entity.DataSource.DATA).apply {
            sessionId = 1L
            startTimeSeconds = 1_000L
            startTimeTzOffset = 0
            audioState = AudioSample.AudioState.COMPRESSED_M4A
            audioPath = clip.path
            availableLocally = true
        })
        return db to clip
    }

    private fun openStorage(): SettingsStorageActivity {
        SettingsUi.click(SettingsUi.openSettingsTab(), "Storage settings")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsStorageActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(SettingsStorageActivity::class.java, started).setup().get()
    }

    private fun android.view.View.viewWithText(text: String): android.view.View =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.single()

    private fun android.view.View.findViewsWithText(text: String): Boolean =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
}
