/*
 * Holds the Compose snapshot state for one measure picker dialog: the value it was opened with,
 * the raw text of its two input fields, the active unit system, and the validation and sync flags.
 * The view model writes all of it, and the UI reads it.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.widget.MeasureSystem
import app.widget.ValueHolder

/**
 * UI state for the profile measure picker. Holds the dialog to show via ValueHolder
 * and exposes whether any of the inputs is invalid.
 */
class MeasurePickerState : ValueHolder by ValueHolder.create() {

    sealed class ProfileMeasureValue {
        data class Height(val height: Length?) : ProfileMeasureValue()
        data class Weight(val weight: com.lanvolio.app.service.setting.Weight?, val trackingEnabled: Boolean) : ProfileMeasureValue()
    }

    /**
     * This is the baseline the dialog was opened with, and fresh input is compared against it to
     * decide whether anything changed. It defaults to an empty height.
     */
    var measureState: ProfileMeasureValue by mutableStateOf(ProfileMeasureValue.Height(null))
    var primaryText: String by mutableStateOf("")
    /**
     * Only imperial height uses this field, for inches; every other mode keeps it empty.
     */
    var secondaryText: String by mutableStateOf("")
    var measureSystem: MeasureSystem by mutableStateOf(MeasureSystem.Imperial)
    var primaryInvalid: Boolean by mutableStateOf(false)
    var secondaryInvalid: Boolean by mutableStateOf(false)
    var submitEnabled: Boolean by mutableStateOf(false)
    var metric: Boolean by mutableStateOf(false)
    var settingsSynced: Boolean by mutableStateOf(false)
    var trackingEnabled: Boolean by mutableStateOf(false)

    /**
     * Recomputed only when either flag changes, so readers recompose just when the combined result
     * flips.
     */
    val hasError: Boolean by derivedStateOf { primaryInvalid || secondaryInvalid }
}
