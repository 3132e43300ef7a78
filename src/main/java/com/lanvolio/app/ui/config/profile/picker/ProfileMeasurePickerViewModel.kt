/*
 * Drives the profile height and weight picker. saveHeight or saveWeight opens it by storing the
 * starting value in MeasurePickerState and filling the text fields. After that, field edits, unit
 * switches and the tracking toggle update that state and recompute whether submit is allowed.
 * onSave parses the fields back into a Length or Weight and sends it as an event, while onDelete
 * sends a null value. Google Fit toggles and permission results go through GoogleFitSync, and its
 * returned state decides which dialog or permission request is shown.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.AppConfig
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.config.profile.picker.MeasurePickerState.ProfileMeasureValue
import com.lanvolio.app.widget.MeasureSystem
import app.events.EventChannels
import app.flow.FlowSettings
import googlefit.GoogleFitSync
import googlefit.GoogleFitSync.SyncState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.shop.alert.ShouldShowNutraCheckUseCase
import app.widget.AlertDialog2
import app.widget.UnitInputValidator
import kotlin.math.roundToInt

class ProfileMeasurePickerViewModel(
    private val settings: AppSettings,
    private val googleFitSync: GoogleFitSync,
    private val userDataRepository: UserDataRepository,
    private val shouldShowNutraCheckUseCase: ShouldShowNutraCheckUseCase,
) : ViewModel(), ProfileScreenPickerCallbacks {

    /**
     * The metric flag is read once here from the app-wide settings when the view model is created.
     */
    val state = MeasurePickerState().apply {
        metric = AppConfig.appSettings.isMetric()
    }
    val events = EventChannels.create<ProfileMeasurementPickerEvent>()

    init {
        // Mirrors the Google Fit integration setting into settingsSynced for as long as
        // viewModelScope is active.
        with(FlowSettings) { settings.stateFlowOf { googleFitIntegrationEnabled } }
            .onEach { state.settingsSynced = it }
            .launchIn(viewModelScope)

        // Each profile emission overwrites the text fields and unit system for the active mode but
        // does not touch measureState or the submit flag. Before saveHeight or saveWeight runs,
        // measureState is the default empty Height, so emissions fill the height fields.
        userDataRepository.getUserProfileFlow()
            .onEach { userProfile ->
                if (isWeightMode()) applyWeightToFields(userProfile.weight)
                if (isHeightMode()) applyHeightToFields(userProfile.height)
            }
            .launchIn(viewModelScope)
    }

    override fun onDismiss() {
        events.send(ProfileMeasurementPickerEvent.Dismissed)
    }

    /**
     * Each GoogleFitSync callback returns the next sync state, which handleGoogleFitResult turns
     * into a dialog, a permission request event or nothing.
     */
    override fun onPermissionResult(granted: Boolean) {
        handleGoogleFitResult(
            googleFitSync.onDataPermissionResult(granted)
        )
    }

    override fun onGoogleFitToggled(enabled: Boolean) {
        handleGoogleFitResult(
            googleFitSync.onEnabledChanged(enabled)
        )
    }

    override fun onDelete() {
        // In weight mode the current tracking toggle is sent along even though the weight is
        // cleared.
        val event = if (isHeightMode()) {
            ProfileMeasurementPickerEvent.LengthChanged(length = null)
        } else {
            ProfileMeasurementPickerEvent.WeightChanged(weight = null, trackingEnabled = state.trackingEnabled)
        }
        events.send(event)
    }

    override fun onSave() {
        // The parsed value is null when the fields do not parse as numbers.
        val event = if (isHeightMode()) {
            ProfileMeasurementPickerEvent.LengthChanged(readHeight())
        } else {
            ProfileMeasurementPickerEvent.WeightChanged(
                weight = readWeight(),
                trackingEnabled = state.trackingEnabled
            )
        }
        events.send(event)
        // The use case is notified only for weight saves, after the event has been sent.
        if (isWeightMode()) shouldShowNutraCheckUseCase.onSetWeight()
    }

    override fun onMeasureSystemChanged(measureSystem: MeasureSystem) {
        // Picking the system that is already active is a no-op, so the value is never converted
        // twice.
        if (state.measureSystem == measureSystem) {
            return
        }

        // The fields are parsed in the old system, converted to the other unit and written back by
        // the apply functions, which set measureSystem from the converted type. Input that does
        // not parse just clears both fields.
        when (state.measureState) {
            is ProfileMeasureValue.Height -> {
                val height = readHeight()
                if (height == null) {
                    state.primaryText = ""
                    state.secondaryText = ""
                } else {
                    when (height) {
                        is Length.IN -> applyHeightToFields(height.toCentimeters())
                        is Length.CM -> applyHeightToFields(height.toInches())
                    }
                }
            }

            is ProfileMeasureValue.Weight -> {
                val weight = readWeight()
                if (weight == null) {
                    state.primaryText = ""
                    state.secondaryText = ""
                } else {
                    when (weight) {
                        is Weight.LBS -> applyWeightToFields(weight.toKg())
                        is Weight.KG -> applyWeightToFields(weight.toLbs())
                    }
                }
            }
        }
        // This is set after conversion because readHeight and readWeight depend on the old system.
        // For non-null values the apply functions have already set it, so this line decides the
        // system only in the cleared case.
        state.measureSystem = measureSystem
        updateSubmitState()
    }

    override fun onPickerValueChanged(value1: String, value2: String?) {
        // Each mode and system pair picks a validator overload that returns invalid flags for the
        // primary and secondary fields; only imperial height passes a second field. Anything
        // unmatched falls to the else branch and counts as valid.
        val (primaryInvalid, secondaryInvalid) = when {
            isHeightMode() && state.measureSystem == MeasureSystem.Imperial ->
                UnitInputValidator.validate(feet = value1, inches = value2)

            isHeightMode() && state.measureSystem == MeasureSystem.Metric ->
                UnitInputValidator.validate(cm = value1)

            isWeightMode() && state.measureSystem == MeasureSystem.Imperial ->
                UnitInputValidator.validate(pounds = value1)

            isWeightMode() && state.measureSystem == MeasureSystem.Metric ->
                UnitInputValidator.validate(kg = value1)

            else -> false to false
        }

        // The flags are stored before updateSubmitState runs because it reads them, and the text
        // is stored even when it is invalid.
        state.primaryInvalid = primaryInvalid
        state.secondaryInvalid = secondaryInvalid
        state.primaryText = value1
        // A null second value, as in single-field inputs, becomes an empty string.
        state.secondaryText = value2 ?: ""
        updateSubmitState()
    }

    override fun onWeightTrackingToggled(enabled: Boolean) {
        // Toggling alone can enable submit, since the tracking flag is part of the weight
        // comparison.
        state.trackingEnabled = enabled
        updateSubmitState()
    }

    override fun onFitAuthorizationChanged(granted: Boolean) {
        handleGoogleFitResult(
            googleFitSync.onFitPermissionResult(granted)
        )
    }

    // Shows the permission dialog or requests the Fit permission, depending on the sync state.
    private fun handleGoogleFitResult(result: GoogleFitSync.SyncState): AlertDialog2? {
        // Only RequiresDataPermission yields a dialog, while RequiresFitPermission asks the screen
        // via an event instead. Because state.value is always overwritten, every other result
        // clears any dialog already showing.
        val dialog = when (result) {
            SyncState.Disabled -> null
            SyncState.Enabled -> null
            SyncState.RequiresDataPermission -> GoogleFitSync.permissionDialog
            SyncState.RequiresFitPermission -> {
                events.send(ProfileMeasurementPickerEvent.RequestGoogleFitPermission)
                null
            }
        }
        state.value = dialog
        return dialog
    }

    fun isHeightMode(): Boolean {
        return state.measureState is ProfileMeasureValue.Height
    }

    fun isWeightMode(): Boolean {
        return state.measureState is ProfileMeasureValue.Weight
    }

    /**
     * Writes a Length into the fields and picks the matching unit system; null clears the fields
     * and falls back to Imperial. For example, Length.CM(172.6f) shows "173" with an empty
     * secondary field.
     */
    private fun applyHeightToFields(length: Length?) {
        if (length == null) {
            state.measureSystem = MeasureSystem.Imperial
            state.primaryText = ""
            state.secondaryText = ""
            return
        }

        when (length) {
            is Length.CM -> {
                state.measureSystem = MeasureSystem.Metric
                state.primaryText = length.value.roundToInt().toString()
                state.secondaryText = ""
            }

            is Length.IN -> {
                state.measureSystem = MeasureSystem.Imperial
                val ftInDecimal = length.toFeetAndInches()
                // Feet are truncated and the inch remainder is rounded, so a pair of 5.0 and 10.6
                // shows "5" and "11".
                val feet = ftInDecimal.first.toInt()
                val inches = ftInDecimal.second.roundToInt()
                state.primaryText = feet.toString()
                state.secondaryText = inches.toString()
            }
        }
    }

    /**
     * Follows the same pattern as heights, but both units fill only the primary field with a
     * rounded whole number; for example, Weight.LBS(154.4f) shows "154".
     */
    private fun applyWeightToFields(weight: Weight?) {
        if (weight == null) {
            state.measureSystem = MeasureSystem.Imperial
            state.primaryText = ""
            state.secondaryText = ""
            return
        }

        when (weight) {
            is Weight.KG -> {
                state.measureSystem = MeasureSystem.Metric
                state.primaryText = weight.value.roundToInt().toString()
                state.secondaryText = ""
            }

            is Weight.LBS -> {
                state.measureSystem = MeasureSystem.Imperial
                state.primaryText = weight.value.roundToInt().toString()
                state.secondaryText = ""
            }
        }
    }

    /**
     * Parses the fields according to measureSystem and returns null when a needed field does not
     * parse. Imperial needs whole feet and numeric inches, so "6" with blank inches yields null,
     * and "5.5" feet also fails toIntOrNull.
     */
    private fun readHeight(): Length? {
        return when (state.measureSystem) {
            MeasureSystem.Metric -> {
                val cm =
                    state.primaryText.toFloatOrNull()
                cm?.let { Length.CM(it) }
            }

            MeasureSystem.Imperial -> {
                val feet = state.primaryText.toIntOrNull()
                feet?.let {
                    val inches = state.secondaryText.toFloatOrNull()
                    inches?.let { Length.IN(feet, inches) }
                }
            }
        }
    }

    /**
     * Only the primary field is read: Metric yields KG and Imperial yields LBS.
     */
    private fun readWeight(): Weight? {
        return when (state.measureSystem) {
            MeasureSystem.Metric -> {
                val kg =
                    state.primaryText.toFloatOrNull()
                kg?.let { Weight.KG(it) }
            }

            MeasureSystem.Imperial -> {
                val lbs =
                    state.primaryText.toFloatOrNull()
                lbs?.let { Weight.LBS(it) }
            }
        }
    }

    /**
     * Opens height mode, and the passed length becomes the baseline that updateSubmitState
     * compares the reparsed fields against.
     */
    override fun saveHeight(length: Length?) {
        state.measureState = ProfileMeasureValue.Height(length)
        applyHeightToFields(length)
        updateSubmitState()
    }

    /**
     * Also seeds trackingEnabled, which is part of both the baseline and every later comparison.
     */
    override fun saveWeight(weight: Weight?, trackingEnabled: Boolean) {
        state.measureState = ProfileMeasureValue.Weight(weight, trackingEnabled)
        state.trackingEnabled = trackingEnabled
        applyWeightToFields(weight)
        updateSubmitState()
    }

    // Submitting is allowed only when the input differs from the initial value and is valid.
    private fun updateSubmitState() {
        // Rebuilds a value from the current fields and compares it with the baseline using equals.
        // For weight the live tracking flag is included. Fields that fail to parse give null,
        // which matches a null baseline, so clearing an empty value leaves submit off.
        val isInitialState =  if (isHeightMode()) {
            ProfileMeasureValue.Height(readHeight()) == state.measureState
        } else {
            ProfileMeasureValue.Weight(readWeight(), state.trackingEnabled) == state.measureState
        }

        state.submitEnabled = !isInitialState && !state.primaryInvalid && !state.secondaryInvalid
    }
}
