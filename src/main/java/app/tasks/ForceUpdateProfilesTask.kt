/*
 * Startup task that calls resumeCompression on the AudioManager2 resolved from Koin. It has no
 * stats and never reports items.
 */
package app.tasks

import com.lanvolio.app.service.AudioManager2
import org.koin.core.component.get

class ForceUpdateProfilesTask : AbstractTask() {
    override fun name(): String = "force_update_remote_profiles_task"

    override fun getStats(): List<TaskStat> = emptyList()

    override fun hasItems(): Boolean = false

    override suspend fun execute() {
        get<AudioManager2>().resumeCompression()
    }
}
