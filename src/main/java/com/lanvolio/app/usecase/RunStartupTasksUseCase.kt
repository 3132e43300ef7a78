/*
 * Runs the task manager's tasks and then its unforced default task on the default dispatcher, and
 * logs the elapsed time.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.service.StartupTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.TimeSource
import timber.log.Timber

class RunStartupTasksUseCase(private val taskManager: StartupTaskManager) {

    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        val started = TimeSource.Monotonic.markNow()
        try {
            taskManager.executeTasks()
            taskManager.executeDefaultTask(force = false)
            Timber.tag("RunStartupTasksUseCase").d("Execution took:${started.elapsedNow()}")
        } catch (error: Throwable) {
            Timber.tag("RunStartupTasksUseCase").e(error)
        }
    }
}
