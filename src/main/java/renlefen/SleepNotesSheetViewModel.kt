/*
 * Keeps the sleep-notes sheet in step with the shared results session and turns taps on notes into
 * navigation events. Each session emission loads that session's influences off the main thread and
 * stores them in the UI state. If the list is empty, the sheet closes. A saved SleepInfluence
 * routes to the trends tab. Any other entity goes down the delete path, which launches the gym app
 * or opens the editor.
 */
package renlefen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.results.ResultsSharedState
import app.results.SheetOverlay
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.usecase.GetSessionSleepInfluencesUseCase
import com.lanvolio.app.util.GymAppLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus

class SleepNotesSheetViewModel(
  private val sharedState: ResultsSharedState,
  private val getSessionSleepInfluencesUseCase: GetSessionSleepInfluencesUseCase,
  private val galvoNiaHelper: GymAppLauncher
) : ViewModel(), SleepNoteListener {

  private val mutableState = MutableStateFlow(SleepNotesUiState())
  val state = mutableState.asStateFlow()

  val events = EventChannels.create<SleepNotesEvent>()

  init {
    // Runs for every session emission while the ViewModel's scope is active.
    sharedState.session.onEach { sessionToken ->
      val sleepInfluences = getSessionSleepInfluencesUseCase.getAbstractInfluencesOrEmpty(sessionToken.sessionKey)
      mutableState.update { it.withSleepNotes(sleepInfluences) }

      if (sleepInfluences.isEmpty()) {
        // An empty list closes the sheet only if the sleep-notes overlay is showing, so other
        // overlays stay open.
        if (sharedState.overlay.value== SheetOverlay.SleepNotesOverlay) {
          sharedState.showOverlay(SheetOverlay.NoneOverlay)
        }
      }
    }.launchIn(viewModelScope + Dispatchers.IO)
  }

  override fun onSleepNoteSaved(sleepNote: BaseIconEntity) {
    if (sleepNote is SleepInfluence) {
      events.send(SleepNotesEvent.TrendsTab(sleepNote))
    } else {
      // Entities that are not influences go through the delete path instead.
      onSleepNoteDeleted(sleepNote)
    }
  }

  override fun onSleepNoteDeleted(sleepNote: BaseIconEntity) {
    // The Snore Gym entry opens the gym app instead of the editor
    if (sleepNote is SleepInfluence && sleepNote.isGalvoNia()) {
      galvoNiaHelper.openGymAppOrStore()
      return
    }

    val sessionId = sharedState.getSessionDuration()

    // With no session id no event is sent, so the tap does nothing.
    if (sessionId != null) {
      events.send(SleepNotesEvent.SleepInfluenceEditor(sessionId))
    }
  }

  override fun onDismiss() {
    sharedState.showOverlay(SheetOverlay.NoneOverlay)
  }
}
