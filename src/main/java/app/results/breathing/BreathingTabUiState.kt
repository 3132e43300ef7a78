package app.results.breathing

import com.lanvolio.app.model.BreathFlowDataType
import app.sessiondetail.model.BreathFlowSection2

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
)
