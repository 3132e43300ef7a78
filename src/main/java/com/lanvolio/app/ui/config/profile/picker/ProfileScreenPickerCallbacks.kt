/*
 * Declares the height and weight sheet's callbacks. Raw input arrives as one or two strings
 * through onPickerValueChanged, while saveHeight and saveWeight take typed, nullable Length and
 * Weight values. The weight save also carries the tracking switch.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.widget.MeasureSystem

/** The height and weight picker's actions; ProfileMeasurePickerViewModel handles them. */
interface ProfileScreenPickerCallbacks {
    fun onDismiss()
    fun onPermissionResult(granted: Boolean)
    fun onGoogleFitToggled(enabled: Boolean)
    fun onDelete()
    fun onSave()
    fun onMeasureSystemChanged(measureSystem: MeasureSystem)
    fun onPickerValueChanged(value1: String, value2: String?)
    fun onWeightTrackingToggled(enabled: Boolean)
    fun onFitAuthorizationChanged(granted: Boolean)
    fun saveHeight(length: Length?)
    fun saveWeight(weight: Weight?, trackingEnabled: Boolean)
}
