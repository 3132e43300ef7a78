/*
 * Turns a SleepInfluence into display state for a note tile. A missing id or title becomes an
 * empty string so the non-null fields can always be filled. The image reference comes from the
 * influence's toLabel extension, and selection is supplied by the caller.
 */
package ui.renlefen

import app.ext.toLabel
import bm.Destination
import com.lanvolio.app.data.SleepInfluence

data class SleepNoteTileUiState(
    val id: String,
    val title: String,
    val imageRef: Destination,
    val selected: Boolean
) {
    companion object {
        fun fromInfluence(influence: SleepInfluence, selected: Boolean): SleepNoteTileUiState {
            val influenceId = influence.id ?: ""
            val influenceTitle = influence.title ?: ""

            return SleepNoteTileUiState(
                id = influenceId,
                title = influenceTitle,
                imageRef = influence.toLabel(),
                selected = selected
            )
        }
    }
}
