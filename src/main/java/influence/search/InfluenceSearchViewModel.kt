/*
 * Drives an influence search screen whose type comes from the navigation token in
 * SavedStateHandle. On creation it mirrors the state holder's saved and catalogue lists into the
 * store state and asks the holder to load influences for that type. Actions go through
 * handleAction: close and info requests become one-off events, while saving and state cycling run
 * as keyed coroutines that call use cases. Lists are written only from the holder's stream.
 */
package influence.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.influence.usecase.InfluenceEntityMapper
import app.influences.domain.SaveInfluenceUseCase
import app.influences.domain.UpdateInfluenceStateUseCase
import app.influences.ui.InfluenceAction
import app.influences.ui.InfluenceInfoAction
import app.result.throwIfError
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.feature.influences.InfluenceNavToken
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.MviStore
import mvi.MviStoreFactory
import app.navigation.resolve

class InfluenceSearchViewModel(
    private val saveInfluenceUseCase: SaveInfluenceUseCase,
    private val updateInfluenceStateUseCase: UpdateInfluenceStateUseCase,
    private val convertToInfluenceEntityUseCase: InfluenceEntityMapper,
    private val stateHolder : InfluenceSearchStateHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() , MviStore<InfluenceSearchUiState, InfluenceAction, InfluenceInfoAction> by MviStoreFactory.createMviStore(
    initialState = InfluenceSearchUiState(
        type = savedStateHandle.resolve<InfluenceNavToken.Search>().type
    )
) {

    private val userActions = SuspendableUserActions()

    /**
     * Reads the store each time; type is never changed, because the copy below replaces only the
     * lists.
     */
    private val currentType
        get() = state.value.type

    init {
        // Copies just saved and catalogue, keeping the type from the navigation token.
        stateHolder.state.onEach { data -> updateState { copy(saved = data.saved, catalogue = data.catalogue) } }
            .launchIn(viewModelScope + Dispatchers.Main)

        viewModelScope.launch(Dispatchers.Main) {
            stateHolder.loadInfluences(currentType)
        }
    }

    /**
     * The receiver ViewModel and a caller-chosen key are handed to tryStart; its Boolean result is
     * returned unchanged.
     */
    fun ViewModel.launchKeyed(
        key: Any,
        action: suspend CoroutineScope.() -> Unit
    ): Boolean = userActions.tryStart(this, key, action)

    fun handleAction(action: InfluenceAction) {
        when (action) {
            InfluenceAction.CloseClicked -> sendEvent(InfluenceInfoAction.Close)
            is InfluenceAction.AddInfluence -> save(action.item)
            is InfluenceAction.SelectedItemClicked -> cycleState(action.item)
            is InfluenceAction.ShowInfo -> sendEvent(InfluenceInfoAction.OpenInfo(currentType, action.item.id))
        }
    }

    private fun cycleState(item: InfluenceTopSectionUiState) {
        // Key includes the item id, so different items get different keys.
        launchKeyed("cycleState:${item.id}") {
            withContext(Dispatchers.Main) {
                // Converts the UI item state to the domain enum before looking up its position.
                item.state.let(InfluenceItemUiState::toInfluenceState).let { state ->
                    // Move to the next state, wrapping around after the last one
                    val values = InfluenceState.values()
                    val index = values.indexOf(state)
                    // With three states, index 2 gives (2 + 1) % 3 = 0. A state not found gives
                    // index -1 and also yields 0.
                    val nextIndex = (index + 1) % values.size
                    (
                        updateInfluenceStateUseCase.execute(
                            params = UpdateInfluenceStateUseCase.Params(
                                id = item.id,
                                state = values[nextIndex]
                            )
                        )
                    ).throwIfError()
                }
            }
        }
    }

    private fun save(
        influence: InfluenceUiState
    ) {
        // Key is built from the catalogue item id.
        launchKeyed("save:${influence.id}") {
            withContext(Dispatchers.Main) {
                // The mapper gets the item as a catalogue source together with the screen's
                // current type.
                val model = convertToInfluenceEntityUseCase.map(
                    InfluenceEntityMapper.InfluenceSource.Catalogue(influence, currentType)
                )
                saveInfluenceUseCase.execute(model).throwIfError()
            }
        }
    }
}
