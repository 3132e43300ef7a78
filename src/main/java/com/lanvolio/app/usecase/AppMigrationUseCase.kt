/*
 * Brings stored app data up to the current model version by running registered migration steps, or
 * tolerates a downgrade when every skipped step allows it. The step list is built lazily through
 * Koin, and invoke walks it one version slot at a time, filtering by each step's version and, on
 * fresh installs, by whether it is required. The stored model version in SettingsStore is both the
 * starting point and the last value written, so it only advances after every due step has
 * returned.
 */
package com.lanvolio.app.usecase

import android.content.SharedPreferences
import com.lanvolio.app.repository.DatabaseRepository
import com.lanvolio.app.repository.LegacySessionInsightsRepository
import com.lanvolio.app.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.migration.AppMigration.AlarmMigration
import app.migration.AppMigration.AlgorithmVersionMigration
import app.migration.AppMigration.ProfileSyncMigration
import app.migration.AppMigration.ResetLegacyInsightsDbMigration
import app.migration.AppMigration.UpdateUserLanguageMigration
import app.migration.AppMigration.UserProfileMigration
import app.migration.FillSessionBreathingMigration
import app.migration.MigrateLegacyInsightsToNewDb
import app.migration.MigrationStep
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import timber.log.Timber

/**
 * Executes pending app migrations in version order.
 *
 * Compares current app version with stored model version and runs
 * all migrations in the range (modelVersion, currentVersion].
 */
open class AppMigrationUseCase(
    private val sharedPreferences: SharedPreferences,
    private val appSettings: SettingsStore,
    private val currentVersion: Int = 9,
) : KoinComponent {

    companion object {}

    /**
     * Resolved on first access, so the Koin lookups in createMigrations happen then rather than at
     * construction; open so a subclass can supply its own list.
     */
    open val migrations: List<MigrationStep> by lazy { createMigrations() }

    /**
     * List order matters: steps sharing a version slot run in the order they appear here.
     */
    private fun createMigrations() = listOf(
        ResetLegacyInsightsDbMigration(
            get<LegacySessionInsightsRepository>(),
        ),
        UserProfileMigration(sharedPreferences, get<UserProfileStore>()),
        AlgorithmVersionMigration(get<SettingsStore>(), get<SharedPreferences>()),
        AlarmMigration(
            get<SharedPreferences>(),
            get<SettingsStore>(),
        ),
        ProfileSyncMigration(
            get<UserProfileStore>(),
            get<SharedPreferences>(),
        ),
        UpdateUserLanguageMigration(
            get<SubscriptionRepository>(),
        ),
        get<MigrateLegacyInsightsToNewDb>(),
        FillSessionBreathingMigration(
            get<DatabaseRepository>(),
        ),
    )

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val modelV = appSettings.modelVersion
        if (modelV > currentVersion) {
            // Example: currentVersion 9 with stored 11 selects steps with version 10 or 11, the
            // ones this build would not have run.
            val downgradeMigrations = migrations.filter { it.version in (currentVersion + 1)..modelV }
            val incompatible = downgradeMigrations.filterNot { it.isDowngradeCompatible() }
            if (incompatible.isEmpty()) {
                Timber.tag("AppMigrationUseCase").i(
                    "Downgrade tolerated, currentVersion:%d, modelVersion:%d — all skipped migrations are downgrade-compatible",
                    currentVersion,
                    modelV,
                )
                // Lowering the stored version means a later upgrade runs those slots again.
                appSettings.modelVersion = currentVersion
                return@withContext
            }
            throw UseCaseStateException(
                "Unsupported app model downgrade, currentVersion:$currentVersion, " +
                    "modelVersion:$modelV, incompatible:${incompatible.map { it::class.simpleName to it.version }}",
            )
        }

        // A stored 0 counts as a fresh install. For example, stored 7 with currentVersion 9 runs
        // slot 8 then slot 9; if any step throws, nothing is saved and the next call starts again
        // from 7.
        val isFreshInstall = modelV == 0
        var version = modelV
        while (version < currentVersion) {
            ++version
            // Migrations registered for the given version slot.
            // Only required ones run on fresh install.
            migrations
                .filter { it.version == version && (!isFreshInstall || it.isRequired()) }
                .forEach { migration -> migration.invoke() }
        }
        appSettings.modelVersion = currentVersion
    }
}
