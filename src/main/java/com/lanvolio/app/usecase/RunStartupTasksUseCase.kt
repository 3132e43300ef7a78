package com.lanvolio.app.usecase

import com.lanvolio.app.service.StartupTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.TimeSource
import z80.a_2

class RunStartupTasksUseCase(private val taskManager: StartupTaskManager) {

    /**
     * Runs on Dispatchers.Default, off the caller's thread.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Default) {
        val started = TimeSource.Monotonic.markNow()
        // The default task runs after the queued tasks. Any Throwable is logged, not rethrown.
        // Timing is logged only on success.
        try {
            taskManager.executeTasks()
            taskManager.executeDefaultTask(forceRun = false)
            a_2.a.u("RunStartupTasksUseCase").a("Execution took:${started.elapsedNow()}")
        } catch (error: Throwable) {
            a_2.a.u("RunStartupTasksUseCase").c(error)
        }
    }
}
