/*
 * Saves sessions with SnoreDatabaseHelper into an in-memory SQLite table built from the helper's
 * own column list, then reads rows back through SessionMapper.Reader. The tests check that sets,
 * weight, overrides and offsets survive the round trip, and that saving an existing session
 * updates its row.
 */
package record

import android.database.sqlite.SQLiteDatabase
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionMapper
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.service.setting.Weight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionMapperTest {

    private val db = SQLiteDatabase.create(null).apply {
        // Every column is declared by name only, except id, which becomes INTEGER PRIMARY KEY so
        // that the database assigns row ids.
        execSQL("CREATE TABLE sessions (" + SnoreDatabaseHelper.SESSION_COLUMNS.joinToString { if (it == "id") "id INTEGER PRIMARY KEY" else it } + ")")
    }

    private fun readBack(id: Long): Session2 = db.query("sessions", SnoreDatabaseHelper.SESSION_COLUMNS, "id = ?", arrayOf("$id"), null, null, null).use {
        // The query selects by id, so the cursor holds at most one row. moveToFirst positions it
        // on that row before reading.
        it.moveToFirst()
        SessionMapper.Reader.read(SessionMapper.INSTANCE, Entity.DataSource.DATA, it)
    }

    @Test
    fun savedSessionReadsBackWithItsIdsWeightAndOverrides() {
        val session = Session2(Entity.DataSource.DATA).apply {
            startTime = 1_000L; endTime = 9_000L; startTimeTzOffset = 3_600_000
            factorIds = hashSetOf("alcohol", "cold"); remedyIds = HashSet()
            weight = Weight.KG(80f); endTimeOverride = 8_000L; mildPercent = 0.25f; galvoNiaCount = 3
        }
        // saveSession gives the session its row id, which readBack then uses.
        SnoreDatabaseHelper.saveSession(db, session)

        val read = readBack(session.id)
        assertEquals(setOf("alcohol", "cold"), read.factorIds)
        // An empty set reads back as an empty set, not null.
        assertEquals(emptySet<String>(), read.remedyIds)
        assertEquals(Weight.KG(80f), read.weight)
        assertEquals(8_000L, read.endTimeOverride)
        // An override that was never set reads back as null.
        assertNull(read.startTimeOverride)
        assertEquals(3_600_000, read.startTimeTzOffset)
        assertEquals(0.25f, read.mildPercent)
        assertEquals(3, read.galvoNiaCount)
    }

    @Test
    fun updateKeepsTheRowAndClearsTheWeight() {
        val session = Session2(Entity.DataSource.DATA).apply { weight = Weight.LBS(150f) }
        SnoreDatabaseHelper.saveSession(db, session)
        session.weight = null
        // The second save of the same session updates its row instead of inserting another, and
        // writes the null weight through.
        SnoreDatabaseHelper.saveSession(db, session)

        assertNull(readBack(session.id).weight)
        assertEquals(1, SnoreDatabaseHelper.countSessions(db))
    }
}
