/*
 * Maps an influence row's state to its trailing UI element and to the event fired when the row
 * itself is tapped. Both functions are exhaustive whens over the same four states, so adding a
 * state requires updating both.
 */
package influences.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.influences.mvi.InfluencesEvent
import badge.Badge
import com.lanvolio.feature.influences.model.InfluenceUiState
import com.lanvolio.feature.influences.model.InfluenceUiState.State
import influences.R
import influences.component.InfluenceRowDefaults

@Composable
fun InfluenceRowEndItem(item: InfluenceUiState, onAction: (InfluencesEvent) -> Unit) =
  when (item.state) {
    // Only the Default state puts an action in the trailing slot: tapping the add button sends
    // AddInfluence for this item.
    State.Default -> InfluenceRowDefaults.AddIconButton(
      onClick = { onAction(InfluencesEvent.AddInfluence(item)) },
    )

    State.Added -> InfluenceRowDefaults.AddedLabel()
    // The GalvoNia states show a badge labelled from string resources instead of a button.
    State.GalvoNiaDownload -> Badge(stringResource(R.string.DownloadLabel))
    State.GalvoNiaSync -> Badge(stringResource(R.string.SyncLabel))
  }

/**
 * Picks the event for a tap on the row, which is separate from the trailing add button.
 */
fun InfluenceUiState.toAction() =
  when (state) {
    // Default and Added both open info for this item; the GalvoNia states send events that carry
    // no item.
    State.Default, State.Added -> InfluencesEvent.ShowInfo(this)
    State.GalvoNiaDownload -> InfluencesEvent.GalvoNiaDownload
    State.GalvoNiaSync -> InfluencesEvent.GalvoNiaSync
  }
