/*
 * Startup task that asks the Koin-resolved AudioSampleRepository to force an update of remote
 * profiles. It implements KoinComponent, which gives it the get call it uses here.
 */
package app.tasks

import com.lanvolio.app.repository.AudioSampleRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ForceUpdateRemoteProfilesTask : AbstractTask(), KoinComponent {

    override fun name(): String = "force_update_remote_profiles_task"

    override fun getStats(): List<TaskStat> = emptyList()

    /**
     * Always false because the task keeps no counters, so no run of it is reported as having
     * items.
     */
    override fun hasItems(): Boolean = false

    override suspend fun execute() {
        val audioSampleRepository = get<AudioSampleRepository>()
        audioSampleRepository.forceUpdateRemoteProfiles()
    }
}
