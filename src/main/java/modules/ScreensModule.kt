/*
 * Tells Koin how to build each object from its constructor: a single is created on its first
 * request and shared after that, a factory is created anew on every request, and a viewModel is
 * created once per ViewModelStore that asks. Each get() is resolved from the declared type of the
 * parameter it fills, and params.get() takes a value the caller passed with parametersOf. Lookups
 * happen only when an object is built, so a definition may use one declared further down. Inside
 * the ResultsScope block, scoped objects exist once per open scope and fall back to the root
 * definitions.
 */
package modules

import app.scope.appScope
import kotlinx.coroutines.CoroutineScope
import account.ui.AccountViewModel
import analytics.Analytics
import android.app.AlarmManager
import android.app.NotificationManager
import android.telephony.TelephonyManager
import androidx.credentials.CredentialManager
import apnea.questionnaire.ui.ApneaQuestionnaireViewModel
import apnea.questionnaire.ui.ApneaRiskFactorCalculator
import app.ads3.OverlayVisibilityPolicy
import app.ads4.AdEligibilityUseCase
import app.analytics.CreateAppsflyerShareLinkUseCase
import app.analytics.DevTracking
import app.analytics.SessionPrefs
import app.archive.ArchiveOperations
import app.archive.ZipArchiver
import app.audio.rank.AudioSamplesRanker
import app.audio2.AlarmPlayer
import app.audio2.LoopMediaPlayer
import app.audio2.PlaybackController
import app.auth.createaccount.AuthCreateAccountViewModel
import app.auth.createaccount.CreateAccountUiState
import app.auth.login.AuthLoginViewModel
import app.auth.login.LoginState
import app.callback.Listener
import app.calvilor.AverageSessionIntensityUseCase
import app.calvilor.RemedyMatchAnswerScoresUseCase
import app.calvilor.RemedyMatchResultStorageUseCase
import app.calvilor.RemedyMatchViewModel
import app.cloud.audio.AudioQueueProcessor
import app.cloud.audio.AudioSampleDownloader
import app.cloud.audio.AudioSampleUploader
import app.cloud.audio.AudioUploadQueue
import app.cms.CmsApiService
import app.di2.AudioStorageHelperDefinition
import app.di2.DatabaseAccessDefinition
import app.di2.HomeViewModelDefinition
import app.di2.LocalUserHelperDefinition
import app.di2.PermissionHelperDefinition
import app.di2.SessionRepositoryDefinition
import app.di2.SessionServicesDefinition
import app.firestore.FirestoreHelper
import app.importaudio.ImportAudioUseCase
import app.importaudio.ImportAudioViewModel
import app.influences.InfluencesMemoryRepository
import app.influences.domain.InfluenceRepository
import app.influences.domain.UpdateInfluenceStateUseCase
import app.insights.SessionInsightRepository
import app.insights.data.InsightsLocalSource
import app.insights.data.InsightsRemoteSource
import app.insights.data.InsightsRepositoryImpl
import app.logging.FileLogSink
import app.logging.LogSink
import app.migration.MigrateLegacyInsightsToNewDb
import app.navigation.DismissibleProvider
import app.privator.MiniBannerCache
import app.privator.MiniBannerRemoteSource
import app.privator.MiniBannerRepositoryImpl
import app.purchase.success.PurchaseSuccessViewModel
import app.rating.RatingPreferences
import app.remoteconfig.FirebaseRemoteConfig
import app.results.ResultsCachingRepository
import app.results.ResultsSharedState
import app.results.breathing.BreathingTabViewModel
import app.results.renlefen.GetSleepNotesUiDataUseCase
import app.results.renlefen.ObserveSleepInfluenceCountUseCase
import app.results.renlefen.SaveSleepNotesUseCase
import app.serialization.JsonProvider
import app.session.control.AbandonSessionUseCase
import app.session.control.AlarmDismisser
import app.session.control.AlarmRingingLauncher
import app.session.control.DismissAlarmUseCase
import app.session.control.EnsureSessionRunningUseCase
import app.session.control.RecoverSessionUseCase
import app.session.control.RestartPendingSessionUseCase
import app.session.control.SessionRecoverer
import app.session.control.SessionStopper
import app.session.control.StartSessionWithResume
import app.session.control.StopSessionUseCase
import app.session.control.StopSessionUseCase2
import app.sessions.SessionParametersCalculator
import app.settings.SettingsViewModel
import app.settings.audio.SettingsAudioViewModel
import app.settings.cardlist.SettingsCardClickHandler
import app.settings.cardlist.SettingsCardItemUiFactory
import app.settings.cardlist.SettingsCardListViewModel
import app.shop.list.ShopListViewModel2
import app.sleep.labels.FirestoreDataConverter
import app.snore.models.SessionTimeSettingNotifier
import app.startup2.MainViewModel
import app.startup2.StartupEventsNavHandler
import app.storage.AutoStorageManager
import app.storage.CalculateAudioStorageUsageUseCase
import app.storage.FileCollectionManager
import app.storage.GetAudioStorageInfoUseCase
import app.storage.MiniBannerHistoryStorage
import app.storage.MiniBannerStore
import app.sync.GalvoNiaDataManager
import app.trends.TrendsDataSource
import app.trends.calendar.TrendsCalendarViewModel
import app.trends.calendarstats.TrendsCalendarStatsViewModel
import app.trends2.SessionTrendsBuilder
import app.trends2.list.TrendsSessionListViewModel
import app.ui.discover.DiscoverViewModel
import app.ui.onboarding.OnboardingProfileStore
import app.ui.onboarding3.OverlayEligibility
import app.ui.sessionlist.SessionListViewModel
import app.ui.sessionstats.SessionStatsViewModel
import app.ui.summary.SummaryTabViewModel
import app.ui.text.ContextStringResolver
import app.ui.text.DurationFormatter
import app.ui.text.StringResolver
import app.ui.trends.TrendsViewModel
import app.ui.verifyemail.AuthVerifyEmailViewModel
import app.ui.verifyemail.VerifyEmailUiState
import app.valsavio.ImportSessionDataFromCloudUseCase
import app.valsavio.UploadDataCollector
import app.webview.PostDetailViewModel
import auth.AuthStartViewModel
import auth.AuthUiState
import cache.Cache
import cache.CacheFactory
import calendar.CalendarFilterViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.lanvolio.app.analytics.AnalyticsTrackerImpl
import com.lanvolio.app.audio.SessionProcessingThread
import com.lanvolio.app.audio.SnoreDetectionService
import com.lanvolio.app.audio.capture.AudioRecordManager
import com.lanvolio.app.audio.storage.StorageLocations
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.di.ResultsScope
import com.lanvolio.app.navigation.DefaultInfluenceColorsProvider
import com.lanvolio.app.net.PostUrlProvider
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.AppTextFormatter
import com.lanvolio.app.repository.AudioDeletionRepository
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.FirestoreDataRepository
import com.lanvolio.app.repository.GalvoNiaPremiumStore
import com.lanvolio.app.repository.LegacyInsightsAssetLoader
import com.lanvolio.app.repository.LegacySessionInsightsRepository
import com.lanvolio.app.repository.PostsRepository
import com.lanvolio.app.repository.SessionBreathingRepository
import com.lanvolio.app.repository.SessionCalculationParamsRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UniqueIdentifierRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AlarmAudioPlayer
import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.AudioManager2
import com.lanvolio.app.service.DbHelperFactory
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.RemoteSettingsStore
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.StartupTaskManager
import com.lanvolio.app.service.tracking.AlarmTrackingReporter
import com.lanvolio.app.service.tracking.ForegroundPromotionResults
import com.lanvolio.app.service.tracking.ResumeRecordingNotifier
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.SessionThreadFactory
import com.lanvolio.app.service.tracking.TrackingController
import com.lanvolio.app.service.tracking.TrackingEngine
import com.lanvolio.app.service.tracking.TrackingListener
import com.lanvolio.app.service.tracking.TrackingRecoveryReporter
import com.lanvolio.app.service.tracking.TrackingScope
import com.lanvolio.app.service.tracking.TrackingServiceBridge
import com.lanvolio.app.service.tracking.TrackingServiceRouter
import com.lanvolio.app.service.tracking.TrackingSettingsStore
import com.lanvolio.app.service.tracking.V1SessionLiveness
import com.lanvolio.app.service.tracking.VersionResolver
import com.lanvolio.app.ui.IntentRouter
import com.lanvolio.app.ui.StartSessionNavigationDelegate
import com.lanvolio.app.ui.advertisement.AdvertisementViewModel
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.SignInViewModel
import com.lanvolio.app.ui.auth.StartScreenResolver
import com.lanvolio.app.ui.config.profile.ProfileViewModel
import com.lanvolio.app.ui.config.profile.picker.ProfileMeasurePickerViewModel
import com.lanvolio.app.ui.config.profile.picker.ProfileNamePickerViewModel
import com.lanvolio.app.ui.config.profile.picker.ProfilePickerViewModel
import com.lanvolio.app.ui.config.profile.picker.ProfileSexPickerViewModel
import com.lanvolio.app.ui.config.profile.picker.YearPickerViewModel
import com.lanvolio.app.ui.config.subscription.SubscriptionViewModel
import com.lanvolio.app.ui.home.HomeViewModel
import com.lanvolio.app.ui.launch.LaunchViewModel
import com.lanvolio.app.ui.more.preferences.PreferencesViewModel
import com.lanvolio.app.ui.more.settings.HiddenSettingsUseCase
import com.lanvolio.app.ui.onboarding.OnboardingViewModel
import com.lanvolio.app.ui.onboarding.pages.AboutYouViewModel
import com.lanvolio.app.ui.onboarding.pages.MotivationViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouGenderViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouMeasureViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingPlacementViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingPrivacyViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingReminderViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingQuestionViewModel
import com.lanvolio.app.ui.onboarding.pages.ThaiYearViewModel
import com.lanvolio.app.ui.onboarding.updateprofile.UpdateProfileViewModel
import com.lanvolio.app.ui.purchase2.PurchaseViewModel
import com.lanvolio.app.ui.record.cyvorix.PreSleepChecklistViewModel
import com.lanvolio.app.ui.recordingslist.RecordingsListPresenter
import com.lanvolio.app.ui.recordingslist.RecordingsViewModel
import com.lanvolio.app.ui.redeem.RedeemViewModel
import com.lanvolio.app.ui.reminders.RemindersViewModel
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepInfluenceViewModel
import com.lanvolio.app.ui.results2.audioplayer.SnoringAudioPlayerViewModel
import com.lanvolio.app.ui.results2.main.ResultsMainViewModel
import com.lanvolio.app.ui.trends2.filter.TrendsFilterViewModel
import com.lanvolio.app.ui.trends2.main.TrendsMainViewModel
import com.lanvolio.app.usecase.AdjustTimeInBedUseCase
import com.lanvolio.app.usecase.AccountUseCase
import com.lanvolio.app.usecase.AppMigrationUseCase
import com.lanvolio.app.usecase.ApplyRemoteConfigUseCase
import com.lanvolio.app.usecase.ApplySubscriptionSettingsUseCase
import com.lanvolio.app.usecase.AppsFlyerShareLanvoLioUseCase
import com.lanvolio.app.usecase.ArchiveAudioUseCase
import com.lanvolio.app.usecase.AudioUploadEnabledUseCase
import com.lanvolio.app.usecase.BinnedChartUseCase
import com.lanvolio.app.usecase.BmiCalculator
import com.lanvolio.app.usecase.BmiProvider
import com.lanvolio.app.usecase.BreathFlowChartUseCase
import com.lanvolio.app.usecase.BreathFlowFileParser
import com.lanvolio.app.usecase.BreathFlowSummaryMapper
import com.lanvolio.app.usecase.BreathFlowUseCase
import com.lanvolio.app.usecase.BulkSessionsAnalyticsUseCase
import com.lanvolio.app.usecase.CalculateBreathingSummaryUseCase
import com.lanvolio.app.usecase.CalvafenPricingUseCase
import com.lanvolio.app.usecase.ChartSmoother
import com.lanvolio.app.usecase.CloudSignInPromptRule
import com.lanvolio.app.usecase.CreateExportDataIntentUseCase
import com.lanvolio.app.usecase.CreateSupportArchiveUseCase
import com.lanvolio.app.usecase.DatabaseResetter
import com.lanvolio.app.usecase.DeleteAudioSampleUseCase
import com.lanvolio.app.usecase.DeleteLocalDataAndUserUseCase
import com.lanvolio.app.usecase.DeleteLocalSessionUseCase
import com.lanvolio.app.usecase.DeleteRemoteDataAndUserUseCase
import com.lanvolio.app.usecase.DeleteSessionUseCase
import com.lanvolio.app.usecase.DiscoverPostsMapper
import com.lanvolio.app.usecase.EmailReportUseCase
import com.lanvolio.app.usecase.ExcludeAudioSampleUseCase
import com.lanvolio.app.usecase.FacebookIntentHelper
import com.lanvolio.app.usecase.GalvoNiaOverlayUseCase
import com.lanvolio.app.usecase.GenerateDataUseCase
import com.lanvolio.app.usecase.GetDataForTrendsCalendarUseCase
import com.lanvolio.app.usecase.GetSnoringChartDataUseCase
import com.lanvolio.app.usecase.GetHomeBottomBannerUseCase
import com.lanvolio.app.usecase.GetHomeScreenDataUseCase
import com.lanvolio.app.usecase.GetHomeScreenMiniBannerUseCase
import com.lanvolio.app.usecase.GetResultsAudioPlayerDataUseCase
import com.lanvolio.app.usecase.GetResultsMainScreenDataUseCase
import com.lanvolio.app.usecase.GetResultsSnoringScreenDataUseCase
import com.lanvolio.app.usecase.GetResultsSummaryDataUseCase
import com.lanvolio.app.usecase.GetSessionAnalyticsDataUseCase
import com.lanvolio.app.usecase.GetSessionSleepInfluencesUseCase
import com.lanvolio.app.usecase.GetTrackingSessionStatsUseCase
import com.lanvolio.app.usecase.GetUserStateForCmsDataFilterUseCase
import com.lanvolio.app.usecase.GoogleSignInUseCase
import com.lanvolio.app.usecase.LegacyInsightsMapper
import com.lanvolio.app.usecase.MotionscapeAppLinker
import com.lanvolio.app.usecase.NextStartupEventUseCase
import com.lanvolio.app.usecase.TrendsFilterBuilder
import com.lanvolio.app.usecase.NotificationChannelManager
import com.lanvolio.app.usecase.NotificationStatusUseCase
import com.lanvolio.app.usecase.OnFirebaseSignInUseCase
import com.lanvolio.app.usecase.OnTrackingFinishedUseCase
import com.lanvolio.app.usecase.PermissionCheckUseCase
import com.lanvolio.app.usecase.RatingUseCase
import com.lanvolio.app.usecase.RecordPurchaseSettingsUseCase
import com.lanvolio.app.usecase.RecordingLimitPolicy
import com.lanvolio.app.usecase.ReferralTracker
import com.lanvolio.app.usecase.ReminderCooldownUseCase
import com.lanvolio.app.usecase.ReminderNotificationUseCase
import com.lanvolio.app.usecase.RemoteFeatureGate
import com.lanvolio.app.usecase.ReportGenerator
import com.lanvolio.app.usecase.ResetRecordingUseCase
import com.lanvolio.app.usecase.RunStartupTasksUseCase
import com.lanvolio.app.usecase.SaveSessionUseCase
import com.lanvolio.app.usecase.ScheduleReminderUseCase
import com.lanvolio.app.usecase.SessionCsvExportUseCase
import com.lanvolio.app.usecase.SessionListUseCase
import com.lanvolio.app.usecase.SessionScoreUseCase
import com.lanvolio.app.usecase.SetSessionInsightUseCase
import com.lanvolio.app.usecase.ShouldShowRatingPopupUseCase
import com.lanvolio.app.usecase.ShouldShowUpsellUseCase
import com.lanvolio.app.usecase.SignOutOfFirebaseUseCase
import com.lanvolio.app.usecase.SiteUrlProvider
import com.lanvolio.app.usecase.SleepInfluenceHelper
import com.lanvolio.app.usecase.SleepwaveAppUseCase
import com.lanvolio.app.usecase.SnoreChartPointsMapper
import com.lanvolio.app.usecase.SnoringMiniChartBuilder
import com.lanvolio.app.usecase.StartSessionContextUseCase
import com.lanvolio.app.usecase.StartupEventsRepository
import com.lanvolio.app.usecase.FirebaseAuthUseCase
import com.lanvolio.app.usecase.SyncAudioUseCase
import com.lanvolio.app.usecase.ThaiYearUseCase
import com.lanvolio.app.usecase.TrendsGroupBuilder
import com.lanvolio.app.usecase.TrendsStatsCalculator
import com.lanvolio.app.usecase.TrendsSummaryUseCase
import com.lanvolio.app.usecase.UpdateSessionBreathingDataUseCase
import com.lanvolio.app.usecase.UpdateSessionCalculationParametersUseCase
import com.lanvolio.app.usecase.UpdateSnorePercentagesUseCase
import com.lanvolio.app.usecase.UploadSubscriptionOrderIdUseCase
import com.lanvolio.app.usecase.UserIdResolver
import com.lanvolio.app.util.AppDataReporter
import com.lanvolio.app.util.FeedbackIntentHelper
import com.lanvolio.app.util.ModuleInitializer
import com.lanvolio.app.util.NoOpModuleInitializer
import com.lanvolio.app.util.ResourceStringProvider
import com.lanvolio.app.util.SettingsLauncher
import com.lanvolio.data.api.client.KtorClientFactory
import com.lanvolio.feature.influences.usecase.GetInfluencesUiStatesUseCase
import core.RecordingsRepository
import datagen.DataGeneratorViewModel
import evnono.RecordingsFilterManager
import evnono.RecordingsFilterViewModel
import fq.AuthStayInLoopViewModel
import galvonia.promo.GalvoNiaPromoViewModel
import googlefit.GoogleFitSync
import insights.detail.InsightsDetailViewModel
import io.ktor.client.plugins.logging.LogLevel
import ixlario.SleepNotesEditorStateHolder
import ixlario.SleepNotesEditorViewModel
import app.pridatro.RestRatingPromptViewModel
import locale.CountryCodeProvider
import onboarding.OnboardingProfileViewModel
import onboarding.UpdateProfileCompleteViewModel
import adjusttime.AdjustTimeInBedViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import premium.FlagHolder
import remoteconfig.RemoteConfigViewModel
import repository.ItemRepository
import startup.StartupReceiverToggle
import storage.alarm.SyncSessionDataUseCase
import sync.SyncManager
import troubleshooting.SettingsProfileTroubleshootingViewModel
import ui.shop.alert.NutraCheckEligibility
import ui.shop.alert.ShopAlertViewModel
import ui.shop.alert.ShouldShowNutraCheckUseCase
import ui.trends2.stats.TrendsStatsViewModel
import vw.InfluenceColorsProvider

