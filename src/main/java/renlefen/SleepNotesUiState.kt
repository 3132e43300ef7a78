/*
 * Immutable state holding a list of sleep notes, empty by default.
 */
package renlefen

import com.lanvolio.app.data.BaseIconEntity

data class SleepNotesUiState(
  val sleepNotes: List<BaseIconEntity> = emptyList()
) {
  fun withSleepNotes(sleepNotes: List<BaseIconEntity>) = SleepNotesUiState(
    sleepNotes = sleepNotes
  )
}
