/*
 * Backs an influence info dialog by resolving a navigation token from saved state, streaming info
 * for that influence into an MVI store, and turning user actions into dialog events or add/remove
 * calls. State starts as Loading and becomes Data on each successful emission. toggleAdded reads
 * that Data snapshot to choose between removing and saving.
 */
package app.influence

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.influence.entity.InfluenceEntity
import app.influence.usecase.InfluenceInfoUseCase
import app.influences.domain.CreateInfluenceUseCase
import app.influences.domain.SaveInfluenceUseCase
import app.insights.event.DialogAction
import app.insights.event.InsightAction
import app.result.getOrThrow
import app.result.throwIfError
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.feature.influences.InfluenceNavToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviStore
import mvi.createMviStore
import app.navigation.NavTokenResolver

class InfluenceInfoViewModel(
    private val getInfluenceInfoUiStateUseCase: InfluenceInfoUseCase,
    private val saveInfluenceUseCase: SaveInfluenceUseCase,
    private val deleteUserInfluenceUseCase: CreateInfluenceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    MviStore<InfluenceInfoState, InsightAction, DialogAction> {

    /**
     * Keyed registry of user actions; launchInScope hands each job to it.
     */
    private val jobs = SuspendableUserActions()

    private val store = createMviStore<InfluenceInfoState, InsightAction, DialogAction>(InfluenceInfoState.Loading)
    override val state: StateFlow<InfluenceInfoState> get() = store.state
    override val events: Flow<DialogAction> get() = store.events

    /**
     * Resolved on first access, which happens in the init block, so the saved state must already
     * hold an Info token when the view model is built.
     */
    val navToken by lazy { loadNavToken(savedStateHandle) }

    init {
        viewModelScope.launch(Dispatchers.Default) {
            getInfluenceInfoUiStateUseCase(
                InfluenceInfoUseCase.Params(navToken.type, navToken.id)
            ).collect {
                // A failed result only skips that emission: return@collect leaves the lambda, not
                // the collection, so the state keeps its last Data (or Loading) and later
                // emissions still apply.
                val info = try {
                    it.getOrThrow()
                } catch (e: Exception) {
                    return@collect
                }
                updateState { InfluenceInfoState.Data(info) }
            }
        }
    }

    override fun sendEvent(event: DialogAction) {
        store.sendEvent(event)
    }

    override fun updateState(block: (InfluenceInfoState) -> InfluenceInfoState) {
        store.updateState(block)
    }

    private fun loadNavToken(savedStateHandle: SavedStateHandle) =
        NavTokenResolver.resolve(savedStateHandle, InfluenceNavToken.Info::class, emptyMap())

    /**
     * Declared as an extension on ViewModel, so the receiver passed to tryStart is the view model.
     * The Boolean is what tryStart returns for this key.
     */
    fun ViewModel.launchInScope(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        return jobs.tryStart(this, key, action)
    }

    fun handleAction(action: InsightAction) {
        when (action) {
            InsightAction.CloseClicked -> sendEvent(DialogAction.Close)
            InsightAction.AddClicked -> toggleAdded()
            is InsightAction.ArticleClicked -> Unit
            is InsightAction.ProductClicked -> Unit
        }
    }

    private fun toggleAdded() {
        // Does nothing until data has loaded. The added flag comes from this snapshot and is not
        // re-read inside the job.
        val infoState = (state.value as? InfluenceInfoState.Data)?.info ?: return
        // The key contains the influence id, for example "toggleAdded:42", so repeated taps on the
        // same influence share one key.
        launchInScope("toggleAdded:${navToken.id}") {
            withContext(Dispatchers.Default) {
                if (infoState.added) {
                    // Already added: calls deleteUserInfluenceUseCase with removeFromSessions
                    // false. throwIfError turns a failed result into an exception inside the job.
                    deleteUserInfluenceUseCase.execute(
                        CreateInfluenceUseCase.Params(
                            influenceId = navToken.id,
                            influenceType = infoState.type,
                            removeFromSessions = false
                        )
                    ).throwIfError()
                } else {
                    // Not added yet: saves a Selected entity built from the loaded title, type and
                    // icon name, with no description.
                    saveInfluenceUseCase.execute(
                        InfluenceEntity(
                            influenceId = navToken.id,
                            type = infoState.type,
                            displayName = infoState.title,
                            description = null,
                            icon = infoState.icon.name,
                            state = InfluenceState.Selected
                        )
                    ).throwIfError()
                }
            }
        }
    }
}
