/*
 * Models the custom influence screen's state: Loading first, then Data holding the influence type,
 * form fields, icon choices, active tab and archive-confirmation flag.
 */
package app.cyrera

import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.custom.CustomInfluenceTab
import vw.toUiDelegate
import mvi.UiState
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface CustomInfluenceUiState : UiState {
    data object Loading : CustomInfluenceUiState

    /**
     * When no selectedIcon is passed, it defaults to the painter of type's UI delegate.
     */
    data class Data(
        val type: InfluenceType,
        val editing: Boolean = false,
        val icons: List<ImageVector> = listOf(),
        val label: String = "",
        val description: String = "",
        val selectedIcon: ImageVector = type.toUiDelegate().painter,
        val tab: CustomInfluenceTab = CustomInfluenceTab.Icon,
        val showArchiveConfirmation: Boolean = false,
    ) : CustomInfluenceUiState {
        /**
         * Computed once per instance, so copy() with a new label recomputes it; a label of only
         * spaces gives false.
         */
        val labelPresent = label.isNotBlank()
    }
}
