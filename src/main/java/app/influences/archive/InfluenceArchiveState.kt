/*
 * Immutable screen state for one influence type, holding its archived items and a progress flag.
 */
package app.influences.archive

import app.widget.BooleanState
import com.lanvolio.domain.features.influences.entities.InfluenceType
import influences.component.InfluenceTopSectionUiState
import mvi.UiState

/**
 * Only type is required; items start empty and deleteConfirmation starts null.
 */
data class InfluenceArchiveState(
    val type: InfluenceType,
    val items: List<InfluenceTopSectionUiState> = emptyList(),
    val deleteConfirmation: InfluenceTopSectionUiState? = null,
    val progressBoxState: BooleanState = BooleanState.createState(),
) : UiState
