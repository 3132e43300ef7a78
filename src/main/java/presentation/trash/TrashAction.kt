/*
 * Lists the user actions the trash screen can emit: closing, restoring or deleting an item, and
 * dismissing or confirming a deletion.
 */
package presentation.trash

import influences.component.InfluenceTopSectionUiState

interface TrashAction {
    data object CloseClicked : TrashAction

    data class RestoreClicked(
        val item: InfluenceTopSectionUiState
    ) : TrashAction

    data class DeleteClicked(
        val item: InfluenceTopSectionUiState
    ) : TrashAction

    data object DeleteDismissed : TrashAction

    /**
     * Confirmation carries the item itself, while a dismissal carries none.
     */
    data class DeleteConfirmed(
        val item: InfluenceTopSectionUiState
    ) : TrashAction
}
