/*
 * Lists, as a sealed interface, the inputs the influences screen can send: lifecycle signals,
 * button clicks, and item actions that carry the item's UI state.
 */
package app.influences.mvi

import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState

sealed interface InfluencesEvent {
  /**
   * Payload-free events are data objects, so each is a single instance with generated equals and
   * toString.
   */
  data object OnResumed : InfluencesEvent
  data object OnStopped : InfluencesEvent

  data object EditListClicked : InfluencesEvent

  data object GalvoNiaSync : InfluencesEvent
  data object GalvoNiaDownload : InfluencesEvent


  // Match - end
  data object MatchViewResultsClicked : InfluencesEvent

  // Match - start
  data object MatchStartClicked : InfluencesEvent
  data class CategorySelected(val category: InfluenceCategory) : InfluencesEvent
  /**
   * Carries a top-section item state, which is a different type from the list item state used by
   * ShowInfo and AddInfluence.
   */
  data class SelectedItemClicked(val item: InfluenceTopSectionUiState) : InfluencesEvent
  data object SearchClicked : InfluencesEvent
  data object AddCustomInfluenceClicked : InfluencesEvent
  data class ShowInfo(val item: InfluenceUiState) : InfluencesEvent
  data class AddInfluence(val item: InfluenceUiState) : InfluencesEvent

  data object CloseClicked : InfluencesEvent
}
