package app.cyrera

import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.custom.CyreRaTab
import vw.toUiDelegate
import mvi.UiState
import y2.d_2

sealed interface InfluenceState2 : UiState {
    data object Loading : InfluenceState2

    /**
     * selectedIcon defaults to the icon from type's UI delegate.
     */
    data class Data(
        val type: InfluenceType,
        val editing: Boolean = false,
        val icons: List<d_2> = listOf(),
        val label: String = "",
        val description: String = "",
        val selectedIcon: d_2 = type.toUiDelegate().icon(),
        val tab: CyreRaTab = CyreRaTab.Icon,
        val showArchiveConfirmation: Boolean = false,
    ) : InfluenceState2 {
        /**
         * This is a body property, so it is left out of equals and copy, and is recomputed from
         * label on every construction.
         */
        val labelPresent = label.isNotBlank()
    }
}
