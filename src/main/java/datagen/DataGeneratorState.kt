/*
 * Holds the data generator screen's settings and status texts as Compose state, so writes from the
 * view model recompose the UI. Expansion, visibility and reset are forwarded to an inner state
 * from BooleanState.createState().
 */
package datagen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.widget.BooleanState

class DataGeneratorState : BooleanState {
  private val timer = BooleanState.createState()

  var message by mutableStateOf("")
  var progress by mutableStateOf("")
  /**
   * Kept as text and parsed with toInt() when generating, so non-numeric input fails there.
   */
  var durationMinutes by mutableStateOf("30")
  var withSleepSessions by mutableStateOf(true)
  var withEvents by mutableStateOf(true)
  var withSnoreEvents by mutableStateOf(false)
  var withWeight by mutableStateOf(true)
  var withRecordings by mutableStateOf(true)
  var randomizeDates by mutableStateOf(false)
  var keepExisting by mutableStateOf(true)

  var uploading by mutableStateOf(false)

  var filter by mutableStateOf("")
  var skipWeight by mutableStateOf(false)

  override var isExpanded: Boolean
    get() = timer.isExpanded
    set(expanded) {
      timer.isExpanded = expanded
    }

  override fun reset() {
    timer.reset()
  }

  override var isVisible: Boolean
    get() = timer.isVisible
    set(value) {
      timer.isVisible = value
    }
}
