package telrirel

import com.lanvolio.app.ui.telrirel.IconState

/**
 * One entry of TelriRelBottomSheetItem.dataItems: icon plus title and description resources.
 */
data class TelriRelDataItem(
    val icon: IconState,
    val titleResId: Int,
    val descriptionResId: Int,
)
