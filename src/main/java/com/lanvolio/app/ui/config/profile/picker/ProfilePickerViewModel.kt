/*
 * Keeps a single PickerOptionsState that showPicker fills and onOptionSelected updates. Confirm,
 * clear and dismiss only send ProfileMeasureAction events on the channel that getEvents exposes,
 * leaving the state as it is.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.service.setting.SettingItem

/**
 * The view model of a single-choice profile picker: its state holds the title (feet) and
 * subtitle (inches) resources, the options and the selection.
 */
class ProfilePickerViewModel : ViewModel(), OptionPickerCallbacks {

    private val state = PickerOptionsState()

    private val events = EventChannels.create<ProfileMeasureAction>()

    fun getPickerState(): PickerOptionsState = state

    fun getEvents(): EventChannel<ProfileMeasureAction> = events

    fun showPicker(titleRes: Int, options: List<SettingItem>, selected: SettingItem?, subtitleRes: Int?) {
        state.feet = titleRes
        state.inches = subtitleRes
        state.options = options
        state.selectedOption = selected
    }

    override fun onOptionSelected(selected: SettingItem) {
        // Only the state changes here; nothing is sent until onConfirm.
        state.selectedOption = selected
    }

    override fun onDismiss() {
        events.send(ProfileMeasureAction.Dismissed)
    }

    override fun onConfirm() {
        // Sends whatever is selected, which is null if showPicker was given no selection and none
        // was picked since.
        events.send(ProfileMeasureAction.UpdateValue(state.selectedOption))
    }

    override fun onClear() {
        // Uses the same event type as a confirm with nothing selected, so a receiver cannot tell
        // the two apart.
        events.send(ProfileMeasureAction.UpdateValue(null))
    }
}
