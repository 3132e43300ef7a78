/*
 * Declares a Koin module for the ad feature. It has two singletons, the consent repository and the
 * native ad repository, plus factories that build a new use case on each request. getModule
 * returns the one Module value held by this object, so the app can load it into Koin. Context,
 * SyncSource, RemoteConfigRepository, ProfileSettings, SettingsStore and SessionRepository are
 * resolved with get but not declared here, so another loaded module has to define them or the
 * lookup fails.
 */
package app.ads3

import android.content.Context
import app.ads4.AdConsentUseCase
import app.ads4.InitAdmobUseCase
import app.ads4.LoadNextAdUseCase
import app.ads4.OnAdShownUseCase
import app.ads4.SetAdWatchedForCurrentSessionCountUseCase
import app.prefs.ProfileSettings
import app.prefs.SettingsStore
import app.sync2.SyncSource
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.repository.SessionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AppModule {

    /**
     * With createdAtStart false, Koin builds the singletons on first request rather than when it
     * starts.
     */
    private val module = module(createdAtStart = false) { defineModules(this) }
    private fun defineModules(module: Module) {
        // Because this is a single, the native ad repository and every AdConsentUseCase share one
        // consent repository.
        module.single<AdConsentRepository> { createPreferences(this, it) }
        module.single<AdmobNativeAdRepository> {
            AdmobNativeAdRepository(
                get<InitAdmobUseCase>(),
                get<AdConsentRepository>()
            )
        }
        // A factory gives a new instance per lookup, but the singleton native ad repository keeps
        // the one it received when it was first built.
        module.factory<InitAdmobUseCase> {
            InitAdmobUseCase(
                get<Context>(),
            )
        }
        module.factory<LoadNextAdUseCase> {
            LoadNextAdUseCase(
                get<SyncSource>(),
                get<AdmobNativeAdRepository>(),
                get<RemoteConfigRepository>()
            )
        }
        module.factory<AdConsentUseCase> {
            AdConsentUseCase(
                get<AdConsentRepository>(),
                get<ProfileSettings>()
            )
        }
        module.factory<OnAdShownUseCase> {
            OnAdShownUseCase(
                get<SyncSource>(),
                get<AdmobNativeAdRepository>(),
            )
        }
        module.factory<SetAdWatchedForCurrentSessionCountUseCase> {
            SetAdWatchedForCurrentSessionCountUseCase(
                get<SettingsStore>(),
                get<SessionRepository>()
            )
        }
    }

    fun getModule(): Module {
        return module
    }

    /**
     * Reads the private "lanvolio" preferences file from the Android context registered with Koin.
     */
    private fun createPreferences(scope: Scope, params: ParametersHolder): AdConsentRepository {
        val context = scope.androidContext()
        val sharedPreferences = scope.androidContext().getSharedPreferences("lanvolio", Context.MODE_PRIVATE)
        return AdConsentRepository(context, sharedPreferences)
    }
}
