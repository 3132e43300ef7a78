package telrirel

import com.lanvolio.app.ui.telrirel.IconState

/**
 * One entry of BreathingInfoBottomSheetItem.dataItems: icon plus title and description resources.
 */
data class BreathingInfoDataItem(
    val icon: IconState,
    val titleResId: Int,
    val descriptionResId: Int,
)
