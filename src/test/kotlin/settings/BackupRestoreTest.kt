package settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.cloud.audio.AudioSampleDownloader
import app.storage.AppBroadcasts
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.ChartPointsRepository
import app.sleep.labels.FirestoreDataConverter
import storage.alarm.SyncSessionDataUseCase
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.SignUpTest
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.type
import com.lanvolio.app.usecase.AccountUseCase
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import jobs.Nights
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Config
import billing.PremiumSource
import com.lanvolio.app.TestLanvolioApplication
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** A night saved while signed in goes to the cloud and comes back when the user signs in on a cleared phone. */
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

    /** A night from the cloud whose audio starts between two of its chart points comes back with that audio. */
    @Test
    fun aNightFromTheCloudComesBackWithAudioThatStartsBetweenItsChartPoints() {
        val koin = GlobalContext.get()
        Nights.returningUserWith(1)
        val db = koin.get<DbHelperSelector>().mainHelper
        val night = db.getSessionsDescending().single()
        val points = runBlocking(Dispatchers.IO) { koin.get<ChartPointsRepository>().getChartPointsBySessionId(night.sessionId) }
        // The night's document, with one audio sample 1 s after its first chart point.
        val record = koin.get<FirestoreDataConverter>().toFirestoreSession(night, null, points, emptyList(), emptyList())
            .apply { cloudFiles = "${points[0].timestampSeconds + 1}" }
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("sleeper-${UUID.randomUUID()}@example.com", "secret-1").result
        val uid = auth.currentUser!!.uid
        FirebaseFirestore.getInstance().document("userData/users/$uid/appData/sessions/${record.uniqueIdentifier}").set(record.toMap())
        db.deleteSession(night.sessionId)

        runBlocking(Dispatchers.IO) { koin.get<SyncSessionDataUseCase>().downloadAll(uid) }

        assertEquals(1, db.getAudioSamplesForSession(db.getSessionsDescending().single().sessionId).size)
    }

    /** From the start: nights already on the phone go up with their audio when the user signs up; "Logout delete local" empties the phone, and signing in again brings them back with the audio their documents list. */
    @Test
    @Config(application = PremiumApplication::class)
    fun nightsAndTheirAudioAreBackedUpOnSignUpAndComeBackAfterLogoutDeleteLocal() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // The host as a phone at home: on Wi-Fi (audio goes up over Wi-Fi only), with an answering credential service.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        shadowOf(app).setSystemService(Context.CREDENTIAL_SERVICE, null)
        Nights.returningUserWith(4, needsSync = true, audio = true)
        val db = koin.get<DbHelperSelector>().mainHelper
        fun samples() = db.getSessionsDescending().flatMap { db.getAudioSamplesForSession(it.sessionId) }
        val recorded = samples().associate { it.startTimeSeconds to File(it.audioPath).readBytes() }
        // The start's anonymous user, whom the sign-up upgrades (as in SignUpTest).
        runBlocking { koin.get<AccountUseCase>().getUser() }
        val main = openMainTabs()
        main.navController.navigate(AppNavToken.SignIn(AuthAnalytics.Origin.Profile))
        click("Auth continue with email")
        type("First name", "Ann")
        val email = "ann-${UUID.randomUUID()}@example.com"
        SignUpTest.signUp(email, "secret-1")

        val cloud = FirebaseFirestore.getInstance().collection("userData/users/${FirebaseAuth.getInstance().currentUser!!.uid}/appData/sessions")
        fun toUpload() = runBlocking(Dispatchers.IO) { koin.get<AudioSampleRepository>().getAllSamplesForUpload().size }
        fun backedUp() = cloud.get().result.size() == 4 && db.getSessionsNeedingSync().isEmpty() && toUpload() == 0
        idleUntil { backedUp() }
        assertTrue(backedUp())
        // Every night's audio went up.
        assertEquals(4, db.getSessionsDescending().count { db.getFullyUploadedAudioSamples(it.sessionId).isNotEmpty() })

        main.navController.navigate(AppNavToken.Account)
        click("Account secondary") // log out
        click("Confirm")
        click("Logout delete local")
        fun onAccount() = main.navController.currentDestination?.route == AppNavToken.Account::class.qualifiedName
        idleUntil { !onAccount() }
        assertFalse(onAccount())
        assertEquals(0, db.getSessionsDescending().size)
        assertEquals(0, app.dataDir.walk().count { it.extension == "m4a" })

        // The audio that each night's document lists: what had gone up when the night was last sent. The sync sends a
        // night while its audio is still going up and, once that write is done, clears the night's mark that the later
        // uploads set (FirestoreHelper.onSessionUploadResult), so a document may list only part of its night's audio.
        fun audio() = db.getSessionsDescending().associate { it.sessionName to db.getAudioSamplesForSession(it.sessionId).map { s -> s.startTimeSeconds }.toSet() }
        val listed = cloud.get().result.associate { it.id to (it.getString("cloudFiles")?.split(" ")?.map(String::toLong)?.toSet() ?: emptySet()) }

        signIn(koin.get(), email)
        idleUntil { audio() == listed }
        assertEquals(listed, audio())
        // Each night once: no listener of the first sign-in imports them beside the download.
        assertEquals(4, db.getSessionsDescending().size)
        // A night's audio comes back when its player asks for it.
        val night = db.getSessionsDescending().first { db.getAudioSamplesForSession(it.sessionId).isNotEmpty() }
        val sample = db.getAudioSamplesForSession(night.sessionId).first()
        val file = runBlocking(Dispatchers.IO) { koin.get<AudioSampleDownloader>().downloadFile(night, sample) }.file
        assertArrayEquals(recorded.getValue(sample.startTimeSeconds), file.readBytes())
    }
}

/**
 * The app for a premium user: audio backup is premium, and the store adds no purchase the app would accept (it holds no
 * key), so the test's own call makes the user premium, before the start's audio sync takes the premium source.
 */
class PremiumApplication : TestLanvolioApplication() {
    override fun initFirestore() {
        val billing = GlobalContext.get().get<PremiumSource>()
        loadKoinModules(module { single<PremiumSource> { object : PremiumSource by billing { override suspend fun isPremium() = true } } })
        super.initFirestore()
    }
}
