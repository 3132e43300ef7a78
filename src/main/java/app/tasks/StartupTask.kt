/*
 * Contract for startup tasks: execute does the work, while executeInBackgroundThread launches it
 * on the IO dispatcher in appScope and returns without waiting.
 */
package app.tasks

import app.scope.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

interface StartupTask : KoinComponent {

    suspend fun execute()

    /**
     * Start this task in the background
     */
    fun executeInBackgroundThread() {
        appScope().launch(Dispatchers.IO) {
            execute()
        }
    }

    fun getStats(): List<TaskStat>

    fun hasItems(): Boolean

    fun getOrder(): Int

    fun name(): String?
}
