/*
 * Declares the user actions the breathing tab can trigger; BreathingTabViewModel implements all of
 * them.
 */
package app.results.breathing

import com.lanvolio.app.model.BreathFlowDataType

interface BreathingTabActions {
    fun requestPurchase()
    fun openBottomSheet(type: BreathFlowDataType)
    fun clearBottomSheet()
    fun requestFeedback()
    fun toggleBreathingType(type: BreathFlowDataType)
}
