package settings

import android.content.Context
import app.storage.AppBroadcasts
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.usecase.AccountUseCase
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J26: a night saved while signed in goes to the cloud and comes back when the user signs in on a cleared phone. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    /** The log-in page's call, off the main thread as there; the main looper runs meanwhile. */
    private fun signIn(account: AccountUseCase, email: String) {
        val done = AtomicBoolean()
        thread { runBlocking { account.register(email, "secret-1") }; done.set(true) }
        assertTrue(SettingsUi.idleUntil { done.get() })
    }

    @Test
    fun aNightSavedWhileSignedInComesBackAfterTheDataIsClearedAndTheUserSignsInAgain() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val db = koin.get<DbHelperSelector>().mainHelper
        val account = koin.get<AccountUseCase>()
        // The app is open (its premium state follows the app's resumed lifecycle).
        SettingsUi.openSettingsTab()
        // An account that exists on the auth service (its stand-in keeps accounts in the process).
        val email = "sleeper-${UUID.randomUUID()}@example.com"
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, "secret-1").result
        auth.signOut()

        // Signing in starts the sync.
        signIn(account, email)
        val uid = auth.currentUser!!.uid
        val name = "night-${UUID.randomUUID()}"
        val start = System.currentTimeMillis() - 8 * 3_600_000L
        db.saveSessionWithTimestamp(Session2(Entity.DataSource.DATA).apply {
            sessionName = name
            startTime = start
            monitoringStartTime = start
            endTime = start + 7 * 3_600_000L
            startTimeTzOffset = 0
            endTimeTzOffset = 0
            sessionDuration = 7 * 3_600f
            // As the session manager saves a new night: still to be sent to the cloud.
            needsSync = true
        })
        // The night view sends this when it closes.
        AppBroadcasts.sendStartFirestoreUpdate(app)
        val cloud = FirebaseFirestore.getInstance()
        val nights = cloud.collection("userData/users/$uid/appData/sessions")
        assertTrue(SettingsUi.idleUntil { nights.get().result.size() == 1 })

        // A new phone: no sessions and no settings, signed out.
        db.getSessionsDescending().forEach { db.deleteSession(it.sessionId) }
        File(app.dataDir, "shared_prefs").listFiles()!!.forEach {
            app.getSharedPreferences(it.nameWithoutExtension, Context.MODE_PRIVATE).edit().clear().commit()
        }
        auth.signOut()
        assertEquals(0, db.getSessionsDescending().size)

        signIn(account, email)
        // The cloud keeps the start to the second.
        assertTrue(SettingsUi.idleUntil { db.getSessionsDescending().any { it.startTime / 1000 == start / 1000 } })
    }
}
