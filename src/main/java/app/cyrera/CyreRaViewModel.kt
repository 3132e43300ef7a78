package app.cyrera

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.influence.event.InfluenceEvent as CyreRaAction
import app.influence.event.SessionInsightEvent
import vw.toUiDelegate
import app.influence.usecase.InfluenceEntityMapper
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.SaveInfluenceUseCase
import app.result.throwIfError
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import mvi.MviStore
import mvi.MviStoreFactory

/**
 * Screen store that starts in Loading and switches to Data on the first state holder emission;
 * editing actions go through the state holder, while save and archive run here.
 */
class CyreRaViewModel(
    private val saveInfluenceUseCase: SaveInfluenceUseCase,
    private val archiveInfluenceUseCase: ArchiveInfluenceUseCase,
    private val convertToInfluenceEntityUseCase: InfluenceEntityMapper,
    private val stateHolder: CyreRaStateHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    MviStore<CyreRaUiState, CyreRaAction, SessionInsightEvent> by MviStoreFactory.createMviStore(
        initialState = CyreRaUiState.Loading
    ) {
    private val delegate = SuspendableUserActions()

    /**
     * Read from the saved-state route on first use; the id may be null, in which case archive does
     * nothing.
     */
    private val cyreRa: InfluenceNavToken.CyreRa by lazy {
        savedStateHandle.toRoute<InfluenceNavToken.CyreRa>()
    }

    init {
        // Each emission overwrites the editable fields, building a fresh Data for the route's type
        // if the state is still Loading.
        stateHolder.uiState.onEach { cyreRaDelegate ->
            updateState { val cyreRaUiState = this
                val customUiState = cyreRaUiState as? CyreRaUiState.Data ?: CyreRaUiState.Data(
                    type = influenceType
                )
                // Icons always come from the influence type, not from the state holder.
                customUiState.copy(
                    icons = influenceType.toUiDelegate().items,
                    editing = cyreRaDelegate.editing,
                    label = cyreRaDelegate.label,
                    description = cyreRaDelegate.description,
                    selectedIcon = cyreRaDelegate.icon,
                    tab = cyreRaDelegate.tab
                )
            }
        }.onStart {
            // Loads the influence into the state holder before its updates are collected
            stateHolder.init(type = influenceType, id = cyreRa.id)
        }.launchIn(viewModelScope + Dispatchers.IO)
    }

    private fun save() {
        // Snapshot taken before launching, so the saved values are the ones on screen when Save
        // was clicked.
        val customUiState = uiData
        // Without a label, Save is silently ignored.
        if (!customUiState.labelPresent) return
        launchAction("save") {
            withContext(Dispatchers.IO) {
                // throwIfError turns a failed result into an exception, so CloseEvent is not sent
                // and the screen stays open.
                saveInfluenceUseCase.execute(
                    params = convertToInfluenceEntityUseCase.map(
                        InfluenceEntityMapper.InfluenceSource.Custom(
                            uiState = customUiState,
                            id = cyreRa.id
                        )
                    )
                ).throwIfError()
            }
            sendEvent(SessionInsightEvent.Close)
        }
    }

    private fun archive() {
        // Returns before hiding the dialog when there is no id.
        val influenceId = cyreRa.id ?: return
        // Hidden before the work starts, whether or not the action launches.
        setDialogVisible(false)
        launchAction("archive") {
            withContext(Dispatchers.IO) {
                archiveInfluenceUseCase.execute(
                    params = ArchiveInfluenceUseCase.Params(influenceId, true)
                ).throwIfError()
            }
            sendEvent(SessionInsightEvent.Close)
        }
    }

    private fun setDialogVisible(isVisible: Boolean) {
        updateState { val cyreRaUiState = this
            cyreRaUiState.withDialogVisible(isVisible)
        }
    }

    /**
     * Only Data carries the dialog flag; Loading is returned unchanged.
     */
    private fun CyreRaUiState.withDialogVisible(isVisible: Boolean): CyreRaUiState {
        return when (this) {
            is CyreRaUiState.Data -> copy(showArchiveConfirmation = isVisible)
            else -> this
        }
    }

    private val influenceType: InfluenceType
        get() = cyreRa.type

    fun ViewModel.launchAction(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        return delegate.tryStart(this, key, action)
    }

    /**
     * Throws if the state is still Loading, so callers need Data to be in place.
     */
    private val uiData: CyreRaUiState.Data
        get() = state.value as CyreRaUiState.Data

    /**
     * Editing actions reach the screen only through the state holder's uiState flow.
     */
    fun onAction(action: CyreRaAction) {
        when (action) {
            CyreRaAction.CloseClicked -> sendEvent(
                SessionInsightEvent.Close
            )
            is CyreRaAction.LabelChanged -> stateHolder.onAction(
                action
            )
            is CyreRaAction.DescriptionChanged -> stateHolder.onAction(
                action
            )
            is CyreRaAction.TabClicked -> stateHolder.onAction(
                action
            )
            is CyreRaAction.IconClicked -> stateHolder.onAction(
                action
            )
            CyreRaAction.SaveClicked -> save()
            CyreRaAction.ArchiveClicked -> setDialogVisible(
                true
            )
            CyreRaAction.ArchiveDismissed -> setDialogVisible(
                false
            )
            CyreRaAction.ArchiveConfirmed -> archive()
        }
    }
}
