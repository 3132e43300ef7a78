/*
 * Runs the app's startup sequence each time it is invoked. It first applies debug flags, installs
 * logging and analytics, and starts auth, remote config, billing, sync and notification setup on
 * the calling thread, in order. It then launches independent AppScope coroutines for content
 * fetching, sign-in with Firestore sync, session breathing updates and ad preloading, none of
 * which invoke waits for. Most dependencies are Koin `inject()` delegates, resolved on first
 * access, while billingRepository is resolved at construction.
 */
package com.lanvolio.app.usecase

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads4.AdEligibilityUseCase
import app.ads4.LoadNextAdUseCase
import app.analytics.DevTracking
import app.cloud.audio.AudioQueueProcessor
import app.firestore.FirestoreSynchronization
import app.insights.data.InsightsRepositoryImpl
import app.lifecycle.NotificationStatusObserver
import app.logging.DebugLog
import app.logging.LogSink
import app.prefs.SettingsStore
import app.scope.AppScope
import billing.BillingDataSource
import billing.BillingState
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvolio.app.AppConfig
import com.lanvolio.app.net.GetCmsRegion
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.PostsRepository
import com.lanvolio.app.service.AppEventLogger
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import googlefit.GoogleFitSync
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import premium.PremiumRepositoryChangeObserver
import repository.ItemRepository
import timber.log.Timber

class InitAppUseCase : KoinComponent {

    private val settingsPrefs: SettingsStore by inject()
    val audioQueueProcessor: AudioQueueProcessor by inject()
    /**
     * Resolved eagerly with getKoin().get() when this class is constructed, so a BillingDataSource
     * must already be registered in Koin at that point, unlike the lazily injected fields.
     */
    val billingRepository: BillingDataSource = getKoin().get()

    private val appContext: Context by inject()

    val notificationChannelManager: NotificationChannelManager by inject()
    private val appEventLogger: AppEventLogger by inject()
    val fetchRemoteConfig: FetchRemoteConfigUseCase by inject()

    val remoteConfigRepository: RemoteConfigRepository by inject()
    val accountUseCase: AccountUseCase by inject()
    val firestoreSync: FirestoreSynchronization by inject()
    val googleFitSync: GoogleFitSync by inject()
    val imageLoaderSetup: ImageLoaderSetup by inject()
    val initTimberUseCase: InitTimberUseCase by inject()
    val valvoNorMessaging: ValvoNorMessaging by inject()
    val postsRepository: PostsRepository by inject()
    val logSink: LogSink by inject()
    val appInstallDateUseCase: AppInstallDateUseCase by inject()
    val premiumObserver: PremiumRepositoryChangeObserver by inject()
    val appSettings: AppSettings by inject()
    val authStateRepository: AuthStateRepository by inject()
    val userIdResolver: UserIdResolver by inject()
    val notificationStatusObserver: NotificationStatusObserver by inject()
    val recordStartTimeUseCase: RecordStartTimeUseCase by inject()
    val devTracking: DevTracking by inject()
    val cmsRegion: GetCmsRegion by inject()
    val bulkSessionsAnalytics: BulkSessionsAnalyticsUseCase by inject()

    val insightsRepository: InsightsRepositoryImpl by inject()

    val itemRepository: ItemRepository by inject()

    val updateSessionBreathing: UpdateSessionBreathingDataUseCase by inject()

    val startSessionContext: StartSessionContextUseCase by inject()
    val adEligibility: AdEligibilityUseCase by inject()
    val loadNextAdUseCase: LoadNextAdUseCase by inject()

