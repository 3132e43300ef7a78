package com.lanvolio.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.resources4.TargetAppConfigImpl
import app.util2.ServiceProvider
import clock.Clock
import clock.SystemClock2
import cloud.FirestoreStore
import com.lanvolio.app.service.ServiceRegistry
import com.lanvolio.app.service.Settings
import app.snore.models.DbChangeListener
import detection.DetectionSettings
import detection.RecordingManager
import detection.SessionTracker
import detector.Detector
import org.koin.android.ext.android.getKoin
import sync.FirestoreHelper
import kotlin.reflect.KClass

/**
 * The parts that every version of the app shares. onCreate sets up the services; dbChangeListener
 * and firestoreHelper come from Koin, which the subclass starts.
 */
abstract class BaseApplication : Application(), ServiceProvider {
    val appConfig: AppConfig get() = AppConfig
    val sessionTracker = SessionTracker()
    private val recordingManager = RecordingManager()
    private val timeProvider: Clock = SystemClock2()
    private val appSettings by lazy { Settings(this) }
    lateinit var serviceRegistry: ServiceRegistry
        private set

    val dbChangeListener: DbChangeListener get() = getKoin().get()

    val firestoreHelper: FirestoreStore get() = getKoin().get<FirestoreHelper>()

    /** The services that screens look up through their Application (the theme's image loader, …) come from Koin. */
    override fun <T : Any> getService(clazz: KClass<T>): T = getKoin().get(clazz)

    abstract fun getDefaultActivityClass(): Class<out Activity>

    abstract fun createServiceRegistry(settings: Settings): ServiceRegistry

    abstract fun createDetector(): Detector

    open fun isDebugMode() = false

    open fun initFirestore() {}

    open fun initServices() {
        serviceRegistry = createServiceRegistry(getSettings())
    }

    /** Makes this app's build configuration the one that [AppConfig] reads; until then every read fails. */
    fun AppConfig.initialize() {
        current = TargetAppConfigImpl(this@BaseApplication)
    }

    fun getSettings() = appSettings

    fun getPreferences(): SharedPreferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

    fun getDetectionSettings() = DetectionSettings(getPreferences().getFloat("detection-threshold", 1000f))

    fun getRecordingManager() = recordingManager

    fun getTimeProvider() = timeProvider

    override fun onCreate() {
        super.onCreate()
        initServices()
    }
}