/**
 * The screens' view models and what they inject, with the services, repositories and use cases
 * behind them: each built from its constructor with the graph's other definitions. appModule
 * includes this module.
 */
// The session lists' cache: its memory tier (bytes) in front of the disk tier (kilobytes).
private const val CACHE_MEMORY_SIZE = 1024 * 1024
/**
 * With the units above, 1024 * 1024 is 1,048,576 bytes (1 MiB) of memory and 4 * 1024 is 4,096
 * kilobytes (4 MiB) of disk; both constants are private to this file and read only by the Cache
 * definition near the end.
 */
private const val CACHE_DISK_SIZE = 4 * 1024

/**
 * The block only records definitions: no constructor below runs until its type is first requested,
 * so a definition that cannot be satisfied shows up then, not when the module is loaded.
 */
val screensModule = module {
    // The outside services (stand-ins in stubs/) and the system services the constructors take.
    single { FirebaseAuth.getInstance() }
    // The Firebase entry points are registered under their own types, so any constructor parameter
    // typed FirebaseAuth, FirebaseFirestore or FirebaseStorage receives these default-app
    // instances through a plain get().
    single { FirebaseFirestore.getInstance() }
    single { FirebaseStorage.getInstance() }
    // Anything asking for the AsyncPainterProvider interface gets a CoilAsyncPainterProvider;
    // changing the painter implementation means changing only this line.
    single<app.painter.AsyncPainterProvider> { presentation.image.CoilAsyncPainterProvider() }
    // Written with its full package because app.remoteconfig.FirebaseRemoteConfig, imported above,
    // is a different class with the same simple name; Koin keys definitions by class, so both live
    // in the graph, and the wrapper defined near the end is built around this Google instance.
    single { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() }
    // As a single, one CredentialManager built for the Koin context answers every constructor
    // parameter of that type.
    single { CredentialManager.create(androidContext()) }
    // Registering Resources and AssetManager lets use cases read strings and bundled files through
    // get() without holding a Context; both are taken once, from the context given to Koin.
    single { androidContext().resources }
    single { androidContext().assets }
    // Looked up by class through Context.getSystemService when first requested, so each
    // constructor parameter of one of these three service types gets the same object.
    single { androidContext().getSystemService(NotificationManager::class.java) }
    single { androidContext().getSystemService(TelephonyManager::class.java) }
    single { androidContext().getSystemService(AlarmManager::class.java) }
    // A definition object is passed in place of a lambda; Koin invokes it with the scope and
    // parameters of each request, and because this is a factory, every request gets a newly built
    // result.
    factory(definition = HomeViewModelDefinition())
    // The three arguments are positional, so each is resolved from the parameter type at that
    // position of PostUrlProviderImpl; consumers see only the PostUrlProvider interface.
    single<PostUrlProvider> { PostUrlProvider.PostUrlProviderImpl(get(), get(), get()) }
    // DurationFormatter consumers get DurationFormatterImpl, built with the single argument its
    // constructor takes.
    single<DurationFormatter> { DurationFormatter.DurationFormatterImpl(get()) }
    // MainViewModel's launch counter: nothing else counts the launches, so the no-op listener.
    factory<Listener> { Listener.onShow() }
    // Named arguments only match values to parameters by name; Koin still picks what each get()
    // returns from that parameter's declared type, so renaming a parameter changes nothing in the
    // graph, while changing its type can select a different definition or none.
    factory { UpdateSessionBreathingDataUseCase(
        sessionRepository = get(),
        chartPointsRepository = get(),
        sessionBreathingRepository = get(),
    ) }
    // Each request builds a new use case, and the get() calls inside run again with it, so any
    // factory-defined dependency is rebuilt alongside while singles are reused.
    factory { OnTrackingFinishedUseCase(trackingAnalytics = get(), updateSessionBreathing = get()) }
    single { AudioRecordManager() }
    // A new use case per archiving request, but the repositories, settings and change listener it
    // receives are whatever their definitions return, so the singles among them are the same
    // objects the rest of the app uses.
    factory { ArchiveAudioUseCase(
        audioSampleRepository = get(),
        sessionRepository = get(),
        settings = get(),
        dbChangeListener = get(),
        deleteAudioSampleUseCase = get(),
    ) }
    // context = get() resolves the Context registered with androidContext, the same object the
    // androidContext() calls in this module return.
    factory { ApplyRemoteConfigUseCase(context = get(), remoteConfigRepository = get()) }
    // Each session's processing thread, with the soundscape stored when it starts (as SnoreDetectionService builds it).
    single<SessionThreadFactory> {
        // The factory object itself is created once, but its get() calls sit inside create(), so
        // they run again on every call: singles come back unchanged and any factory dependency is
        // new for each thread.
        object : SessionThreadFactory {
            override fun create(): SessionProcessingThread {
                // Settings are read when create() runs, not when the single is built, so the
                // soundscape chosen before a session starts is the one given to that session's
                // player.
                val settings = get<AppSettings>()
                // One player is requested per thread through LoopMediaPlayer.create with the
                // soundscape's sound id; androidApplication() supplies the Application registered
                // with Koin.
                val soundPlayer = LoopMediaPlayer.create(androidApplication(), settings.getSoundscape().soundId)
                // Eleven positional arguments: the application and settings, three get() calls,
                // the player, then five more get() calls, each get() resolved from the parameter
                // type at its position in SessionProcessingThread's constructor.
                return SessionProcessingThread(androidApplication(), settings, get(), get(), get(), soundPlayer, get(), get(), get(), get(), get())
            }
        }
    }
    // StringResolver consumers get a ContextStringResolver over the Koin context, so texts can be
    // resolved without a screen's Context.
    single<StringResolver> { ContextStringResolver(androidContext()) }
    // The V2 tracking's foreground service, run while tracking is on.
    single<TrackingListener> { TrackingServiceBridge(androidContext()) }
    // A request for UniqueIdentifierRepository returns the one FirestoreDataRepository, built from
    // three arguments resolved by their parameter types.
    single<UniqueIdentifierRepository> { FirestoreDataRepository(firestore = get(), signInStatus = get(), userDataSharedPrefs = get()) }
    // The account the auth screens use: Firebase auth (the stand-in in stubs/ keeps accounts in memory).
    single<AccountUseCase> { FirebaseAuthUseCase(firebaseAuth = get(), signInStatus = get(), onSignIn = get()) }
    // The CMS client: the app's JSON settings, no request logging.
    single { KtorClientFactory.createClient(get<JsonProvider>().json, LogLevel.NONE) }
    // Tell a friend: the invite link, the chooser and the app picked in it.
    single { ReportGenerator(androidContext()) }
    // A factory, so every request, including the one made while building the referral tracker
    // below when its createShareLink parameter has this type, gets a new builder.
    factory { CreateAppsflyerShareLinkUseCase(context = androidContext(), signInStatusRepository = get()) }
    // ReferralTracker is the only key here: code must ask for that interface, and each request
    // builds a new AppsFlyerShareLanvoLioUseCase with fresh copies of any factory dependencies it
    // takes.
    factory<ReferralTracker> {
        AppsFlyerShareLanvoLioUseCase(
            context = androidContext(),
            intentFactory = get(),
            createShareLink = get(),
            analytics = get(),
            awaitSharePickResult = get(),
        )
    }
    // Rebuilt on every request; context = get() is the Koin Context, as elsewhere in this module.
    factory { GetInfluencesUiStatesUseCase(context = get(), repository = get(), influenceRepository = get()) }
    // binds registers this one tracker under every type in the AnalyticsTrackerImpl.boundTypes
    // list as well as under its own class, so all those interfaces hand out the same instance.
    single { AnalyticsTrackerImpl(eventLogger = get(), settings = get(), remoteConfig = get()) } binds AnalyticsTrackerImpl.boundTypes
    single { AuthStateRepository(firebaseAuth = get()) }
    // The user's database (the demo one is selected through DbHelperSelector).
    single { get<DbHelperFactory>().getMainHelper() }
    single { RemoteSettingsStore(get(), get(), get()) }
    single { SleepInfluenceHelper(context = get(), settings = get(), remoteSettings = get()) }
    // Both the influence repository and the manager below are singles; when the manager's
    // sleepInfluenceRepository parameter has the repository's type, the two share one repository
    // for the app's life.
    single { SleepInfluenceRepository(dbsContainer = get(), fillFilterSleepInfluencesUseCase = get(), settings = get()) }
    single { SleepInfluenceManager(
        dbHelper = get(),
        settings = get(),
        dbChangeListener = get(),
        fillFilter = get(),
        sleepInfluenceRepository = get(),
    ) }
    single { DbHelperSelector(get()) }
    // The bind adds StorageLocations as a second key, so asking for either FileCollectionManager
    // or StorageLocations returns the same instance.
    single { FileCollectionManager(get(), get()) } bind StorageLocations::class
    single { AudioManager2(context = get(), dbHelper = get(), settings = get(), fileCollectionManager = get()) }
    // One queue for the app: every constructor parameter typed AudioUploadQueue, whichever use
    // case or processor declares it, receives this same instance.
    single { AudioUploadQueue() }
    single { GalvoNiaDataManager(context = get(), dbHelperProvider = get(), settings = get()) }
    single { ChartPointsRepository(container = get()) }
    // A factory: each use case that takes an UpdateSnorePercentagesUseCase gets its own new
    // instance when it is built.
    factory { UpdateSnorePercentagesUseCase(chartPointsRepository = get()) }
    single { AudioDeletionRepository(dbsContainer = get()) }
    single { BmiCalculator() }
    single { UserDataRepository(userSharedPrefs = get(), remoteRepository = get(), calculateBmiUseCase = get()) }
    single { SessionCalculationParamsRepository(context = get(), json = get(), analytics = get()) }
    // Thirteen positional get() calls, each typed from SessionManager's constructor parameter at
    // that position: adding a parameter without a default needs one more get() here, and each type
    // needs a definition somewhere in the graph or the first request for SessionManager fails.
    single { SessionManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { AudioSampleRepository(dbsContainer = get(), premiumSource = get(), remoteConfigRepository = get()) }
    single { FavouriteRepository(dbsContainer = get()) }
    single { SessionBreathingRepository(dbsContainer = get()) }
    // Five positional arguments resolved by type; as a single, one converter serves the cloud
    // import and the upload collector further down whenever their dataConverter parameters have
    // this type.
    single { FirestoreDataConverter(get(), get(), get(), get(), get()) }
    single { SessionParametersCalculator() }
    factory { UpdateSessionCalculationParametersUseCase(
        sessionRepository = get(),
        sessionPercentCalculator = get(),
        sessionCalculationParamsRepository = get(),
    ) }
    // Its googleFitSync argument is the GoogleFitSync single declared far below when the parameter
    // has that type; the eight lookups run each time this factory is used, so singles are fetched
    // again, not rebuilt.
    factory { AdjustTimeInBedUseCase(
        dbChangeListener = get(),
        googleFitSync = get(),
        sessionRepository = get(),
        chartPointsRepository = get(),
        updateSnorePercentages = get(),
        updateSessionCalculationParameters = get(),
        updateSessionBreathingDataUseCase = get(),
        resources = get(),
    ) }
    // The results screen's adjust-time dialog: the session's times come as the parameter.
    viewModel { params -> AdjustTimeInBedViewModel(adjustTimeInBedInputData = params.get(), adjustTimeInBedUseCase = get()) }
    // The results screen's rest-rating dialog: its session comes as the parameter.
    viewModel { params -> RestRatingPromptViewModel(args = params.get(), settings = get(), sessionRepository = get()) }
    single { AudioSamplesRanker(audioSampleRepository = get(), chartPointsRepository = get(), sessionRepository = get()) }
    // Thirteen dependencies; each import request gets a fresh use case and fresh copies of any
    // factory-defined dependencies, while the repository singles it takes stay shared with the
    // rest of the app.
    factory { ImportSessionDataFromCloudUseCase(
        dbHelper = get(),
        audioSampleRepository = get(),
        favouriteRepository = get(),
        chartPointsRepository = get(),
        sessionBreathingRepository = get(),
        sleepInfluenceRepository = get(),
        dataConverter = get(),
        updateSnorePercentages = get(),
        sessionRepository = get(),
        settings = get(),
        updateSessionCalculationParameters = get(),
        audioSampleRanker = get(),
        signInStatus = get(),
    ) }
    factory { DeleteAudioSampleUseCase(
        sessionRepository = get(),
        audioSampleRepository = get(),
        favouriteRepository = get(),
        audioDeletionRepository = get(),
        audioUploadQueue = get(),
        fileCollectionManager = get(),
    ) }
    factory { DeleteLocalSessionUseCase(
        deleteAudioSampleUseCase = get(),
        sessionRepository = get(),
        updateSessionCalculationParameters = get(),
        chartPoints = get(),
    ) }
    // Factories nest: building one sync use case builds new instances of every factory-defined
    // dependency it takes, and of theirs in turn, down to the singles, which are reused.
    factory { SyncSessionDataUseCase(
        firestore = get(),
        sessionsRepository = get(),
        importSessionDataFromCloudUseCase = get(),
        deleteLocalSession = get(),
        settings = get(),
    ) }
    // This is app.firestore.FirestoreHelper, imported above; appModule registers
    // sync.FirestoreHelper, a different class with the same simple name, so both exist side by
    // side and each parameter gets the one its declared type names. The nine arguments here are
    // positional.
    single { FirestoreHelper(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { AudioUploadEnabledUseCase(settings = get(), signInStatus = get(), premiumSource = get()) }
    // Uploader and queue processor are singles, so at most one of each exists in the graph; the
    // processor's audioSampleUploader argument is this instance when its parameter has this type.
    single { AudioSampleUploader(
        dbHelperProvider = get(),
        audioDeletionRepository = get(),
        audioUploadEnabled = get(),
        signInStatus = get(),
    ) }
    single { AudioQueueProcessor(
        context = get(),
        settings = get(),
        audioUploadQueue = get(),
        audioSampleUploader = get(),
        signInStatusRepository = get(),
    ) }
    factory { SyncAudioUseCase(audioQueueProcessor = get()) }
    factory { UploadSubscriptionOrderIdUseCase(remoteRepository = get(), premiumRepository = get()) }
    factory { OnFirebaseSignInUseCase(
        settings = get(),
        firestoreHelper = get(),
        syncAudio = get(),
        uploadSubscriptionOrderId = get(),
    ) }
    // "Sign in with Google" on the auth screens: Credential Manager's Google ID token, then Firebase auth.
    factory { GoogleSignInUseCase(credentialManager = get(), firebaseAuth = get(), signInStatus = get(), onSignIn = get()) }
    factory { SignOutOfFirebaseUseCase(
        firebaseAuth = get(),
        firestoreHelper = get(),
        remoteRepository = get(),
        authUseCase = get(),
        credentialManager = get(),
        settings = get(),
        userDataRepository = get(),
        premiumSource = get(),
    ) }
    factory { DeleteRemoteDataAndUserUseCase(
        firestore = get(),
        firebaseAuth = get(),
        dbHelperProvider = get(),
        signOutOfFirebaseUseCase = get(),
    ) }
    factory { DeleteLocalDataAndUserUseCase(
        userDataRepository = get(),
        sleepInfluenceRepository = get(),
        sessionRepo = get(),
        chartPointsRepo = get(),
        audioSamples = get(),
        settings = get(),
        dbHelperProvider = get(),
    ) }
    // Eleven dependencies; as a viewModel it is built once per owning ViewModelStore, so the
    // factory-defined ones among its dependencies are built once per account view model, not per
    // use.
    viewModel { AccountViewModel(
        appSettings = get(),
        analytics = get(),
        settings = get(),
        signInStatusRepository = get(),
        premiumSource = get(),
        appLifecycle = get(),
        authUseCase = get(),
        signOutOfFirebaseUseCase = get(),
        deleteRemoteDataAndUser = get(),
        deleteLocalDataAndUserUseCase = get(),
        syncAudio = get(),
    ) }
    single { ApneaRiskFactorCalculator(calculateBmi = get()) }
    viewModel { ApneaQuestionnaireViewModel(
        apneaUseCase = get(),
        displayLocale = get(),
        appSettings = get(),
        remoteConfigRepository = get(),
        analytics = get(),
        userDataRepository = get(),
    ) }
    single { SessionPrefs(sharedPrefs = get()) }
    single { SessionProcessingController(sessionProcessingThreadFactory = get()) }
    // The bind makes this settings store the answer for
    // com.lanvolio.app.service.tracking.SessionRepository; dataModule registers
    // com.lanvolio.app.repository.SessionRepository and the detector block registers an
    // app.detector.SessionRepository under another interface, so a sessionRepository parameter's
    // declared type decides which of them, if any, it gets.
    single { TrackingSettingsStore(appSettings = get()) } bind SessionRepository::class
    single { AlarmTrackingReporter(analyticsStorage = get(), trackingAnalytics = get(), versionResolver = get()) }
    single { AlarmScheduler(context = get(), alarmRepository = get(), alarmReporter = get()) }
    single { TrackingScope() }
    // The process-wide scope, for what runs on after the screen or service that started it.
    single<CoroutineScope> { appScope() }
    // These session-control use cases mix factories and singles, but the processing controller,
    // alarm scheduler and TrackingScope they can take are singles, so a restart, a recovery and a
    // stop all act on the same objects whenever their parameters have those types.
    factory { AbandonSessionUseCase(
        serviceBridge = get(),
        sessionRepository = get(),
        sessionProcessingController = get(),
        alarmScheduler = get(),
        trackingStateManager = get(),
        trackingEngineScope = get(),
    ) }
    // As a single, its eight dependencies are resolved once, on the first request; a factory among
    // them is built for it at that moment and never again, unlike the same factory asked for
    // elsewhere.
    single { StartSessionWithResume(
        serviceBridge = get(),
        sessionRepository = get(),
        sessionManager = get(),
        trackingAnalytics = get(),
        sessionProcessingController = get(),
        alarmScheduler = get(),
        trackingStateManager = get(),
        trackingEngineScope = get(),
    ) }
    factory { EnsureSessionRunningUseCase(sessionProcessingController = get(), startSessionWithResume = get()) }
    // Two keys, one instance: a request for AlarmPlayer or for PlaybackController returns this
    // player.
    single { AlarmPlayer(player = get()) } bind PlaybackController::class
    // AlarmAudioPlayer's audioPlayer argument is resolved from its declared type; if that is
    // PlaybackController or AlarmPlayer, it is the single just above.
    single { AlarmAudioPlayer(context = get(), audioPlayer = get(), settings = get(), alarmReporter = get()) }
    single { AlarmRingingLauncher(context = get(), alarmReporter = get()) }
    single { SessionStopper(
        sessionProcessingController = get(),
        alarmScheduler = get(),
        alarmAudioPlayer = get(),
        trackingStateManager = get(),
        startAlarmRingingService = get(),
    ) }
    single { StopSessionUseCase2(cleanup = get(), sessionRepository = get(), serviceBridge = get()) }
    single { TrackingRecoveryReporter(
        sessionRepository = get(),
        sessionManager = get(),
        analyticsStorage = get(),
        trackingAnalytics = get(),
        versionResolver = get(),
        scope = get(),
    ) }
    single { SessionRecoverer(
        sessionProcessingController = get(),
        sessionRepository = get(),
        serviceBridge = get(),
        alarmScheduler = get(),
        trackingStateManager = get(),
        trackingEngineScope = get(),
        recoveryReporter = get(),
    ) }
    factory { RestartPendingSessionUseCase(
        serviceBridge = get(),
        sessionRepository = get(),
        sessionProcessingController = get(),
        alarmScheduler = get(),
        trackingStateManager = get(),
        trackingEngineScope = get(),
    ) }
    // ForegroundPromotionResults is a single, so the recovery use case and the tracking engine,
    // both taking a foregroundPromotionResults argument, get one shared object when those
    // arguments have its type.
    single { ForegroundPromotionResults() }
    factory { RecoverSessionUseCase(
        sessionProcessingController = get(),
        sessionRepository = get(),
        startSessionWithResume = get(),
        restartPendingSession = get(),
        recoveryReporter = get(),
        foregroundPromotionResults = get(),
    ) }
    single { AlarmDismisser(
        sessionProcessingController = get(),
        alarmAudioPlayer = get(),
        trackingStateManager = get(),
        startAlarmRingingService = get(),
    ) }
    factory { DismissAlarmUseCase(
        sessionProcessingController = get(),
        alarmScheduler = get(),
        alarmAudioPlayer = get(),
        trackingStateManager = get(),
        alarmRepository = get(),
    ) }
    factory { StopSessionUseCase(stopSession = get(), trackingStateManager = get()) }
    // Thirteen dependencies, ending with a scope argument filled by type: if that parameter is a
    // CoroutineScope, it is the process-wide scope registered above, not one tied to a screen.
    single { TrackingEngine(
        sessionProcessingController = get(),
        startSessionUseCase = get(),
        startSessionWithResumeUseCase = get(),
        resumeSessionUseCase = get(),
        cleanupSessionUseCase = get(),
        stopSessionUseCase = get(),
        onServiceRestartedUseCase = get(),
        recoverSessionUseCase = get(),
        onAlarmFiredUseCase = get(),
        snoozeAlarmUseCase = get(),
        onNotificationStopClickedUseCase = get(),
        foregroundPromotionResults = get(),
        scope = get(),
    ) }
    single { NotificationChannelManager(notificationManager = get(), resources = get()) }
    single { ResumeRecordingNotifier(
        context = get(),
        sessionRepository = get(),
        notificationFactory = get(),
        notificationChannels = get(),
        trackingAnalytics = get(),
        sessions = get(),
    ) }
    // Ten lookups by type, done once when the controller is first requested; the VersionResolver
    // and V1SessionLiveness definitions that follow are what its versionResolver and
    // v1SessionLiveness parameters get when typed as those interfaces.
    single { TrackingController(
        context = get(),
        engine = get(),
        alarmAudioPlayer = get(),
        alarmScheduler = get(),
        trackingStateManager = get(),
        trackingEngineScope = get(),
        versionResolver = get(),
        alarmReporter = get(),
        resumeRecordingNotifier = get(),
        v1SessionLiveness = get(),
    ) }
    // The tracking version the remote config selected; a V1 session is live while its processing thread runs.
    single<VersionResolver> { object : VersionResolver { override fun isVersionTwo() = TrackingServiceRouter.isFlowMode() } }
    // Like the VersionResolver object above it, this lambda calls
    // SnoreDetectionService.isProcessingThreadAlive() every time it is asked, so the answer
    // follows the service rather than a value captured when the single was built.
    single { V1SessionLiveness { SnoreDetectionService.isProcessingThreadAlive() } }
    single { DevTracking(
        context = get(),
        trackingAnalytics = get(),
        analyticsStorage = get(),
        sessionRepository = get(),
        settings = get(),
        versionResolver = get(),
        alarmReporter = get(),
    ) }
    // Parameters: the Context (origin and onboarding variant) of the screen that asks.
    factory { AuthAnalytics(context = get(), lanvoLioPremiumSource = get(), commonAnalytics = get()) }
    // As a factory, every request returns a new CreateAccountUiState, so each create-account view
    // model built with one holds its own state object rather than one shared across screens.
    factory { CreateAccountUiState() }
    viewModel { AuthCreateAccountViewModel(analytics = get(), authUseCase = get(), userDataRepository = get(), uiState = get()) }
    // Same pattern for the login screen: a new LoginState per request, while its authConfig comes
    // from the parameters the caller passes.
    factory { LoginState() }
    viewModel { params -> AuthLoginViewModel(analytics = get(), authUseCase = get(), uiState = get(), authConfig = params.get()) }
    factory { AverageSessionIntensityUseCase(sessionRepo = get()) }
    single { BmiProvider(userDataRepository = get(), calculateBmiUseCase = get()) }
    factory { RemedyMatchAnswerScoresUseCase(
        assertManager = get(),
        jsonBridge = get(),
        settings = get(),
        averageSessionSleepScore = get(),
        bmiUseCase = get(),
    ) }
    factory { RemedyMatchResultStorageUseCase(settings = get()) }
    // savedStateHandle = get() expects the SavedStateHandle that Koin's view model factory
    // supplies for the view model being built; AdvertisementViewModel, TrendsMainViewModel and
    // SleepNotesEditorViewModel below take theirs the same way.
    viewModel { RemedyMatchViewModel(
        userDataRepository = get(),
        getDisplayLocale = get(),
        settings = get(),
        appSettings = get(),
        remedyScores = get(),
        storedRemedies = get(),
        bmiUseCase = get(),
        analytics = get(),
        savedStateHandle = get(),
    ) }
    factory { ImportAudioUseCase(
        context = get(),
        sessionManager = get(),
        settings = get(),
        streamHandler = get(),
        sessionRepository = get(),
    ) }
    viewModel { ImportAudioViewModel(
        context = get(),
        lifecycleProvider = get(),
        importAudioUseCase = get(),
        sessionRepository = get(),
    ) }
    single { LegacyInsightsMapper() }
    single { LegacyInsightsAssetLoader(assetManager = get(), jsonBridge = get(), convertInsights = get()) }
    single { LegacySessionInsightsRepository(dbsContainer = get()) }
    // dao = get() is filled by its parameter type; dataModule registers the Room database's
    // insight DAO under app.insight.sync.InsightRepository, which is what a parameter of that type
    // receives.
    single { InsightsLocalSource(dao = get()) }
    single { CmsApiService(httpClient = get(), apiConfig = get()) }
    single { InsightsRemoteSource(service = get()) }
    single { InsightsRepositoryImpl(local = get(), remote = get()) } bind SessionInsightRepository::class
    // The migration takes the legacy repositories defined just above and the new insights
    // repository; since InsightsRepositoryImpl is also bound to SessionInsightRepository, a
    // parameter of either type reaches the same instance.
    single { MigrateLegacyInsightsToNewDb(
        legacyInsightsRepository = get(),
        legacySessionInsightsRepository = get(),
        insightsRepository = get(),
    ) }
    // GalvoNiaPremiumStore has its own getInstance accessor; this single asks it once, on the
    // first request, and hands that result out from then on.
    single { GalvoNiaPremiumStore.getInstance(androidContext()) }
    // The bind adds DismissibleProvider as a second key for the same AppStateRepository, which is
    // built from two arguments resolved by type.
    single { AppStateRepository(premiumSource = get(), galvoNiaPremiumRepository = get()) } bind DismissibleProvider::class
    // Screens that need arguments pass them with parametersOf when asking for the view model;
    // params.get() takes that value here, and asking without it makes Koin fail to build the view
    // model.
    viewModel { params -> PurchaseSuccessViewModel(
        args = params.get(),
        appStateRepository = get(),
        signInStatus = get(),
        userDataRepository = get(),
        purchaseAnalytics = get(),
    ) }
    // A factory with a bind: a request for CalculateBreathingSummaryUseCase or for
    // BreathFlowUseCase builds a new instance each time; the extra key adds a way to ask, not
    // sharing.
    factory { CalculateBreathingSummaryUseCase(sessionRepository = get(), chartPointsRepository = get()) } bind BreathFlowUseCase::class
    factory { BinnedChartUseCase() }
    // The mapper's calculateBreathingSummaryUseCase argument, when typed as either key of the
    // factory above, is a new use case made once, when this single mapper is built.
    single { BreathFlowSummaryMapper(
        resources = get(),
        calculateBreathingSummaryUseCase = get(),
        transformChartPointsToBreathRateUiData = get(),
    ) }
    viewModel { SettingsAudioViewModel(appSettings = get(), premiumRepository = get(), audioManager = get()) }
    single { MotionscapeAppLinker(context = get(), appStore = get()) }
    factory { SleepwaveAppUseCase(context = get(), appStore = get()) }
    single { CountryCodeProvider(telephonyManager = get()) }
    single { NutraCheckEligibility(settings = get(), getDisplayLocale = get(), getDeviceCountry = get()) }
    factory { ShouldShowNutraCheckUseCase(
        displayLocale = get(),
        settings = get(),
        remoteConfig = get(),
        sessionRepository = get(),
        appStateRepository = get(),
    ) }
    // The card factory here and the click handler below are singles, built once and shared by
    // every view model whose parameters have their types; each of the eight arguments here is
    // resolved once, when the factory is first requested.
    single { SettingsCardItemUiFactory(
        remoteConfigRepo = get(),
        premiumRepository = get(),
        userDataRepository = get(),
        motionscape = get(),
        sleepwave = get(),
        galvoNiaHelper = get(),
        shouldShowShopUseCase = get(),
        shouldShowNutraCheck = get(),
    ) }
    single { SettingsCardClickHandler(
        motionscape = get(),
        sleepwave = get(),
        galvoNia = get(),
        intentFactory = get(),
        context = get(),
    ) }
    viewModel { SettingsCardListViewModel(cards = get(), onSettingsCardClick = get(), analytics = get()) }
    single { ResourceStringProvider(resources = get()) }
    viewModel { params -> ShopListViewModel2(
        args = params.get(),
        resourceProvider = get(),
        shopRepository = get(),
        settings = get(),
        analytics = get(),
    ) }
    single { IntentRouter(signInStatus = get(), billingSettings = get()) }
    factory { ReminderCooldownUseCase(settings = get()) }
    single { RatingPreferences(context = get()) }
    factory { ShouldShowRatingPopupUseCase(
        ratingPreferences = get(),
        remoteSettings = get(),
        premiumStatus = get(),
        sessionRepository = get(),
    ) }
    // Display rules here are partly singles (OverlayEligibility, CloudSignInPromptRule,
    // OverlayVisibilityPolicy) and partly factories; a single is created once, so any state it
    // holds carries across screens, while a factory rule starts fresh on each request.
    single { OverlayEligibility(userDataSharedPrefs = get()) }
    factory { PermissionCheckUseCase(context = get(), settings = get()) }
    single { CloudSignInPromptRule(settings = get()) }
    factory { GalvoNiaOverlayUseCase(galvoNiaHelper = get(), settings = get()) }
    factory { ShouldShowUpsellUseCase(settings = get(), remoteConfigRepository = get()) }
    single { OverlayVisibilityPolicy(appStateRepository = get(), remoteConfigRepository = get()) }
    // Sixteen dependencies; StartupEventsRepository below, a single, takes getNextStartupEvent, so
    // when that parameter has this type the use case is built once for the repository and not
    // again.
    factory { NextStartupEventUseCase(
        context = get(),
        sessionRepository = get(),
        canResumePendingSessionStart = get(),
        shouldShowRatingPopup = get(),
        shouldShowUpdateProfileUseCase = get(),
        shouldShowBatteryOptimisationDialog = get(),
        shouldShowCloudSignIn = get(),
        galvoNiaOverlayUseCase = get(),
        settings = get(),
        appSettings = get(),
        lifecycleProvider = get(),
        signInStatusRepository = get(),
        shouldShowNutraCheck = get(),
        isCalvafenOfferCandidateUseCase = get(),
        expiryAcknowledgedSessionState = get(),
        shouldShowAdOnTabChangeUseCase = get(),
    ) }
    single { StartupEventsRepository(
        appLifecycleProvider = get(),
        appStateRepository = get(),
        premiumRepository = get(),
        getIntentStartEventUseCase = get(),
        settings = get(),
        getNextStartupEvent = get(),
    ) }
    viewModel { MainViewModel(
        appStateRepository = get(),
        settings = get(),
        startupEventsRepository = get(),
        launchCounter = get(),
        lifecycle = get(),
        shareLanvolio = get(),
    ) }
    factory { NotificationStatusUseCase(context = get(), settings = get()) }
    factory { StartSessionContextUseCase(
        context = get(),
        premiumSource = get(),
        sessionRepository = get(),
        remoteConfig = get(),
        settings = get(),
    ) }
    factory { AdEligibilityUseCase(
        startSessionContextUseCase = get(),
        remoteConfigRepository = get(),
        settings = get(),
        isNextSessionLocked = get(),
    ) }
    // Another definition object passed in place of a lambda, here as a single: Koin invokes it
    // once, on the first request, and shares its result; AudioStorageHelperDefinition,
    // DatabaseAccessDefinition and PermissionHelperDefinition further down work the same way, and
    // LocalUserHelperDefinition as a factory.
    single(definition = SessionServicesDefinition())
    // ZipArchiver answers for both its class and ArchiveOperations; the support-archive use case
    // below takes zipper = get(), filled by whichever of those two its parameter declares.
    single { ZipArchiver(context = get()) } bind ArchiveOperations::class
    // A single LogSink backed by FileLogSink; the Timber set-up near the end takes fileLog and the
    // support archive takes logCollector, so when those parameters are typed LogSink both get this
    // one sink.
    single<LogSink> { FileLogSink(androidContext()) }
    single(definition = AudioStorageHelperDefinition())
    factory { CreateSupportArchiveUseCase(context = get(), zipper = get(), logCollector = get(), appDataReport = get()) }
    factory(definition = LocalUserHelperDefinition())
    // Parameter: MainActivity's StartSessionNavigationDelegate.
    factory { StartupEventsNavHandler(
        startSessionNavDelegate = get(),
        feedbackIntentHelper = get(),
        settings = get(),
        appStateRepo = get(),
    ) }
    factory { CalculateAudioStorageUsageUseCase(fileManager = get()) }
    factory { GetAudioStorageInfoUseCase(fileManager = get(), calculateAudioStorageUsageUseCase = get(), settings = get()) }
    // A single built from five arguments resolved once, on first request; the factory-defined ones
    // among them, such as a GetAudioStorageInfoUseCase when its getAudioStorageInfo parameter has
    // that type, are built once for it.
    single { AutoStorageManager(
        dbHelper = get(),
        fileCollectionManager = get(),
        audioSamplesRanker = get(),
        settings = get(),
        getAudioStorageInfo = get(),
    ) }
    // MiniBannerHistoryStorage answers for its own class and for MiniBannerStore; the home
    // mini-banner use case's storage argument is resolved by that parameter's type.
    single { MiniBannerHistoryStorage(settings = get(), jsonBridge = get(), sharedPrefs = get()) } bind MiniBannerStore::class
    // binds registers the one formatter under every type listed in
    // AppTextFormatter.implementedInterfaces as well as its class, so each of those interfaces
    // returns the same instance.
    single { AppTextFormatter(context = get()) } binds AppTextFormatter.implementedInterfaces
    single { TrendsGroupBuilder(timeFormatter = get()) }
    factory { SessionScoreUseCase(sessionRepository = get(), sessionCalculationParamsRepository = get()) }
    single { TrendsStatsCalculator(
        sessionCalculationParamsRepository = get(),
        getSnoreGaugeChartData = get(),
        timeFormatter = get(),
    ) }
    single(definition = DatabaseAccessDefinition())
    factory { GetDataForTrendsCalendarUseCase(
        settings = get(),
        getSnoreGaugeChartData = get(),
        sessionCalculationParamsRepository = get(),
        timeFormatter = get(),
    ) }
    viewModel { TrendsCalendarViewModel(dataSource = get(), getCalendarData = get(), premiumSource = get()) }
    factory { TrendsSummaryUseCase(settings = get(), timeFormatter = get()) }
    viewModel { params -> TrendsCalendarStatsViewModel(
        args = params.get(),
        dataSource = get(),
        sleepInfluenceRepository = get(),
        getStats = get(),
    ) }
    single { SnoringMiniChartBuilder() }
    factory { SessionListUseCase(
        chartPointsRepository = get(),
        transformChartPoints = get(),
        getSnoreGaugeChartData = get(),
        sleepInfluenceManager = get(),
        settings = get(),
        resources = get(),
        remoteConfigRepository = get(),
        timeFormatter = get(),
    ) }
    viewModel { params -> TrendsSessionListViewModel(args = params.get(), dataSource = get(), getDataForSessionListUseCase = get()) }
    single { DiscoverPostsMapper(cmsPostsUrlBuilder = get()) }
    single { PostsRepository(cmsPostsUrlBuilder = get(), httpClient = get(), convertPosts = get()) }
    viewModel { DiscoverViewModel(
        postsRepository = get(),
        shopRepository = get(),
        settings = get(),
        analytics = get(),
        shopAnalytics = get(),
    ) }
    factory { DeleteSessionUseCase(
        deleteLocalSession = get(),
        remoteDataRepository = get(),
        sessionRepository = get(),
        premiumState = get(),
    ) }
    viewModel { SessionListViewModel(
        sessionRepository = get(),
        getDataForSessionList = get(),
        premiumSource = get(),
        deleteSession = get(),
    ) }
    single { SnoreChartPointsMapper() }
    factory { BreathFlowChartUseCase() }
    single { ChartSmoother() }
    // Ten dependencies; the four transform arguments are filled purely by their parameter types,
    // so two parameters declaring the same type would receive the same definition's result.
    factory { GetSnoringChartDataUseCase(
        sessionRepository = get(),
        audioSampleRepository = get(),
        chartPointsRepository = get(),
        favoritesRepository = get(),
        sessionManager = get(),
        transformChartPointsToSnoringChartData = get(),
        transformChartPointsToBreathFlowUiData = get(),
        transformChartPointsToBreathRateUiData = get(),
        transformChartPointsToDisturbances = get(),
        timeFormatter = get(),
    ) }
    factory { GetResultsSnoringScreenDataUseCase(sessionRepository = get(), getSnoringChartData = get(), favouriteRepository = get()) }
    factory { GetSessionSleepInfluencesUseCase(sessionRepository = get(), sleepInfluenceManager = get()) }
    factory { GetResultsSummaryDataUseCase(
        sessionStatsFormatter = get(),
        getSnoreGaugeChartData = get(),
        getSessionSleepInfluencesUseCase = get(),
        calculateBreathingSummaryUseCase = get(),
        resources = get(),
    ) }
    factory { GetTrackingSessionStatsUseCase(
        sessionRepository = get(),
        chartPointsRepository = get(),
        getResultsSnoringScreenData = get(),
        getResultsSummaryData = get(),
        updateSnorePercentages = get(),
        updateSessionCalculationParameters = get(),
        premiumSource = get(),
    ) }
    viewModel { SessionStatsViewModel(getTrackingSessionStats = get()) }
    // Declared with single, not viewModel: one instance for the whole Koin container, so every
    // request returns the same object, and no ViewModelStore owns or clears it.
    single { CalendarFilterViewModel(userDataRepository = get()) }
    viewModel { TrendsViewModel(sessionManager = get(), settings = get(), activeFilter = get()) }
    factory { VerifyEmailUiState() }
    viewModel { AuthVerifyEmailViewModel(analytics = get(), uiState = get(), firebaseAuth = get()) }
    factory { UploadDataCollector(
        dbHelper = get(),
        chartPointsRepository = get(),
        favouriteRepository = get(),
        sessionBreathingRepository = get(),
        dataConverter = get(),
    ) }
    viewModel { params -> PostDetailViewModel(args = params.get(), analytics = get(), postsUrlBuilder = get()) }
    // Like the other auth screen states, a factory, so each start view model receives a state
    // object of its own; its authConfig arrives with the caller's parameters.
    factory { AuthUiState() }
    viewModel { params -> AuthStartViewModel(settings = get(), analytics = get(), uiState = get(), authConfig = params.get()) }
    // CacheFactory.create gets the two sizes declared at the top of the file; as a single, every
    // parameter typed Cache shares the one cache it returns.
    single<Cache> { CacheFactory.create(androidContext(), CACHE_MEMORY_SIZE, CACHE_DISK_SIZE) }
    single { SessionTrendsBuilder(
        context = get(),
        sessionManager = get(),
        sleepInfluenceManager = get(),
        settings = get(),
        userDataRepository = get(),
    ) }
    // Written with its package because TrendsViewModel from app.ui.trends is imported and
    // registered above; Koin keys by class, so both view models coexist and each screen's request
    // picks one by type.
    viewModel { callback.TrendsViewModel(sessionsGroupManager = get(), activeFilter = get(), sessionManager = get()) }
    viewModel { AdvertisementViewModel(
        loadNextAd = get(),
        onAdShownUseCase = get(),
        setAdWatchedForCurrentSessionCount = get(),
        analytics = get(),
        savedStateHandle = get(),
    ) }
    single { StartScreenResolver(signInStatus = get(), userDataRepository = get()) }
    // Parameters: the start screen (null: resolved by the use case) and the origin.
    viewModel { params -> SignInViewModel(forceStartScreen = params.getOrNull(), analytics = get { parametersOf(AuthAnalytics.Context(origin = params.get(), onboardingVariant = null)) }, settings = get(), startScreenUseCase = get()) }
    viewModel { ProfileViewModel(
        resourceProvider = get(),
        userDataRepository = get(),
        signInStatus = get(),
        premiumSource = get(),
        userDataSharedPrefs = get(),
    ) }
    single { GoogleFitSync(
        appContext = get(),
        settings = get(),
        sessionManager = get(),
        userDataRepository = get(),
        nutraCheckUseCase = get(),
    ) }
    viewModel { ProfileMeasurePickerViewModel(
        settings = get(),
        googleFitSync = get(),
        userDataRepository = get(),
        shouldShowNutraCheckUseCase = get(),
    ) }
    // Three pickers with no dependencies; the viewModel definition still ties each to its owner's
    // ViewModelStore, so an instance outlives configuration changes of that owner.
    viewModel { ProfileNamePickerViewModel() }
    viewModel { ProfilePickerViewModel() }
    viewModel { ProfileSexPickerViewModel() }
    factory { ThaiYearUseCase(displayLocale = get()) }
    viewModel { YearPickerViewModel(thaiYearUseCase = get()) }
    viewModel { SubscriptionViewModel(lanvoLioPremiumRepository = get(), signInStatusRepository = get(), settings = get()) }
    factory { GetHomeScreenDataUseCase(
        sessionRepository = get(),
        sleepInfluenceRepository = get(),
        settings = get(),
        resources = get(),
        galvoNiaHelper = get(),
        alarmScheduler = get(),
        userDataRepository = get(),
        remoteConfigRepository = get(),
    ) }
    factory { GetHomeBottomBannerUseCase(
        premiumRepository = get(),
        startSessionContext = get(),
        shouldShowRatingUseCase = get(),
        settings = get(),
        lifecycle = get(),
        shouldShowAdToUnlockSession = get(),
        isNextSessionLocked = get(),
    ) }
    single(definition = PermissionHelperDefinition())
    factory { RatingUseCase(
        ratingPreferences = get(),
        intentHelper = get(),
        sessionRepository = get(),
        analytics = get(),
    ) }
    // The mini banners follow the insights' layout: MiniBannerCache and MiniBannerRemoteSource,
    // both singles, are taken by MiniBannerRepositoryImpl, which also answers for ItemRepository.
    single { MiniBannerCache() }
    single { MiniBannerRemoteSource(service = get()) }
    single { MiniBannerRepositoryImpl(local = get(), remote = get()) } bind ItemRepository::class
    factory { GetUserStateForCmsDataFilterUseCase(calculateBmiUseCase = get(), userDataRepository = get(), premiumRepo = get()) }
    factory { GetHomeScreenMiniBannerUseCase(
        storage = get(),
        miniBannerRepository = get(),
        remoteConfigRepository = get(),
        premiumRepository = get(),
        lifecycle = get(),
        settings = get(),
        getUserState = get(),
        analytics = get(),
    ) }
    // Eighteen dependencies; being a viewModel, the factory-defined ones among them are built once
    // per home view model, so a new owner gets fresh copies while the singles stay shared.
    viewModel { HomeViewModel(
        premiumRepository = get(),
        startSessionContext = get(),
        homeScreenData = get(),
        bottomBannerUseCase = get(),
        sessionRepository = get(),
        galvoNiaHelper = get(),
        ratingUseCase = get(),
        getHomeScreenMiniBannerUseCase = get(),
        shouldShowShopUseCase = get(),
        appSettings = get(),
        settings = get(),
        lifecycleProvider = get(),
        appStateRepository = get(),
        analytics = get(),
        homeUiTransformer = get(),
        miniBannerRepository = get(),
        remoteConfigRepository = get(),
        shareLanvolio = get(),
    ) }
    factory { AppMigrationUseCase(sharedPreferences = get(), appSettings = get()) }
    // StartupTaskManager is a single, so the RunStartupTasksUseCase factory below, and the launch
    // view model built on it, reach one manager for the whole process when the taskManager
    // parameter has this type.
    single { StartupTaskManager(settings = get()) }
    factory { RunStartupTasksUseCase(taskManager = get()) }
    viewModel { LaunchViewModel(settings = get(), appMigration = get(), runStartupTasks = get()) }
    single { SessionTimeSettingNotifier() }
    viewModel { PreferencesViewModel(
        settings = get(),
        appStateRepository = get(),
        sessionTimeSettingMonitor = get(),
        googleFitSync = get(),
    ) }
    // This app.settings.SettingsViewModel is declared with single: one instance for the container,
    // not owned by any ViewModelStore, so it keeps whatever state it has across screens.
    single { SettingsViewModel(
        adConsent = get(),
        premiumRepository = get(),
        sessionManager = get(),
        shouldShowShop = get(),
    ) }
    factory { HiddenSettingsUseCase(appSettings = get()) }
    single { FacebookIntentHelper(context = get()) }
    // Written with its package because app.settings.SettingsViewModel, imported, is registered as
    // a single just above; this one is declared as a viewModel, with twelve dependencies, one
    // instance per owner.
    viewModel { com.lanvolio.app.ui.more.settings.SettingsViewModel(
        visibleSettings = get(),
        cardItems = get(),
        onSettingsCardClick = get(),
        settings = get(),
        premiumRepository = get(),
        hiddenSettings = get(),
        shareLanvolio = get(),
        galvoNiaHelper = get(),
        goToFacebookUseCase = get(),
        analytics = get(),
        appSettings = get(),
        ratingUseCase = get(),
    ) }
    // OnboardingProfileStore is a single, so every onboarding page below whose
    // onboardingUserProfile parameter has its type shares one profile object across pages.
    single { OnboardingProfileStore(repository = get()) }
    viewModel { OnboardingViewModel(
        remoteConfigRepo = get(),
        settings = get(),
        appSettings = get(),
        userDataSharedPrefs = get(),
        analytics = get(),
        onboardingUserProfile = get(),
    ) }
    // Parameter: the onboarding variant.
    viewModel { OnboardingPrivacyViewModel(onboardingVariant = get(), onboardingUserProfile = get(), analytics = get()) }
    viewModel { AboutYouViewModel(onboardingUserProfile = get(), onboardingVariant = get(), analytics = get()) }
    viewModel { MotivationViewModel(onboardingUserProfileUseCase = get()) }
    viewModel { OnboardingAboutYouGenderViewModel(onboardingUserProfile = get(), analytics = get()) }
    // The measure page's screen type comes from the caller's parametersOf; the other three
    // arguments resolve by type.
    viewModel { params -> OnboardingAboutYouMeasureViewModel(
        screenType = params.get(),
        onboardingUserProfile = get(),
        bmiUseCase = get(),
        analytics = get(),
    ) }
    viewModel { OnboardingPlacementViewModel(analytics = get()) }
    viewModel { OnboardingQuestionViewModel(onboardingUserProfile = get(), analytics = get()) }
    viewModel { ThaiYearViewModel(onboardingUserProfile = get(), thaiYearUseCase = get(), analytics = get()) }
    viewModel { UpdateProfileViewModel(onboardingUserProfile = get(), userDataSharedPrefs = get(), analytics = get()) }
    factory { CalvafenPricingUseCase() }
    factory { RecordPurchaseSettingsUseCase(settings = get()) }
    viewModel { params -> PurchaseViewModel(
        args = params.get(),
        settings = get(),
        lanvoLioPremiumRepository = get(),
        remoteConfigRepository = get(),
        analytics = get(),
        subscriptionPricingUseCase = get(),
        isCalvafenOfferCandidateUseCase = get(),
        recordPurchaseSettingsUseCase = get(),
    ) }
    viewModel { PreSleepChecklistViewModel(preSleepChecklist = get(), settings = get()) }
    // Parameter: the list fragment's lifecycle scope.
    factory { RecordingsListPresenter(scope = get()) }
    // A single built over the audio sample repository and a delete use case; the delete use case
    // is a factory, so the copy made for this repository is built once.
    single { RecordingsRepository(audioSampleRepository = get(), deleteAudioSampleUseCase = get()) }
    viewModel { RecordingsViewModel(repository = get(), settings = get(), premiumSource = get(), filterManager = get(), sessionManager = get()) }
    viewModel { RedeemViewModel(remoteSettings = get()) }
    single { StartupReceiverToggle(context = get()) }
    factory { ScheduleReminderUseCase(
        context = get(),
        reminderPreferences = get(),
        alarmMgr = get(),
        startupReceiverController = get(),
    ) }
    viewModel { RemindersViewModel(reminderPreferences = get(), scheduleReminderUseCase = get()) }
    viewModel { SleepInfluenceViewModel(
        sleepInfluenceRepository = get(),
        galvoNiaHelper = get(),
        userDataRepository = get(),
        nutraCheckUseCase = get(),
    ) }
    single { BreathFlowFileParser() }
    single { AudioSampleDownloader(
        audioSampleRepository = get(),
        signInStatus = get(),
        storage = get(),
        fileCollectionManager = get(),
    ) }
    factory { GetResultsAudioPlayerDataUseCase(
        getAudioWaveformUseCase = get(),
        favouriteRepository = get(),
        fileCollectionManager = get(),
        signInStatus = get(),
        lanvoLioPremiumSource = get(),
        audioSampleDownloader = get(),
        chartPointsRepository = get(),
        transformChartPointsToSnoring = get(),
    ) }
    factory { ExcludeAudioSampleUseCase(
        sessionRepository = get(),
        updateSessionCalculationParameters = get(),
        updateSnorePercentagesUseCase = get(),
        chartPointsRepository = get(),
        dbChangeListener = get(),
    ) }
    single { RecordingLimitPolicy(settings = get(), remoteSettings = get()) }
    factory { SaveSessionUseCase(context = get(), sessionRepository = get()) }
    factory { EmailReportUseCase(
        context = get(),
        premiumSource = get(),
        sessionRepository = get(),
        audioSamplesRepository = get(),
        remoteConfigRepository = get(),
        fileCollectionManager = get(),
        favouriteRepository = get(),
    ) }
    factory { ResetRecordingUseCase(settings = get(), appStateRepo = get()) }
    single { RemoteFeatureGate(appSettings = get(), remoteConfigRepository = get()) }
    single { TrendsFilterBuilder() }
    viewModel { TrendsFilterViewModel(
        dataSource = get(),
        sleepInfluenceRepository = get(),
        userDataRepository = get(),
        settings = get(),
        getData = get(),
    ) }
    viewModel { TrendsMainViewModel(
        savedStateHandle = get(),
        appStateRepository = get(),
        dataSource = get(),
        premiumSource = get(),
        sleepInfluenceManager = get(),
    ) }
    factory { ApplySubscriptionSettingsUseCase(settings = get(), syncAudio = get()) }
    factory { GetSessionAnalyticsDataUseCase(
        legacySettings = get(),
        sessionRepository = get(),
        settings = get(),
        premiumSource = get(),
        userDataRepository = get(),
        breathingSummaryUseCase = get(),
    ) }
    factory { BulkSessionsAnalyticsUseCase(
        analyticsRemoteConfig = get(),
        trackingAnalytics = get(),
        sessionRepository = get(),
        getSessionsAnalytics = get(),
        userDataRepository = get(),
        settings = get(),
    ) }
    factory { CreateExportDataIntentUseCase(context = get(), analytics = get()) }
    factory { ReminderNotificationUseCase(context = get(), settings = get(), createNotificationChannelsUseCase = get()) }
    factory { SessionCsvExportUseCase(context = get(), sleepInfluenceRepository = get(), sessionRepository = get()) }
    factory { SetSessionInsightUseCase(
        sessionRepository = get(),
        insightsRepository = get(),
        getUserStateForCmsDataFilter = get(),
    ) }
    single { UserIdResolver(fireBaseAuth = get(), settings = get()) }
    single { NoOpModuleInitializer() } bind ModuleInitializer::class
    single { DatabaseResetter(firestoreHelper = get(), database = get(), settings = get(), dbHelperFactory = get()) }
    factory { GenerateDataUseCase(
        database = get(),
        settings = get(),
        context = get(),
        storageHelper = get(),
        dbHelperFactory = get(),
        setSessionInsight = get(),
        getAudioWaveformUseCase = get(),
    ) }
    viewModel { DataGeneratorViewModel(
        deleteData = get(),
        generateData = get(),
        signInStatus = get(),
        firestoreHelper = get(),
        userDataRepository = get(),
    ) }
    // RecordingsFilterManager is a single, so the recordings view model above and the filter view
    // model below, both taking filterManager, share one manager when that parameter has this type.
    single { RecordingsFilterManager(sessionManager = get()) }
    viewModel { RecordingsFilterViewModel(filterManager = get(), sessionManager = get()) }
    viewModel { AuthStayInLoopViewModel(analytics = get(), userDataRepository = get()) }
    viewModel { params -> GalvoNiaPromoViewModel(
        args = params.get(),
        galvoNiaOverlayUseCase = get(),
        appStateRepository = get(),
        analytics = get(),
    ) }
    // InfluencesMemoryRepository is a single also registered as InfluenceRepository, so a
    // parameter of either type, including the update use case's when it has one of them, gets the
    // same instance.
    single { InfluencesMemoryRepository() } bind InfluenceRepository::class
    factory { UpdateInfluenceStateUseCase(influenceRepository = get()) }
    single { SiteUrlProvider(settings = get()) }
    single { com.lanvolio.app.net.GetCmsRegion(settings = get(), httpClient = get(), getDeviceCountry = get(), getCmsBaseUrlUseCase = get()) }
    factory { GetSleepNotesUiDataUseCase(
        sleepInfluenceRepository = get(),
        sessionManager = get(),
        userDataRepository = get(),
        settings = get(),
        dateTimeFormatting = get(),
    ) }
    factory { ObserveSleepInfluenceCountUseCase(sleepInfluenceRepository = get()) }
    // One for each editor: it holds the one night that editor shows.
    factory { SleepNotesEditorStateHolder(getSleepNotesUiData = get(), observeSleepInfluenceChanges = get()) }
    factory { SaveSleepNotesUseCase(sessionRepository = get(), dbChangeListener = get(), nutraCheckUseCase = get()) }
    // The editor's stateHolder argument is a new SleepNotesEditorStateHolder from the factory
    // above when typed as that class, so two editors never share a holder; its SavedStateHandle
    // comes from Koin's view model factory.
    viewModel { SleepNotesEditorViewModel(stateHolder = get(), saveSleepNotes = get(), savedStateHandle = get()) }
    // Written with its package because the imported TrendsFilterViewModel from
    // com.lanvolio.app.ui.trends2.filter is registered above; the two classes are separate keys,
    // so each request gets the one its type names.
    viewModel { norvovio.TrendsFilterViewModel(
        sessionManager = get(),
        sleepInfluenceManager = get(),
        activeFilter = get(),
        resourceProvider = get(),
        userDataRepository = get(),
    ) }
    viewModel { OnboardingProfileViewModel(onboardingUserProfile = get()) }
    viewModel { UpdateProfileCompleteViewModel(onboardingUserProfile = get()) }
    single { FlagHolder() }
    // Wraps the Google remote config single from the top of the module; the remote config view
    // model below takes remoteConfig = get() and receives whichever of the two
    // FirebaseRemoteConfig classes its parameter declares.
    single { FirebaseRemoteConfig(remoteConfig = get()) }
    viewModel { RemoteConfigViewModel(context = get(), remoteConfig = get()) }
    single { SyncManager(settingsStore = get()) }
    // playStoreBillingDataSource = get() is resolved by its parameter's type; dataModule registers
    // its PlayStoreBillingDataSource only under BillingDataSource, so that definition answers only
    // a parameter declared with the interface.
    viewModel { SettingsProfileTroubleshootingViewModel(playStoreBillingDataSource = get()) }
    viewModel { ShopAlertViewModel(settings = get(), analytics = get()) }
    viewModel { TrendsStatsViewModel(dataSource = get(), premiumSource = get()) }
    viewModel { ixlerex.TrendsChartViewModel(dataSource = get()) }
    single { DefaultInfluenceColorsProvider() } bind InfluenceColorsProvider::class
    // One results screen: ResultsFragment opens a scope of this type, so its view models share
    // the screen's state and cached session data.
    scope<ResultsScope> {
        // Scoped definitions exist once per open ResultsScope: each results screen's scope gets
        // its own instances, dropped when that scope closes, while definitions outside this block
        // stay reachable from inside it; the definition object here likewise runs once per scope.
        scoped(definition = SessionRepositoryDefinition())
        // autoStart = true is a constant, not a lookup; the other four arguments resolve from the
        // scope first and then the root definitions, giving one caching repository per results
        // screen.
        scoped { ResultsCachingRepository(
        dbsContainer = get(),
        sharedState = get(),
        sessionRepository = get(),
        chartPointsRepository = get(),
        autoStart = true,
    ) }
        // The tab view models are declared inside the scope, so their sharedState and caching
        // repository arguments come from the results screen's own scope, and the tabs of one
        // screen get the same objects when those parameter types match.
        viewModel { BreathingTabViewModel(
        sharedState = get(),
        resultsCachingRepository = get(),
        getBreathingDataUseCase = get(),
        premiumSource = get(),
        displayLocale = get(),
        analytics = get(),
    ) }
        viewModel { SummaryTabViewModel(
        sessionStatsFormatter = get(),
        sharedState = get(),
        cachingRepository = get(),
        getResultsSummaryDataUseCase = get(),
        lanvoLioPremiumSource = get(),
    ) }
        viewModel { SnoringAudioPlayerViewModel(
        appSettings = get(),
        sharedState = get(),
        cachingRepository = get(),
        audioSampleRepository = get(),
        getAudioPlayerData = get(),
        audioPlayer = get(),
        favouriteRepository = get(),
        excludeAudioSampleUseCase = get(),
        dbChangeListener = get(),
        lifecycle = get(),
        dateTimeFormatting = get(),
    ) }
        // A factory inside the scope: each request builds a new use case, but its
        // cachingRepository argument still reaches the scoped repository of the screen that asks.
        factory { GetResultsMainScreenDataUseCase(
        premiumSource = get(),
        cachingRepository = get(),
        trialRecordingUseCase = get(),
        settings = get(),
        insightsRepository = get(),
        getDisplayLocale = get(),
        dateTimeFormatting = get(),
    ) }
        // Eighteen dependencies, the first from the caller's parameters; the shared state, caching
        // repository and data use case come through the screen's scope, everything else from the
        // root definitions.
        viewModel { params -> ResultsMainViewModel(
        args = params.get(),
        analytics = get(),
        appSettings = get(),
        dataUseCase = get(),
        sharedState = get(),
        saveSessionUseCase = get(),
        deleteSession = get(),
        deleteAudioSample = get(),
        emailReportUseCase = get(),
        insightsRepository = get(),
        premiumSource = get(),
        settings = get(),
        lanvoLioPremiumSource = get(),
        remoteConfigRepository = get(),
        sessionToResultsUseCase = get(),
        cachingRepository = get(),
        audioSampleRepository = get(),
        shouldShowResultsTooltips = get(),
    ) }
        // Also inside the scope, so its sharedState argument, when of the shared state's type, is
        // the same object the results tabs of that screen get.
        viewModel { InsightsDetailViewModel(
        sharedState = get(),
        insightsRepository = get(),
        setSessionInsight = get(),
        getCmsBaseUrl = get(),
        analytics = get(),
        settings = get(),
    ) }
    }
    // results part: the onboarding reminder page's view model
    viewModel { OnboardingReminderViewModel(
        reminderPreferences = get(),
        scheduleReminderUseCase = get(),
        onboardingUserProfileUseCase = get(),
        intentHelper = get(),
        analytics = get(),
    ) }
    // purchase part: the shop's products from the CMS (ShopListFragment, DiscoverViewModel).
    single<com.lanvolio.app.net.ProductUrlProvider> { com.lanvolio.app.net.ProductUrlProvider.ProductUrlProviderImpl(resources = get(), getCmsBaseUrl = get(), getCmsRegion = get()) }
    factory { com.lanvolio.app.usecase.ShopItemMapper(cmsShopUrlBuilder = get()) }
    // AppShopRepository is registered only under the ShopRepository interface, both written with
    // their packages; since the repository is a single, the mapper factory above is built once for
    // it when its convertShopItems parameter has that type.
    single<com.lanvolio.app.repository.ShopRepository> { com.lanvolio.app.repository.AppShopRepository(
        assertManager = get(),
        jsonBridge = get(),
        cmsShopUrlBuilder = get(),
        httpClient = get(),
        convertShopItems = get(),
    ) }
    // The premium source that the audio sample repository (storage, delete-audio, subscription-expired screens)
    // reaches: the store's PremiumRepository.
    single<billing.PremiumSource> { get<premium.PremiumStatusSource>() }
    // koin-gaps part: the ad placement (app.di2's appModule gives its PlacementConfig and the CMS
    // endpoints), the RemedyMatch matches' store. The import's CaptureSink: see the engine part below
    // (app/di2/ServiceGraphDefinition.kt).
    single { app.cms.EpomApiService(httpClient = get(), config = get()) }
    // A request for app.sync2.SyncSource gets the one EpomAdRepositoryImpl, built over the
    // EpomApiService single just above when its apiService parameter has that type.
    single<app.sync2.SyncSource> { app.ads.EpomAdRepositoryImpl(apiService = get()) }
    // calvilor.RemedyMatchStore resolves to AppSettingsRemedyMatchResultsRepository, built over
    // the app settings.
    single<calvilor.RemedyMatchStore> { app.calvilor.data.AppSettingsRemedyMatchResultsRepository(appSettings = get()) }
    // engine part: the detection service (sink.CaptureSink) over the detector's adapters, a new one for each
    // session's processing thread; the breathing analysers (app.breath2) have no model files in the tree, so none is given.
    single<contracts.AdsNetworkSettings> { app.detector.DetectorSettingsAdapter(get(), get()) }
    single<contracts.AdsRequestFactory> { app.detector.DetectorEventsManager(androidContext(), get(), get(), get(), get()) }
    // This app.detector.SessionRepository is registered under contracts.AdsResponseParser only, so
    // it never answers a request for either SessionRepository class used elsewhere in the graph;
    // the line above gives DetectorEventsManager the Koin context and four arguments by type.
    single<contracts.AdsResponseParser> { app.detector.SessionRepository(get(), get(), get()) }
    // LoggerAdapter takes no arguments and is what the detector reaches through
    // logging.AdsTrackingClient's logDebug, logInfo and logException.
    single<logging.AdsTrackingClient> { app.detector.LoggerAdapter() }
    // A new ServiceGraphDefinition is created on every request and invoked with this scope and the
    // caller's parameters, so each request gets its own sink; the as cast throws
    // ClassCastException if the definition returns anything but a CaptureSink.
    factory<sink.CaptureSink> { params -> app.di2.ServiceGraphDefinition().invoke(this, params) as sink.CaptureSink }
    // initapp part: what the app's start (com.lanvolio.app.usecase.InitAppUseCase, run at the end of
    // LanvolioApplication.onCreate) asks for, and the Firestore synchronization it starts.
    single { com.lanvolio.app.usecase.ImageLoaderSetup(context = androidContext(), httpClient = okhttp3.OkHttpClient()) }
    // Asks for the concrete AnalyticsTrackerImpl through the type argument, which the tracker's
    // own-class registration answers; the analytics parameter's declared type does not decide this
    // lookup.
    single { com.lanvolio.app.usecase.InitTimberUseCase(fileLog = get(), appSettings = get(), analytics = get<com.lanvolio.app.analytics.AnalyticsTrackerImpl>()) }
    single { com.lanvolio.app.usecase.ValvoNorMessaging() }
    factory { com.lanvolio.app.usecase.AppInstallDateUseCase(context = androidContext(), appSettings = get()) }
    factory { com.lanvolio.app.usecase.RecordStartTimeUseCase(settings = get()) }
    factory { com.lanvolio.app.usecase.SubscriptionDataUseCase(premiumRepository = get()) }
    factory { com.lanvolio.app.usecase.OnFirestoreUserDataChangedUseCase(userDataRepository = get()) }
    factory { com.lanvolio.app.usecase.UpdateSubscriptionUseCase(settings = get(), uploadSubscriptionOrderId = get(), firestoreHelper = get()) }
    single { app.firestore.FirebaseStorageDownloader(get()) }
    // The explicit Google type argument picks
    // com.google.firebase.remoteconfig.FirebaseRemoteConfig however the first constructor
    // parameter is declared; the other two arguments resolve by type.
    factory { com.lanvolio.app.usecase.FetchRemoteConfigUseCase(get<com.google.firebase.remoteconfig.FirebaseRemoteConfig>(), get(), get()) }
    // The dispatcher is fixed to Dispatchers.IO rather than looked up, so whatever the observer
    // dispatches goes to the IO pool; the other three arguments resolve by type.
    single { premium.PremiumRepositoryChangeObserver(premiumSource = get(), updateWhenSubscribed = get(), analytics = get(), dispatcher = kotlinx.coroutines.Dispatchers.IO) }
    single { app.lifecycle.NotificationStatusObserver(context = androidContext(), userDataRepository = get(), settings = get()) }
    // Positional arguments again: eight here and ten after the context in the synchronization
    // below, each typed from the constructor parameter at its position, so reordering those
    // parameters needs no change here, but adding one without a default needs another get().
    single { com.lanvolio.app.repository.FirestoreRepository(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { app.firestore.FirestoreSynchronization(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
