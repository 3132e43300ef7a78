/*
 * Checks the Koin graph the app starts with and the storage of the user id. The first test reuses
 * the Application's graph or starts one with the same modules, then resolves services in order.
 * The second builds DefaultDataManager by hand over a preferences file and in-memory storage.
 * stopKoin after each test clears the global graph.
 */
package modules

import analytics.Analytics
import android.content.Context
import app.prefs.ProfileSettings
import app.prefs.SettingsStore
import app.monthlysummary.MonthlySummaryViewModel
import app.monthlysummary.monthlySummaryModule
import app.resources4.TargetAppConfigImpl
import com.lanvolio.app.AppConfig
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.service.AppSettings
import composite.CompositeStorage
import app.snore.models.DbChangeListener
import local.LocalStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.ApiService
import remote.AuthService
import remote.DefaultDataManager
import repository.Repository
import scheduler.Scheduler
import storage.PreferencesStorage
import sync.FirestoreHelper

/** What LanvolioApplication.onCreate sets up, step by step, while the Application itself waits for AppConfig. */
@RunWith(RobolectricTestRunner::class)
class StartGraphTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Without this, GlobalContext.getOrNull in a later test would hand back this test's graph.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun koinGraphHandsOutTheStartServices() {
        // Once the manifest names the Application, it has started Koin with these modules already.
        val koin = GlobalContext.getOrNull() ?: startKoin { androidContext(context); modules(appModule, dataModule, monthlySummaryModule) }.koin
        val repository = koin.get<Repository>()
        repository.start()
        val version = repository.version
        koin.get<DbChangeListener>().onSessionChanged(7L)
        // A session change sent through DbChangeListener must raise the version read after start,
        // so the listener reaches this Repository.
        assertTrue(repository.version > version)
        assertSame(Analytics.getInstance(), koin.get<Analytics>())
        koin.get<FirestoreHelper>().initialize()
        // It is set here, ahead of SettingsStore and the later lookups.
        AppConfig.current = TargetAppConfigImpl(context) // what the Application's initConfig sets before Koin starts
        val store = koin.get<SettingsStore>()
        // One object serves as both SettingsStore and ProfileSettings, and its legacySettings is
        // the graph's AppSettings.
        assertSame(store, koin.get<ProfileSettings>())
        assertSame(koin.get<AppSettings>(), store.legacySettings)
        // These three lookups assert nothing: the test fails only if resolving one of them throws.
        koin.get<MonthlySummaryViewModel>()
        koin.get<GymAppLauncher>()
        koin.get<app.ui.dialogs.SetTimeAndDayViewModel>()
    }

    @Test
    fun dataManagerKeepsTheUserIdAcrossRestarts() {
        val preferences = PreferencesStorage(context.getSharedPreferences("lanvolio", Context.MODE_PRIVATE))
        val scheduler = Scheduler()
        val dataManager = DefaultDataManager(
            context, CompositeStorage(arrayOf(preferences, LocalStorage())), Analytics.getInstance(),
            scheduler.createService("http://www.stub.com", ApiService::class.java),
            scheduler.createService("http://www.stub.com", AuthService::class.java),
        )
        // The second CompositeStorage shares only the preferences file with the first and has a
        // fresh LocalStorage, so an equal id must come back through the preferences.
        val userId = dataManager.getUserId()
        // A new process starts with empty memory storage but the same preferences file.
        assertEquals(userId, CompositeStorage(arrayOf(preferences, LocalStorage())).getUserId())
    }
}
