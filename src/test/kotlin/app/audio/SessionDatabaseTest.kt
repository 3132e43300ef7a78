package app.audio

import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.DatabaseHolder
import com.lanvolio.app.repository.SessionRepository
import kotlinx.coroutines.runBlocking
import premium.PremiumRepository
import premium.PremiumStatusSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A fresh install builds the schema from assets/database (create.sql, then every migration script) and keeps sessions. */
@RunWith(RobolectricTestRunner::class)
class SessionDatabaseTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionWrittenThroughTheDaoReadsBack() {
        // The Application has started Koin with these modules.
        val koin = GlobalContext.get()
        val repository = koin.get<DatabaseHolder>().db!!
        val session = Session2(Entity.DataSource.DATA).apply {
            startTime = 1_700_000_000_000L
            endTime = 1_700_028_800_000L
            mildPercent = 12.5f
            remedyIds = hashSetOf("mouthpiece")
        }
        val id = repository.sessionDao.insertSession(session, notifyChange = false)
        val read = repository.sessionDao.getSessionById(id)!!
        assertEquals(session.endTime, read.endTime)
        assertEquals(12.5f, read.mildPercent)
        assertEquals(setOf("mouthpiece"), read.remedyIds)
        assertEquals(49, repository.sqLiteOpenHelper.readableDatabase.version)
        // The session repository reads the same database; with no store licence key the user stays unpaid.
        assertEquals(1, runBlocking { koin.get<SessionRepository>().getSessionCount() })
        assertFalse((koin.get<PremiumStatusSource>() as PremiumRepository).isSubscribed())
    }
}
