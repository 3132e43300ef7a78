/*
 * Application subclass that starts the app's shared objects in a fixed order and hands them out to
 * the rest of the app. onCreate builds the scheduler, preferences storage and notifier, then
 * starts Koin, and only afterwards touches the Koin-backed repository, analytics and Firestore
 * helper. It then assembles the data manager from the storage and scheduler-made services.
 * Companion helpers reach these objects from any Context by casting its applicationContext to this
 * class.
 */
package com.lanvolio.app

import android.app.Activity
import android.content.Context

import notifications.Notifier

import com.lanvolio.app.service.ErrorLog
import com.lanvolio.app.service.ServiceManager
import com.lanvolio.app.service.ServiceRegistry
import com.lanvolio.app.service.Settings
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import com.lanvolio.app.usecase.InitAppUseCase
import com.lanvolio.app.util.UserIdProvider
import com.lanvolio.app.util.UserSettings

import app.snore.models.DbChangeListener

import sync.FirestoreHelper

import cloud.FirestoreStore

import analytics.Analytics

import repository.Repository

import modules.appModule
import modules.dataModule
import app.monthlysummary.monthlySummaryModule

import remote.ApiService
import remote.AuthService
import remote.DataManager
import remote.DefaultDataManager

import scheduler.Scheduler

import storage.PreferencesStorage
import storage.StorageManager

import local.LocalStorage

import composite.CompositeStorage

import adapters.ContextAdapter
import adapters.DefaultLogger
import adapters.ServiceAdapter
import adapters.SettingsAdapter

import detection.DetectorFactory

import detector.Detector

import com.jakewharton.threetenabp.AndroidThreeTen

import io.reactivex.plugins.RxJavaPlugins

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class LanvolioApplication : BaseApplication() {
    /**
     * Resolved from Koin on first read, so reading this or its siblings before setupKoin has run
     * would fail; SYNCHRONIZED makes concurrent first reads resolve once.
     */
    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Repository>()
    }

    private val userSettingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<UserSettings>()
    }

    private val analyticsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Analytics>()
    }

    private val firestoreLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FirestoreHelper>()
    }

    /**
     * Plain getters over the lazies, so each read after the first returns the same resolved
     * instance.
     */
    private val userSettings get() = userSettingsLazy.value
    private val repository get() = repositoryLazy.value
    private val analytics get() = analyticsLazy.value
    private val firestore get() = firestoreLazy.value

    /**
     * Stays null until initServices runs; external readers must handle null.
     */
    var serviceManager: ServiceManager? = null
        private set
    private var scheduler: Scheduler? = null
    var dataManager: DataManager? = null
        private set
    /**
     * lateinit, so any read before initStorageManager in onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storageManager: StorageManager
    private var notifier: Notifier? = null
    private lateinit var userIdProvider: UserIdProvider

    private fun setupKoin() {
        startKoin {
            androidContext(this@LanvolioApplication)
            modules(listOf(
                    appModule,
                    dataModule,
                    monthlySummaryModule))
        }
    }

    private fun initNotifier() {
        notifier = Notifier(this, getPreferences())
    }

    private fun initDataManager() {
        // Preferences storage is listed ahead of LocalStorage in the array passed to
        // CompositeStorage.
        val storageManagers = arrayOf<StorageManager>(storageManager, LocalStorage())
        userIdProvider = CompositeStorage(storageManagers)

        // requireScheduler uses !!, so initScheduler must already have run or this throws
        // NullPointerException.
        val apiService = requireScheduler().createService("http://www.stub.com", ApiService::class.java)
        val authService = requireScheduler().createService("http://www.stub.com", AuthService::class.java)

        // Reading analytics here resolves it from Koin, which is why initDataManager follows
        // setupKoin.
        dataManager = DefaultDataManager(applicationContext, userIdProvider, analytics, apiService, authService)
    }

    private fun initScheduler() {
        scheduler = Scheduler()
    }

    private fun initStorageManager() {
        storageManager = PreferencesStorage(getSharedPreferences("lanvolio", Context.MODE_PRIVATE))
    }

    /**
     * appConfig comes from the base class and is initialized first in onCreate, ahead of every
     * other setup step.
     */
    private fun initConfig() {
        appConfig.initialize()
    }

    private fun initRepository() {
        repository.start()
    }

    private fun requireScheduler() = scheduler!!

    /**
     * Define what activity is the 'default' in your application
     */
    override fun getDefaultActivityClass(): Class<out Activity> = NightViewActivity::class.java

    override fun initFirestore() {
        firestore.initialize()
    }

    override fun isDebugMode() = false

    override fun createServiceRegistry(settings: Settings): ServiceRegistry {
        return ServiceRegistry(this, settings.getServiceOptions())
    }

    override fun initServices() {
        super.initServices()
        // Created after the base class's own service setup, reusing the appConfig initialized in
        // onCreate.
        serviceManager = ServiceManager(applicationContext, appConfig)
    }

    /**
     * Wraps settings, preferences, session tracking, recording and time sources in adapters and
     * lets DetectorFactory choose and build the concrete Detector from them.
     */
    override fun createDetector(): Detector {
        val settings = getSettings()
        val preferences = getPreferences()
        val settingsAdapter = SettingsAdapter(settings, getDetectionSettings())
        val serviceAdapter = ServiceAdapter(preferences, sessionTracker, getRecordingManager(), getTimeProvider())
        return DetectorFactory.create(
            settingsAdapter,
            ContextAdapter(this, settings, preferences),
            serviceAdapter,
            DefaultLogger(),
        )
    }

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        ErrorLog.info(TAG, "LanvoLio Application - onCreate")
        initConfig()
        // Scheduler and storage manager must exist before initDataManager reads them further down.
        initScheduler()
        initStorageManager()
        initNotifier()
        // Errors passed to the global error handler are only printed
        RxJavaPlugins.setErrorHandler { obj -> obj.printStackTrace() }
        ErrorLog.info(TAG, "App store: google")
        setupKoin()
        // First step that resolves a Koin object, so it must stay after setupKoin.
        initRepository()
        initDataManager()
        initFirestore()
        // Constructs the use case and immediately invokes it through its invoke operator.
        InitAppUseCase()()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ErrorLog.warn(TAG, "LanvoLioApplication - onLowMemory was called")
    }

    /**
     * Every helper casts context.applicationContext, so calling one from a process whose
     * application is not a LanvolioApplication throws ClassCastException.
     */
    companion object {
        private val TAG = LanvolioApplication::class.java.simpleName

        ////
        // Convenience functions
        ////

        @JvmStatic
        fun getDbChangeListener(context: Context): DbChangeListener = (context.applicationContext as LanvolioApplication).dbChangeListener

        @JvmStatic
        fun getFirestoreHelperFrom(context: Context): FirestoreStore = (context.applicationContext as LanvolioApplication).firestoreHelper

        @JvmStatic
        fun getUserSettingsFrom(context: Context) = (context.applicationContext as LanvolioApplication).userSettings

        @JvmStatic
        fun getRepositoryFrom(context: Context) = (context.applicationContext as LanvolioApplication).repository

        /**
         * Returns null if called before onCreate has reached initDataManager.
         */
        @JvmStatic
        fun getDataManagerFrom(context: Context) = (context.applicationContext as LanvolioApplication).dataManager

        /**
         * Returns null until initNotifier has run.
         */
        @JvmStatic
        fun getNotifierFrom(context: Context) = (context.applicationContext as LanvolioApplication).notifier

        fun getStorageManagerFrom(context: Context) = (context.applicationContext as LanvolioApplication).storageManager
    }
}
