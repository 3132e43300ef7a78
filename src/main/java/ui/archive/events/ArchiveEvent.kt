/*
 * Models archive screen inputs: item and remove taps carrying the item, close and archived taps,
 * and confirming or dismissing a removal.
 */
package ui.archive.events

import influences.component.InfluenceTopSectionUiState

sealed interface ArchiveEvent {
    data class ItemClicked(val item: InfluenceTopSectionUiState) : ArchiveEvent
    data class RemoveClicked(val item: InfluenceTopSectionUiState) : ArchiveEvent
    data object CloseClicked : ArchiveEvent
    data object ArchivedClicked : ArchiveEvent
    data object RemoveConfirmed : ArchiveEvent
    data object RemoveDismissed : ArchiveEvent
}
