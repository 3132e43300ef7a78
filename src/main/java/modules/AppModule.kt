package modules

import analytics.Analytics
import app.analytics.AnalyticsConsent
import app.ads3.AppModule
import app.modules.defineModule
import app.analytics3.AppsFlyerAnalytics
import app.analytics3.CompositeAnalyticsTracker
import app.analytics3.FirebaseAnalyticsTracker
import app.remoteconfig.FirebaseRemoteConfig
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.service.AppEventLogger
import android.content.Context
import android.content.SharedPreferences
import app.prefs.ProfileSettings
import app.prefs.SettingsStore
import app.serialization.JsonProvider
import com.lanvolio.app.service.AppSettings
import alarm.ui.AddAlarmViewModel
import alarm.ui.AlarmsViewModel
import com.caltevex.media.BetterMediaPlayer
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.repository.AlarmRepository
import mivilor.SocialMediaViewModel
import app.algorithm.AlgorithmUpdateViewModel
import app.dalsafen.BreathFlowAlertViewModel
import com.lanvolio.app.usecase.LocaleProvider
import timetosleep.TimeToSleepViewModel
import com.lanvolio.app.service.AlarmSoundController
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.usecase.AlarmNotificationFactory
import com.lanvolio.app.util.UserSettings
import app.prefs.UserProfileStore
import com.lanvolio.app.util.AppStoreHelper
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.util.IntentFactory
import org.koin.android.ext.koin.androidContext
import app.reminders.ReminderStore
import app.ui.dialogs.SetTimeAndDayViewModel
import com.lanvolio.app.usecase.PaywallEligibilityChecker
import premium.AcknowledgedExpiryState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.alarm.AlarmSoundCache
import sync.FirestoreHelper

/**
 * The app-wide services: one instance of each for the whole app.
 */
val appModule = module {
    // The ads, influence and screen definitions that the app's classes inject; app.di2's configs (database, CMS, ad placement).
    includes(AppModule.getModule(), screensModule, app.di2.appModule)
    defineModule()
    single { Analytics.getInstance() }
    single { UserSettings(androidContext()) }
    single { FirestoreHelper(FirebaseFirestore.getInstance()) }
    single { AppEventBus() }
    single { AlarmSoundController(get()) }
    single { AlarmNotificationFactory(androidContext()) }
    // The app's default preferences file, the one BaseApplication.getPreferences() opens.
    single<SharedPreferences> { androidContext().getSharedPreferences(androidContext().packageName + "_preferences", Context.MODE_PRIVATE) }
    single { JsonProvider() }
    single { AppSettings(androidContext(), get()) }
    single { SettingsStore(get(), get(), get()) } bind ProfileSettings::class
    single { UserProfileStore(get(), get()) }
    single { AppStoreHelper(androidContext()) }
    single { GymAppLauncher(androidContext(), get()) }
    single { IntentFactory(get(), androidContext()) }
    // The alarm screens: the list, and the editor whose parameter is the edited alarm's id (null: a new alarm).
    single { AlarmRepository(get()) }
    single { AlarmSoundCache(androidContext()) }
    factory { BetterMediaPlayer(context = androidContext()) }
    viewModel { AlarmsViewModel(get(), get()) }
    viewModel { params -> AddAlarmViewModel(get(), get(), params.getOrNull<String>(), get(), get()) }
    viewModel { SocialMediaViewModel(get(), get()) }
    single { LocaleProvider(androidContext()) }
    // The parameter is the route's isNotNowVisible.
    viewModel { params -> BreathFlowAlertViewModel(get(), get(), get(), params.get(), get()) }
    viewModel { TimeToSleepViewModel(get(), get(), get()) }
    viewModel { AlgorithmUpdateViewModel(get()) }
    // Reminders: their store and the set-time dialog's view model.
    single { ReminderStore(androidContext(), get()) }
    viewModel { SetTimeAndDayViewModel(get()) }
    single { PaywallEligibilityChecker() }
    // Kept in memory for the app's process: one instance.
    single { AcknowledgedExpiryState() }
    // Analytics output (Firebase and AppsFlyer stand-ins) and the remote config, whose flags also gate analytics.
    single { FirebaseAnalyticsTracker(androidContext(), get()) }
    single { AppsFlyerAnalytics(androidContext(), get()) }
    single<app.analytics3.AnalyticsTracker> { CompositeAnalyticsTracker(get(), get()) }
    single { AppEventLogger(get()) }
    single { RemoteConfigRepository(get(), FirebaseRemoteConfig(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance())) } bind AnalyticsConsent::class
}
