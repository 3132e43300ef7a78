/*
 * Runs the influence use cases against the in-memory repository and reads the results back through
 * observeInfluences and getInfluence. Each use case is built on the same repository, so saving,
 * archiving and state updates all act on one store. Test entities use their id as their name and
 * start in the Default state.
 */
package app.influences

import app.influence.entity.InfluenceEntity
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.SaveInfluenceUseCase
import app.influences.domain.UpdateInfluenceStateUseCase
import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class InfluenceLibraryTest {
    private val repo = InfluencesMemoryRepository()

    private fun entity(id: String, type: InfluenceType = InfluenceType.Factors) =
        InfluenceEntity(id, type, id, null, null, InfluenceState.Default)

    @Test
    fun archivingKeepsOrderAndSavingAgainDoesNotUnarchive() = runBlocking {
        val save = SaveInfluenceUseCase(repo)
        listOf("alcohol", "coffee", "late-meal").forEach { save.execute(entity(it)) }
        // The remedy is of a different type, so it must not appear in the factors list read below.
        save.execute(entity("nasal-spray", InfluenceType.Remedies))

        ArchiveInfluenceUseCase(repo).execute(ArchiveInfluenceUseCase.Params("coffee"))
        // Saving coffee again after archiving it must update the entry in place: coffee keeps its
        // middle position and stays archived.
        save.execute(entity("coffee"))

        // first() takes the list the flow holds now and stops collecting.
        val factors = repo.observeInfluences(InfluenceType.Factors).first()
        assertEquals(listOf("alcohol", "coffee", "late-meal"), factors.map { it.influenceId })
        assertEquals(listOf(false, true, false), factors.map { it.archived })
    }

    @Test
    fun selectingAndDeselectingTonightReadsBack() = runBlocking {
        SaveInfluenceUseCase(repo).execute(entity("nasal-spray", InfluenceType.Remedies))
        val update = UpdateInfluenceStateUseCase(repo)

        update.execute(UpdateInfluenceStateUseCase.Params("nasal-spray", InfluenceState.Selected))
        // The state is read straight from the repository, so the use case must have written it
        // there.
        assertEquals(InfluenceState.Selected, repo.getInfluence("nasal-spray")?.state)
        update.execute(UpdateInfluenceStateUseCase.Params("nasal-spray", InfluenceState.Default))
        assertEquals(InfluenceState.Default, repo.getInfluence("nasal-spray")?.state)
    }
}
