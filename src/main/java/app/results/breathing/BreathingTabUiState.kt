package app.results.breathing

import com.lanvolio.app.model.BreathFlowDataType
import app.sessiondetail.model.BreathFlowSection2
import com.lanvolio.app.overlay.OverlayStatus

/**
 * A null selectedBreathingType means no type is selected; a non-null bottomSheet names the type
 * whose sheet is open.
 */
data class BreathingTabUiState(
    val items: List<BreathFlowSection2>,
    val selectedBreathingType: BreathFlowDataType? = BreathFlowDataType.BreathFlow,
    val bottomSheet: BreathFlowDataType? = null,
    val purchaseOverlayVisible: Boolean = false,
    val demoDataVisible: Boolean = false,
    val noDataVisible: Boolean = false,
    val betaFeedbackVisible: Boolean = false,
) {
    /** The overlay the tab shows when no purchase overlay covers it: no data before demo data. */
    val status: OverlayStatus
        get() = when {
            noDataVisible -> OverlayStatus.NoData
            demoDataVisible -> OverlayStatus.DemoData
            else -> OverlayStatus.None
        }
}