    /**
     * Must run on the main thread, because it adds a lifecycle observer and creates notification
     * channels. The flags set by applyDebugFlags are in place before the Timber loggers are
     * installed and before the start marker is logged.
     */
    operator fun invoke() {
        applyDebugFlags()
        logSink.close()

        // Init Timber logger initialisation
        initTimberUseCase.installLoggers()

        // Log good start marker
        Timber.tag("InitAppUseCase").i("---- LanvoLio AppStart:${AppConfig.VERSION_NAME} ----")

        imageLoaderSetup.registerImageLoader()

        userIdResolver.resolveUserId()

        // Pulls a separate AppEventLogger from the global Koin context, rather than through the
        // appEventLogger field, and hands it to AppLogger together with the Firebase Analytics
        // instance for this context.
        val analytics = KoinJavaComponent.get<AppEventLogger>(AppEventLogger::class.java)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        AppLogger.install(analytics, firebaseAnalytics)

        authStateRepository.startListening()

        fetchRemoteConfig.invokeAsync()

        appInstallDateUseCase.getOrCacheInstallTime()

        audioQueueProcessor.initialise()
        appSettings.updateVersionCodeIfNeeded()

        // Global Rx error handler
        RxJavaPlugins.setErrorHandler { obj -> obj.printStackTrace() }

        Timber.tag("InitAppUseCase").i("App store: ${AppConfig.appStore}")

        googleFitSync.performSync()

        // Create notification channels
        notificationChannelManager.createRecordingChannel()
        notificationChannelManager.createAlarmChannel()

        premiumObserver.start()
        logBillingAnalytics()

        imageLoaderSetup.registerImageLoader()
        valvoNorMessaging.initialize()
        billingRepository.start()

        recordStartTimeUseCase.initializeStartTime()

        // The steps in this coroutine run one after another on the IO dispatcher. A failure in
        // getPosts is swallowed by runCatching, and a failed insights fetch is only logged, so
        // later steps still run. An exception thrown by fetchRegionFromRemote ends the coroutine
        // before the posts fetch.
        AppScope.scope.launch(Dispatchers.IO) {
            cmsRegion.fetchRegionFromRemote()

            runCatching {
                postsRepository.getPosts(preferCache = true)
            }

            insightsRepository.fetchInsightsFromRemote().onFailure { throwable ->
                Timber.e(throwable)
            }

            // The mini banner flag is read when the coroutine reaches this check, and the item
            // list is refreshed only when the flag is true.
            if (remoteConfigRepository.isMiniBannerEnabled()) {
                itemRepository.refresh()
            }
        }

        // Runs on AppScope's own dispatcher. The user is obtained before Firestore sync starts,
        // and refreshUser runs after it, with the resulting status logged.
        AppScope.scope.launch {
            val firebaseAuth = accountUseCase.getUser()
            Timber.tag("InitAppUseCase").d("tryLoginAnonymously:$firebaseAuth")
            firestoreSync.start()

            val status = authStateRepository.refreshUser()
            Timber.tag("InitAppUseCase").i("signInStatus:$status")
        }

        // ProcessLifecycleOwner reports app-wide foreground and background changes, so the
        // observer receives these for the life of the process.
        ProcessLifecycleOwner.get().lifecycle.addObserver(notificationStatusObserver)
        devTracking.onAppStart()
        bulkSessionsAnalytics.launch()
        tryUpdateSessionBreathing()

        // The local value named appContext is the session context from StartSessionContextUseCase
        // and shadows the Context field. An ad is preloaded only when the eligibility check
        // passes, and the completion callback does nothing.
        AppScope.scope.launch(Dispatchers.IO) {
            val appContext = startSessionContext.getSessionContext()
            if (adEligibility.shouldShowAd(appContext)) {
                loadNextAdUseCase.loadNextAd {}
            }
        }
    }

    /**
     * Starts two independent collectors of purchaseEventsFlow on the IO dispatcher and returns
     * without waiting for either.
     */
    fun logBillingAnalytics() {
        val billingSource = billingRepository ?: return
        AppScope.scope.launch(Dispatchers.IO) {
            val subscriptionFlow = billingSource.purchaseEventsFlow
                .filterIsInstance<BillingState.Subscriptions>()
            val consumableFlow = billingSource.purchaseEventsFlow
                .filterIsInstance<BillingState.Consumables>()
            // `combine` emits only after both a Subscriptions and a Consumables event have
            // arrived. `take(1)` then logs the pair once and ends the collection. Each
            // `purchaseEventsFlow` call is collected on its own.
            combine(
                subscriptionFlow,
                consumableFlow,
            ) { subscriptionState, consumableState ->
                subscriptionState to consumableState
            }
                .take(1)
                .collect { (subscriptions, consumables) ->
                    appEventLogger.logSubscriptionType(subscriptions, consumables)
                }
        }

        // Logs every billing event. It keeps collecting until the flow completes or AppScope's
        // scope is cancelled.
        AppScope.scope.launch(Dispatchers.IO) {
            billingSource.purchaseEventsFlow.collect { event ->
                Timber.tag("InitAppUseCase").d("BillingEvent:$event")
            }
        }
    }

    /**
     * Does nothing when getActiveSessionId returns null. Otherwise it runs the breathing update
     * for that session id on the IO dispatcher.
     */
    fun tryUpdateSessionBreathing() {
        val sessionId = appSettings.getActiveSessionId()
        sessionId?.let {
            AppScope.scope.launch(Dispatchers.IO) {
                Timber.tag("InitAppUseCase").d("UpdateSessionBreathing, sessionId:$it")
                updateSessionBreathing(it)
            }
        }
    }

    /**
     * The debug flag is sticky: because it is OR-ed with its stored value, it can turn on but
     * never off here. For example, with debug false and isLoggable true, debug becomes true and
     * stays true on later starts even if isLoggable returns false. Logger2 is enabled if it
     * already was, if debug is set, or in a debug build. WebView contents debugging is only ever
     * switched on by this method.
     */
    fun applyDebugFlags() {
        settingsPrefs.debug = settingsPrefs.debug || DebugLog.isLoggable()
        billing.Logger2.setEnabled(billing.Logger2.isEnabled || settingsPrefs.debug || AppConfig.isDebugBuild)

        if (settingsPrefs.debug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    companion object
}
