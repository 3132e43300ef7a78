/*
 * Drives the main influences screen as an MVI store. State and one-shot effects are delegated to a
 * store seeded with the influence type from the navigation arguments, and the list holder's and
 * match holder's flows are merged into that state. User events arrive through handleAction, which
 * may start a save or a state change, send a navigation effect or mark a match as pending, and
 * then passes the event to both holders. Saves and state changes run through keyed launches, while
 * match acknowledgement runs on the application scope.
 */
package influences.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.influence.usecase.AcknowledgeInfluenceMatchUseCase
import app.influence.usecase.InfluenceEntityMapper
import app.influences.domain.SaveInfluenceUseCase
import app.influences.domain.UpdateInfluenceStateUseCase
import app.influences.match.InfluenceMatchUiState
import app.influences.match.InfluencesMatchStateHolder
import app.influences.match.InfluencesMatchUiData
import app.influences.match.InfluencesMatchUiData.MatchResult
import app.influences.match.InfluencesMatchUiData.MatchState
import app.influences.mvi.InfluencesEffect
import app.influences.mvi.InfluencesEvent
import app.result.throwIfError
import app.scope.AppScope
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import mvi.MviStore
import mvi.MviStoreFactory
import app.navigation.NavTokenResolver

class InfluencesMainViewModel(
  private val saveInfluenceUseCase: SaveInfluenceUseCase,
  private val updateInfluenceStateUseCase: UpdateInfluenceStateUseCase,
  private val convertToInfluenceEntityUseCase: InfluenceEntityMapper,
  private val stateHolder: InfluencesMainStateHolder,
  private val matcherStateHolder: InfluencesMatchStateHolder,
  private val acknowledgeMatchDotUseCase: AcknowledgeInfluenceMatchUseCase,
  savedStateHandle: SavedStateHandle
) : ViewModel(), MviStore<InfluencesMainUiState, InfluencesEvent, InfluencesEffect> {

  /**
   * The type is read from the Influences nav token in the saved state, and the reducers shown here
   * copy it unchanged.
   */
  private val store: MviStore<InfluencesMainUiState, InfluencesEvent, InfluencesEffect> =
    MviStoreFactory.createMviStore(
      InfluencesMainUiState(
        type = NavTokenResolver.resolve<InfluenceNavToken.Influences>(savedStateHandle).type
      )
    )
  override val state: StateFlow<InfluencesMainUiState>
    get() = this.store.state
  override val events: Flow<InfluencesEffect>
    get() = this.store.events

  private val selectedInfluenceType: InfluenceType
    get() = state.value.type

  /**
   * lastMatchId holds the latest dot token seen from the match holder. matchPending is set when
   * the Match category is chosen and is cleared on stop once Match is no longer selected.
   */
  private var lastMatchId = ""
  private var matchPending = false

  init {
    // An emission from either holder rebuilds every derived field. While the catalogue is still
    // empty the previous matches are kept, because buildMatchList would otherwise drop every match
    // and blank the list.
    combine(
      stateHolder.state,
      matcherStateHolder.uiState
    ) { mainData: InfluencesMainUiData,
        matchData: InfluencesMatchUiData ->
      updateState { oldState ->
        oldState.copy(
          savedItems = mainData.savedItems,
          allItems = mainData.allItems,
          archivedCount = mainData.archivedCount,
          selectedCategory = mainData.selectedCategory,
          matchContent = mapMatchResult(matchData),
          matches = if (mainData.allItems.isEmpty()) {
            oldState.matches
          } else {
            buildMatchList(matchData.matches, mainData.allItems)
          },
          matchDotVisible = matchData.dotVisible
        )
      }
      // The token is stored after the reducer runs, ready for acknowledgeMatch on the next stop.
      lastMatchId = matchData.dotToken
    }.launchIn(viewModelScope + Dispatchers.Main)

    viewModelScope.launch(Dispatchers.Main) {
      stateHolder.loadInfluences(selectedInfluenceType)
    }
  }

  private fun acknowledgeMatch() {
    if (!matchPending) return
    // Stays pending while Match is still selected, as the screen shows it again on resume.
    matchPending = state.value.isMatchSelected
    // This is launched on AppScope.scope rather than viewModelScope, so clearing this view model
    // does not cancel the acknowledgement.
    AppScope.scope.launch(Dispatchers.Main) {
      acknowledgeMatchDotUseCase(lastMatchId)
    }
  }

  private fun cycleState(item: InfluenceTopSectionUiState) {
    // The key includes the item id, so launches for different items use different keys. The
    // Boolean returned by tryStart is not checked.
    launchWithKey("cycleState:${item.id}") {
      withContext(Dispatchers.Main) {
        val influenceId = item.id
        val current = InfluenceItemUiState.toInfluenceState(item.state)
        val states = InfluenceState.values()
        // Advance to the next state, wrapping around after the last one
        val next = states[(states.indexOf(current) + 1) % states.size]
        updateInfluenceStateUseCase.execute(UpdateInfluenceStateUseCase.Params(influenceId, next))
          .throwIfError()
      }
    }
  }

  override fun sendEvent(uiEvent: InfluencesEffect) {
    this.store.sendEvent(uiEvent)
  }

  override fun updateState(reduce: (InfluencesMainUiState) -> InfluencesMainUiState) {
    this.store.updateState(reduce)
  }

  private val eventBus = SuspendableUserActions()
  private fun ViewModel.launchWithKey(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
    return eventBus.tryStart(this, key, action)
  }

  fun handleAction(action: InfluencesEvent) {
    // The first matching branch runs. Whatever it does, the event is still forwarded to both
    // holders below, so a Match CategorySelected both sets matchPending and updates the selected
    // category.
    when {
      action is InfluencesEvent.AddInfluence -> saveInfluence(action.item)
      action is InfluencesEvent.SelectedItemClicked -> cycleState(action.item)
      action is InfluencesEvent.CategorySelected && action.category == InfluenceCategory.Match -> {
        matchPending = true
      }
      action == InfluencesEvent.MatchViewResultsClicked -> sendEvent(
        InfluencesEffect.OpenRemedyMatchResults
      )
      action == InfluencesEvent.MatchStartClicked -> sendEvent(
        InfluencesEffect.OpenRemedyMatchQuestionnaire
      )
      action == InfluencesEvent.GalvoNiaSync -> Unit
      action == InfluencesEvent.GalvoNiaDownload -> Unit
      action == InfluencesEvent.AddCustomInfluenceClicked -> sendEvent(
        InfluencesEffect.AddCustomInfluence(selectedInfluenceType)
      )
      action is InfluencesEvent.ShowInfo -> sendEvent(
        InfluencesEffect.OpenInfo(selectedInfluenceType, action.item.id)
      )
      action == InfluencesEvent.OnStopped -> acknowledgeMatch()
      action == InfluencesEvent.CloseClicked -> sendEvent(
        InfluencesEffect.Close
      )
      action == InfluencesEvent.EditListClicked -> sendEvent(
        InfluencesEffect.OpenEditList(selectedInfluenceType)
      )
      action == InfluencesEvent.SearchClicked -> sendEvent(
        InfluencesEffect.OpenSearch(selectedInfluenceType)
      )
    }
    // Every event reaches both holders after the branch, handled or not, including OnResumed,
    // which no branch names.
    stateHolder.handleAction(action)
    matcherStateHolder.onAction(action)
  }

  private fun saveInfluence(influence: InfluenceUiState) {
    launchWithKey("save:${influence.id}") {
      withContext(Dispatchers.Main) {
        // The catalogue item is mapped to an entity with the screen's type and then saved. An
        // error result goes to throwIfError inside the keyed launch.
        convertToInfluenceEntityUseCase
          .map(
            InfluenceEntityMapper.InfluenceSource.Catalogue(
              item = influence,
              selectedInfluenceType
            )
          )
          .let { saveInfluenceUseCase.execute(it) }
          .throwIfError()
      }
    }
  }

  private fun mapMatchResult(matchData: InfluencesMatchUiData) =
    when (matchData.state) {
      // Each MatchState maps to its own MatchContent. Only the refresh case carries data, which is
      // the matchedOn value.
      MatchState.InviteState -> InfluencesMainUiState.MatchContent.Invite
      MatchState.MatchedState -> InfluencesMainUiState.MatchContent.Matched
      MatchState.ThingsChangeState -> InfluencesMainUiState.MatchContent.ThingsChange
      is MatchState.TimeForRefreshState -> InfluencesMainUiState.MatchContent.TimeForRefresh(
        matchData.state.matchedOn
      )
    }

  private fun buildMatchList(
    matches: List<MatchResult>,
    catalogue: List<InfluenceUiState>
  ): List<InfluenceMatchUiState> =
    matches.mapNotNull {
      // Matches whose influence id is missing from the catalogue are dropped, and the order
      // follows the matches list. For example, ids 3 and 9 checked against a catalogue holding 3
      // and 5 give a single entry for 3.
      catalogue.find { catalogue -> catalogue.id == it.influenceId }?.let { influence ->
        InfluenceMatchUiState(
          influence = influence,
          categoryLabel = influence.categoryLabel,
          isStrongMatch = it.isStrongMatch
        )
      }
    }
}
