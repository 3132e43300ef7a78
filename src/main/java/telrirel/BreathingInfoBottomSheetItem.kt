/*
 * Resource IDs and data rows that describe one breathing info sheet, where the wellness text is
 * optional.
 */
package telrirel

data class BreathingInfoBottomSheetItem(
    val titleResId: Int,
    val descriptionResId: Int,
    val wellnessResId: Int?,
    val caveatResId: Int,
    val warningResId: Int,
    val classificationResId: Int,
    val dataDescriptionResId: Int,
    val dataItems: List<BreathingInfoDataItem>,
)
