/*
 * Exercises AppMigrationUseCase with stub steps that append their version to ran when invoked.
 * Each case builds a SettingsStore over one SharedPreferences file and subclasses the use case
 * with currentVersion 9 and a chosen step list. It then checks which steps ran, in what order, and
 * the modelVersion stored afterwards.
 */
package com.lanvolio.app.usecase

import android.content.Context
import app.migration.MigrationStep
import app.prefs.SettingsStore
import app.resources4.TargetAppConfigImpl
import app.serialization.JsonProvider
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppMigrationUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("migration", Context.MODE_PRIVATE)
    private val ran = mutableListOf<Int>()

    private fun settings(): SettingsStore {
        // AppConfig.current is global, so it is reassigned each time before the store is built.
        AppConfig.current = TargetAppConfigImpl(RuntimeEnvironment.getApplication())
        val json = JsonProvider()
        return SettingsStore(prefs, json, AppSettings(context, json))
    }

    /**
     * The arguments fix the step's version and its skippable and required flags.
     */
    private fun step(v: Int, required: Boolean = false, skippable: Boolean = false) = object : MigrationStep {
        override val version = v
        override val isSkippable = skippable
        override fun isRequired() = required
        override suspend fun invoke() { ran += v }
    }

    /**
     * The steps keep the order given, which the tests pass unsorted.
     */
    private fun useCase(store: SettingsStore, vararg steps: MigrationStep) =
        object : AppMigrationUseCase(prefs, store, currentVersion = 9) {
            override val migrations = steps.toList()
        }

    @Test
    fun upgradeRunsTheNewerStepsAndFreshInstallOnlyTheRequired() = runBlocking {
        val store = settings().apply { modelVersion = 6 }
        // From stored version 6, the given steps 8, 6, 7 run as 7 then 8: only steps above 6 run,
        // in ascending order. The stored version then becomes 9.
        useCase(store, step(8), step(6), step(7)).invoke()
        assertEquals(listOf(7, 8), ran)
        assertEquals(9, store.modelVersion)

        ran.clear()
        // Version 0 counts as a fresh install, so only required steps run: 5 runs and 2 is
        // skipped.
        store.modelVersion = 0
        useCase(store, step(2), step(5, required = true)).invoke()
        assertEquals(listOf(5), ran)
    }

    @Test
    fun downgradeFailsUnlessTheSkippedStepsAllowIt() {
        val store = settings().apply { modelVersion = 11 }
        // Stored 11 is above currentVersion 9, and step 11 lies in that range without being
        // skippable. So invoke throws and the stored version stays 11.
        assertThrows(UseCaseStateException::class.java) { runBlocking { useCase(store, step(10, skippable = true), step(11)).invoke() } }
        assertEquals(11, store.modelVersion)

        // With both steps above 9 skippable, the downgrade goes through and the stored version
        // drops to 9.
        runBlocking { useCase(store, step(10, skippable = true), step(11, skippable = true)).invoke() }
        assertEquals(9, store.modelVersion)
    }
}
