/*
 * Checks three storage paths under Robolectric. SettingsStore and AppSettings values are written
 * through SharedPreferences and read back by fresh instances. The Room insight DAO saves, orders,
 * links and replaces rows in an in-memory database. FallbackFileCollection should end with a whole
 * copy in a second store when the first store's write throws partway. MemoryStore keeps written
 * bytes in a map by file name and ignores every other operation, so only the write path is
 * exercised.
 */
package storage

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.lanvolio.data.db.room.AppDatabase
import com.lanvolio.domain.core.entities.NavigationEntity
import insight.Insight
import insight.SessionInsightCrossRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import app.prefs.SettingsStore
import app.resources4.TargetAppConfigImpl
import app.serialization.JsonProvider
import app.storage.AudioFileName
import app.storage.Callback
import app.storage.FallbackFileCollection
import app.storage.FileStore
import java.io.File
import java.io.IOException
import java.io.InputStream
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.questionnaire.apnea.ApneaId

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun settingIsSavedAndReadBack() {
        AppConfig.current = TargetAppConfigImpl(RuntimeEnvironment.getApplication())
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val json = JsonProvider()
        // Each call builds a new SettingsStore over the same preferences, so the checks below read
        // what was persisted, not fields held in memory.
        fun store() = SettingsStore(prefs, json, AppSettings(context, json))
        val date = LocalDateTime.of(2024, 3, 1, 22, 30)
        store().apply { isFirstRun = false; firstInstallDate = date; apneaResults = listOf(ApneaId.SNORING, ApneaId.BMI) }
        val reread = store()
        assertEquals(false, reread.isFirstRun)
        assertEquals(date, reread.firstInstallDate)
        assertEquals(listOf(ApneaId.SNORING, ApneaId.BMI), reread.apneaResults)
        // Clearing the date and rereading with a fresh store shows that setting null is persisted
        // too, rather than the old date surviving.
        reread.firstInstallDate = null
        assertNull(store().firstInstallDate)

        // AppSettings: the build's default until a value is set; the user id is made once and kept.
        val settings = AppSettings(context, json)
        assertEquals(30, settings.minimumSessionMinutes)
        settings.minimumSessionMinutes = 5
        assertEquals(5, AppSettings(context, json).minimumSessionMinutes)
        assertEquals(settings.userId, AppSettings(context, json).userId)
    }

    private fun insight(id: String, index: Int, navigation: NavigationEntity? = null) = Insight(
        id, index, "sleep", "summary $id", "title $id", "thumb/$id.png", false, true, 5L, null, navigation,
        Insight.Filter(null, 30, null, 25.5f, null)
    )

    @Test
    fun insightRowsAreSavedAndStaleOnesDeleted() = runBlocking {
        // allowMainThreadQueries lets any blocking DAO call run on the test thread; Room refuses
        // such calls on the main thread otherwise.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.getInsightDao()
        // Only a carries a NavigationEntity, so the equality check on observeSessionInsights also
        // requires that field to round-trip.
        val a = insight("a", 2, NavigationEntity(NavigationEntity.Type.InApp, "trends"))
        dao.saveInsights(listOf(a, insight("b", 1)))
        dao.saveSessionInsights(listOf(SessionInsightCrossRef(7L, "b")))
        // A second save for session 7 follows the link to b; the assertion below expects a alone,
        // so the test requires that only a is left linked to session 7.
        dao.saveSessionInsights(listOf(SessionInsightCrossRef(7L, "a")))
        // The expected order b, a is the reverse of the save order and matches ascending index: b
        // is 1, a is 2.
        assertEquals(listOf("b", "a"), dao.loadInsights().map { it.id })
        assertEquals(listOf(a), dao.observeSessionInsights(7L).first())

        // Saving a list that holds only c must leave only c, so a save drops rows that are missing
        // from the new list rather than merging with them.
        dao.saveInsights(listOf(insight("c", 0)))
        assertEquals(listOf("c"), dao.loadInsights().map { it.id })
        db.close()
    }

    /**
     * Open so that one test can override write. fileFor always throws FileNotFoundException, so
     * any fallback path that asks for a File would fail the test.
     */
    private open class MemoryStore : FileStore<File> {
        val written = mutableMapOf<String, ByteArray>()
        override val root = File("memory")
        override fun fileFor(id: AudioFileName): File = throw java.io.FileNotFoundException(id.name)
        override fun write(id: AudioFileName, data: InputStream) { written[id.name] = data.readBytes() }
        override fun remove(id: AudioFileName) {}
        override fun save(id: AudioFileName, data: InputStream?, completion: Callback<Boolean>) {}
        override fun delete(id: AudioFileName, completion: Callback<Boolean>) {}
        override fun clearAll(completion: Callback<Boolean>) {}
    }

    @Test
    fun aWriteThatFailsPartwayIsSavedWholeInTheFallbackStore() {
        val failing = object : MemoryStore() {
            // Consumes the first 4 of the 10 bytes and then throws. The assertion expects all 10
            // in the fallback, so the collection must not pass on the stream from its current
            // position.
            override fun write(id: AudioFileName, data: InputStream) { data.read(ByteArray(4)); throw IOException("disk full") }
        }
        val fallback = MemoryStore()
        // The fallback map is keyed by AudioFileName.name, and the assertion expects that to be
        // the second argument, 223500.m4a.
        val name = AudioFileName("20240301_223000", "223500.m4a", null, ".m4a", 1L, 0L)
        FallbackFileCollection(failing, fallback).write(name, "0123456789".byteInputStream())
        assertEquals("0123456789", fallback.written.getValue("223500.m4a").decodeToString())
    }
}
