/*
 * Passes on the repository's countInvalidator flow unchanged as the influence count, ignoring the
 * Unit parameter.
 */
package app.results.renlefen

import com.lanvolio.app.repository.SleepInfluenceRepository
import kotlinx.coroutines.flow.Flow

class ObserveSleepInfluenceCountUseCase(
	private val sleepInfluenceRepository: SleepInfluenceRepository,
) {
	fun observeInfluenceCount(params: Unit): Flow<Long> = sleepInfluenceRepository.countInvalidator
}
