package settings

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvolio.app.R
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.setting.AudioStorage
import com.lanvolio.app.service.setting.StorageLimit
import com.lanvolio.app.ui.more.audiostorage.SettingsStorageActivity
import com.lanvolio.app.ui.more.audiostorage.info.AudioStorageInfoActivity
import com.lanvolio.app.ui.more.audiostorage.info.AudioStorageInfoExceedActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J28: the storage settings from the Settings tab: the usage, deleting the kept audio, the location and limit, the info pages. */
@RunWith(RobolectricTestRunner::class)
class StorageSettingsTest {

    @Test
    fun theStorageScreenShowsTheUsageDeletesTheAudioAndExplainsTheLimit() {
        val app = RuntimeEnvironment.getApplication()
        // The user's own database (the storage screen shows it once it holds a night).
        val db = GlobalContext.get().get<DbHelperSelector>().mainHelper
        db.saveSessionWithTimestamp(Session2(Entity.DataSource.DATA).apply { sessionName = "night"; startTime = 1_000_000L })
        val clip = File(app.filesDir, "clip.m4a").apply { writeBytes(ByteArray(4096)) }
        db.saveAudioSample(AudioSample(Entity.DataSource.DATA).apply {
            sessionId = 1L
            startTimeSeconds = 1_000L
            startTimeTzOffset = 0
            audioState = AudioSample.AudioState.COMPRESSED_M4A
            audioPath = clip.path
            availableLocally = true
        })

        val main = SettingsUi.openSettingsTab()
        SettingsUi.click(main, "Storage settings")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SettingsStorageActivity::class.java.name, started.component!!.className)
        val storage = Robolectric.buildActivity(SettingsStorageActivity::class.java, started).setup().get()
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

    private fun android.view.View.viewWithText(text: String): android.view.View =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.single()

    private fun android.view.View.findViewsWithText(text: String): Boolean =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
}
