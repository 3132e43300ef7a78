package modules

import analytics.Analytics
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.service.AlarmSoundController
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.usecase.AlarmNotificationFactory
import com.lanvolio.app.util.UserSettings
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sync.FirestoreHelper

/**
 * The app-wide services: one instance of each for the whole app.
 */
val appModule = module {
    single { Analytics.getInstance() }
    single { UserSettings(androidContext()) }
    single { FirestoreHelper(FirebaseFirestore.getInstance()) }
    single { AppEventBus() }
    single { AlarmSoundController(get()) }
    single { AlarmNotificationFactory(androidContext()) }
}
