/*
 * Immutable data for one top-section entry, with no description and a Default state unless given.
 */
package influences.component

import com.lanvolio.feature.influences.component.InfluenceItemUiState
import bm.Destination
import app.text.ref.TextRef

data class InfluenceTopSectionUiState(
    val id: String,
    val icon: Destination,
    val text: TextRef,
    val description: String? = null,
    val state: InfluenceItemUiState = InfluenceItemUiState.Default
)
