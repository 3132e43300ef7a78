/*
 * Chooses the launch destination and, on the first launch in the process, runs app migration and
 * then startup tasks while driving a progress indicator. Work starts from init, so creating the
 * view model starts it. The destination comes from the first-run setting. A timer coroutine turns
 * on the retry option if the work runs past two seconds. Navigation is sent only after a padded
 * delay and a short pause.
 */
package com.lanvolio.app.ui.launch

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.prefs.SettingsStore
import app.ui.launch.LaunchContract
import app.ui.launch.LaunchUiState
import com.lanvolio.app.usecase.AppMigrationUseCase
import com.lanvolio.app.usecase.RunStartupTasksUseCase
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LaunchViewModel(
    private val settings: SettingsStore,
    private val appMigration: AppMigrationUseCase,
    private val runStartupTasks: RunStartupTasksUseCase,
) : ViewModel(), LaunchContract {

    companion object {
        /**
         * Shared by every instance in the process: once any instance clears it, later instances
         * skip initialization and navigate at once.
         */
        var shouldRunMigration = true
    }

    val progressBar = LaunchUiState()
    override val navigation = EventChannels.create<LaunchDestination>()

    init {
        startAppInitialization()
    }

    private fun startAppInitialization() {
        viewModelScope.launch {
            val target =
                if (settings.isFirstRun) LaunchDestination.Onboarding else LaunchDestination.Main

            if (!shouldRunMigration) {
                navigation.send(target)
                return@launch
            }
            // Cleared before the work runs, so a later instance does not retry a failed or
            // cancelled attempt.
            shouldRunMigration = false

            val startedAt = SystemClock.elapsedRealtime()
            progressBar.visible = true
            // if initialization is still running after 2 s, show the retry option
            val retryJob = launch {
                delay(2000L.toDuration(DurationUnit.MILLISECONDS))
                progressBar.showRetry = true
            }

            try {
                run {
                    val t = SystemClock.elapsedRealtime()
                    Timber.tag("LaunchVM").d("appMigration started")
                    appMigration()
                    Timber.tag("LaunchVM").d("appMigration finished in ${SystemClock.elapsedRealtime() - t}ms")

                }
                run {
                    val t = SystemClock.elapsedRealtime()
                    Timber.tag("LaunchVM").d("runStartupTasks started")
                    runStartupTasks()
                    Timber.tag("LaunchVM").d("runStartupTasks finished in ${SystemClock.elapsedRealtime() - t}ms")
                }
            } catch (e: Throwable) {
                if (e !is CancellationException) {
                    Timber.tag("LaunchVM").e(e, "app initialization failed")
                }
                // Rethrowing fails the outer coroutine, which also cancels retryJob and skips
                // navigation.
                throw e
            }
            retryJob.cancel()

            // wait at least 1 s, topping the whole start up to 1.5 s
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            Timber.tag("LaunchVM").d("app initialization finished in ${elapsed}ms")
            // For example, 300 ms elapsed gives a 1200 ms delay, while 800 ms gives 700, which
            // maxOf raises to 1000.
            val delayMs = 1500L - elapsed
            delay(maxOf(1_000L, delayMs).toDuration(DurationUnit.MILLISECONDS))

            progressBar.visible = false

            delay(200L.toDuration(DurationUnit.MILLISECONDS)) // brief pause before navigating
            navigation.send(target)
        }
    }
}
