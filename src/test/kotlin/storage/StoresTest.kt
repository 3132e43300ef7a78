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
import prefs.SharedPrefsProperty.Companion.booleanProperty
import prefs.SharedPrefsProperty.Companion.nullableDateTimeProperty

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private class Settings(prefs: android.content.SharedPreferences) {
        var firstRun by prefs.booleanProperty(true, "first-run")
        var installed: LocalDateTime? by prefs.nullableDateTimeProperty(key = "firstInstallDate")
    }

    @Test
    fun settingIsSavedAndReadBack() {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val date = LocalDateTime.of(2024, 3, 1, 22, 30)
        Settings(prefs).apply { firstRun = false; installed = date }
        val reread = Settings(prefs)
        assertEquals(false, reread.firstRun)
        assertEquals(date, reread.installed)
        reread.installed = null
        assertNull(Settings(prefs).installed)
    }

    private fun insight(id: String, index: Int, navigation: NavigationEntity? = null) = Insight(
        id, index, "sleep", "summary $id", "title $id", "thumb/$id.png", false, true, 5L, null, navigation,
        Insight.Filter(null, 30, null, 25.5f, null)
    )

    @Test
    fun insightRowsAreSavedAndStaleOnesDeleted() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.getInsightDao()
        val a = insight("a", 2, NavigationEntity(NavigationEntity.Type.InApp, "trends"))
        dao.saveInsights(listOf(a, insight("b", 1)))
        dao.saveSessionInsights(listOf(SessionInsightCrossRef(7L, "b")))
        dao.saveSessionInsights(listOf(SessionInsightCrossRef(7L, "a")))
        assertEquals(listOf("b", "a"), dao.loadInsights().map { it.id })
        assertEquals(listOf(a), dao.observeSessionInsights(7L).first())

        dao.saveInsights(listOf(insight("c", 0)))
        assertEquals(listOf("c"), dao.loadInsights().map { it.id })
        db.close()
    }
}
