/*
 * Events a measurement picker sends: a weight change with a tracking flag, a length change, a
 * Google Fit permission request, and dismissal; each also implements DeepLinkHandler.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import deeplink.DeepLinkHandler

sealed class ProfileMeasurementPickerEvent : DeepLinkHandler {
    data class WeightChanged(
        val weight: Weight?,
        val trackingEnabled: Boolean
    ) : ProfileMeasurementPickerEvent()

    data class LengthChanged(val length: Length?) : ProfileMeasurementPickerEvent()
    data object RequestGoogleFitPermission : ProfileMeasurementPickerEvent()
    data object Dismissed : ProfileMeasurementPickerEvent()
}
