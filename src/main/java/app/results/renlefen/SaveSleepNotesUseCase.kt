/*
 * Writes user-entered sleep notes onto a stored session on the IO dispatcher, then notifies
 * listeners and a follow-up use case. It loads the session by id, overwrites remedies, factors,
 * notes, weight and rating, upserts it, reports the change by session id and passes the factor set
 * on. Any Exception from these steps becomes a GeneralError result instead of propagating, so
 * callers only inspect the Result2.
 */
package app.results.renlefen

import app.result.Failure
import app.result.Result2
import app.result.Result2.Content
import app.result.Result2.Error
import app.snore.models.DbChangeListener
import app.usecase.SuspendUseCase
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.setting.Weight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.shop.alert.ShouldShowNutraCheckUseCase

/**
 * Saves all the user-entered information these sleep notes.
 */
class SaveSleepNotesUseCase(
   private val sessionRepository: SessionRepository,
   private val dbChangeListener: DbChangeListener,
   private val nutraCheckUseCase: ShouldShowNutraCheckUseCase
) : SuspendUseCase<SaveSleepNotesUseCase.Params, Result2<Unit, Failure>> {

   data class Params(
      val sessionId: Long,
      val selectedRemedyIds: Set<String>,
      val selectedFactorIds: Set<String>,
      val notes: String,
      val weight: Weight?,
      val selectedRating: Int?
   )

   override suspend fun execute(params: Params): Result2<Unit, Failure> {
      return try {
         withContext(Dispatchers.IO) {
            val session = sessionRepository.requireSessionById(params.sessionId)
            // This one copy is both stored on the session and handed to the nutra check.
            val factorIds = HashSet(params.selectedFactorIds)
            session.remedyIds = HashSet(params.selectedRemedyIds)
            session.factorIds = factorIds
            session.notes = params.notes
            session.weight = params.weight
            // A missing rating is stored as zero.
            session.restRating = params.selectedRating ?: 0

            sessionRepository.upsertUpdating(session)

            dbChangeListener.onSessionChanged(session.id)

            nutraCheckUseCase.onSetFactors(factorIds)
         }
         Content(Unit)
      } catch (ex: Exception) {
         Error(Failure.GeneralError(ex))
      }
   }
}
