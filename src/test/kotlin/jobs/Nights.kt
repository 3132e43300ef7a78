/*
 * Prepares a returning user in the Robolectric application: permissions and battery exemption on
 * the shadows, settings flags past the first run, then nights written by the app's own generator.
 * startMain builds MainActivity through its full lifecycle. nextStarted polls the shadow
 * application's queue of started intents and takes each intent off it, so every call returns the
 * next one.
 */
package jobs

import android.Manifest
import android.content.Intent
import android.os.PowerManager
import app.prefs.SettingsStore
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.usecase.GenerateDataUseCase
import com.lanvolio.app.util.SessionGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A returning user with [nights] recorded nights (the app's own data generator), as the start-up prompts need. */
object Nights {
    fun returningUserWith(nights: Int, needsSync: Boolean = false, audio: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val koin = GlobalContext.get()
        koin.get<SettingsStore>().isFirstRun = false
        koin.get<AppSettings>().setShowPlacementFragment(false)
        koin.get<AppSettings>().isBreathFlowAlertBlocked = true
        // The generator writes the database, which the app allows off the main thread only.
        runBlocking(Dispatchers.IO) {
            // With numberOfDays = nights and one session per day, returningUserWith(3) writes
            // three nights. runBlocking returns only when the generator finishes, so a following
            // startMain reads the data.
            koin.get<GenerateDataUseCase>()(
                GenerateDataUseCase.GenerateDataInput(
                    SessionGenerator.Input(numberOfDays = nights, multipleSessionsPerDay = false, emptyDays = false, needsSync = needsSync, customInfluences = false),
                    audioSamplesData = audio,
                    insights = false,
                ),
            ) { _, _ -> }
        }
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The next activity the app starts (waiting for it). */
    fun nextStarted(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var found: Intent? = null
        com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil { found = shadowOf(app).nextStartedActivity; found != null }
        // found stays null only if idleUntil returns without a started activity, which ends in
        // this error.
        return found ?: error("nothing was started")
    }
}
