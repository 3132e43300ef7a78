/*
 * Sealed set of events a handler can match exhaustively with when: description, label and icon
 * changes, save, close, tab selection, and an archive click with its confirm and dismiss
 * follow-ups.
 */
package app.influence.event

import com.lanvolio.feature.influences.custom.CustomInfluenceTab
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface InfluenceEvent {
    data object SaveClicked : InfluenceEvent
    data class DescriptionChanged(val text: String) : InfluenceEvent
    data class LabelChanged(val text: String) : InfluenceEvent
    data class IconClicked(val icon: ImageVector) : InfluenceEvent
    data object CloseClicked : InfluenceEvent

    data object ArchiveClicked : InfluenceEvent
    data object ArchiveConfirmed : InfluenceEvent
    data object ArchiveDismissed : InfluenceEvent

    data class TabClicked(val tab: CustomInfluenceTab) : InfluenceEvent
}
