/*
 * Inserts sessions straight through the database's session DAO, runs SessionCsvExportUseCase by
 * invoking it, and picks the wanted row out of its sessions or remedies CSV text. Cells are split
 * on the quote, comma, quote between them, so the first and last cells keep one outer quote each.
 */
package settings

import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.usecase.SessionCsvExportUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The CSV export (the use case the export screen runs) writes a row for a stored session. */
@RunWith(RobolectricTestRunner::class)
class SessionCsvExportTest {
    @Test
    fun exportWritesTheStoredSessionAsARow() = runBlocking {
        val koin = GlobalContext.get()
        val session = Session2(Entity.DataSource.DATA).apply {
            startTime = 1_700_000_000_000L
            monitoringStartTime = startTime
            endTime = 1_700_028_800_000L
            sessionDuration = 28_800f
            snoringDuration = 3_600f
            notes = "slept on the back"
        }
        koin.get<DatabaseHolder>().db!!.sessionDao.insertSession(session, notifyChange = false)

        // single fails unless exactly one line holds the note.
        val row = koin.get<SessionCsvExportUseCase>()().sessionCsv.lines().single { "slept on the back" in it }
        val cells = row.split("\",\"")
        // Time monitoring, time snoring and the snoring share (3600 s of 28800 s).
        assertEquals(listOf("08:00:00", "01:00:00", "0.13"), cells.subList(3, 6))
        assertEquals("slept on the back\"", cells.last())
    }

    @Test
    fun aGroupRowHoldsItsNightsMeanSnoringShare() = runBlocking {
        val koin = GlobalContext.get()
        listOf(3_600f, 10_800f).forEachIndexed { night, snoring ->
            koin.get<DatabaseHolder>().db!!.sessionDao.insertSession(Session2(Entity.DataSource.DATA).apply {
                // The nights are one day apart, each 28,800,000 ms or 8 hours long, with 1 h and 3
                // h of snoring.
                startTime = 1_700_000_000_000L + night * 86_400_000L
                monitoringStartTime = startTime
                endTime = startTime + 28_800_000L
                sessionDuration = 28_800f
                snoringDuration = snoring
                remedyIds = hashSetOf("neti-pot")
            }, notifyChange = false)
        }

        // The line starting with the quoted remedy id; splitting on plain commas keeps each cell's
        // quotes, and the unrounded shares 0.125 and 0.375 average exactly 0.25.
        val row = koin.get<SessionCsvExportUseCase>()().remediesCsv.lines().first { it.startsWith("\"neti-pot\"") }
        // The nights' shares, 0.13 and 0.38 in the sessions file, average 0.25 on the same scale.
        assertEquals("\"0.25\"", row.split(",")[2])
    }
}
