/*
 * Builds the sleep notes editor data: the custom remedies and factors, which of them are selected,
 * and, unless only the catalogue is wanted, the session's rating, notes, weight and formatted
 * date. execute runs all reads inside one try, so any exception becomes a GeneralError result
 * instead of escaping. Selected ids come from usedInfluenceIds, which takes a loaded session's own
 * ids, or the repository's used influences when there is no session. Date formatting comes from
 * the delegated ResultsFormatter.
 */
package app.results.renlefen

import app.extensions.toLocalDate
import app.result.Failure
import app.result.Result2
import app.results.ResultsFormatter
import app.usecase.SuspendUseCase
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import ixlario.SleepNotesEditorUiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSleepNotesUiDataUseCase(
	private val sleepInfluenceRepository: SleepInfluenceRepository,
	private val sessionManager: SessionManager,
	private val userDataRepository: UserDataRepository,
	private val settings: AppSettings,
	private val dateTimeFormatting: ResultsFormatter,
) : ResultsFormatter by dateTimeFormatting,
	SuspendUseCase<GetSleepNotesUiDataUseCase.Params, Result2<SleepNotesEditorUiData, Failure>> {

	data class Params(val sessionId: Long?, val catalogueOnly: Boolean = false)

	// The influences and the session are read on the IO dispatcher, as SaveSleepNotesUseCase writes them.
	override suspend fun execute(params: Params): Result2<SleepNotesEditorUiData, Failure> = withContext(Dispatchers.IO) {
		try {
			val remedies = sleepInfluenceRepository.getCustomRemedies()
			val factors = sleepInfluenceRepository.getCustomFactors()
			// A zero or negative id counts as no session, so both -1 and 0 take the no-session
			// branches below.
			val sessionId = params.sessionId?.takeIf { it > 0L }
			val data = if (params.catalogueOnly) {
				// Catalogue for an existing session: nothing is preselected
				if (sessionId != null) {
					SleepNotesEditorUiData(
						remedies = remedies,
						factors = factors,
						selectedRemedyIds = emptySet(),
						selectedFactorIds = emptySet(),
					)
				} else {
					// Without a valid session, the catalogue preselects the remedies and factors
					// that the repository reports as used.
					SleepNotesEditorUiData(
						remedies = remedies,
						factors = factors,
						selectedRemedyIds = usedInfluenceIds(session = null, remedies = true),
						selectedFactorIds = usedInfluenceIds(session = null, remedies = false),
					)
				}
			} else {
				// If the lookup yields null, weight falls back to the profile value, and rating,
				// notes and date stay empty.
				val session = sessionId?.let { sessionManager.getSessionById(it) }
				val userProfile = userDataRepository.getMergedProfile()
				SleepNotesEditorUiData(
					remedies = remedies,
					factors = factors,
					selectedRemedyIds = usedInfluenceIds(session, true),
					selectedFactorIds = usedInfluenceIds(session, false),
					selectedRating = session?.restRating?.takeIf { it != 0 },
					notes = session?.notes ?: "",
					weight = if (session != null) session.weight else userProfile.weight,
					weightEnabled = userProfile.weightEnabled,
					sessionDate = session?.let { formatPreferredSessionTime(it) } ?: "",
				)
			}
			Result2.Content(data)
		} catch (e: Exception) {
			Result2.Error(Failure.GeneralError(e))
		}
	}

	/**
	 * Takes the date part of the session calendar picked by the time setting, then formats it with
	 * formatScore.
	 */
	private fun formatPreferredSessionTime(session: Session2): String =
		session.getCalendarFor(settings.sessionTimeSetting).toLocalDate().formatScore()

	private suspend fun usedInfluenceIds(session: Session2?, remedies: Boolean): Set<String> {
		val influences = when {
			session != null && remedies -> sleepInfluenceRepository.getRemediesByIds(session.remedyIds)
			session != null -> sleepInfluenceRepository.getFactorsByIds(session.factorIds)
			remedies -> sleepInfluenceRepository.getUsedRemedies()
			else -> sleepInfluenceRepository.getUsedFactors()
		}
		// Influences with a null id are dropped, and repeated ids collapse into one.
		return influences.mapNotNull { it.id }.toSet()
	}
}
