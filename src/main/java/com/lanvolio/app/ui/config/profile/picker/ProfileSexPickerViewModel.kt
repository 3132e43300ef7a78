/*
 * Holds the picker's selection against a baseline value, exposes the selection through state, and
 * reports results as events. updateSex sets the baseline, button clicks go through
 * onGenderSelected, and confirm, clear and dismiss each send one event.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.lifecycle.ViewModel
import com.lanvolio.app.service.setting.Gender
import app.events.EventChannel
import app.events.EventChannels

class ProfileSexPickerViewModel : ViewModel(), GenderPickerCallbacks {
    private var sex: Gender? = null

    val state = ProfileSexPickerState()

    val events: EventChannel<ProfileSexPickerEvent> = EventChannels.create()

    /**
     * Stores the caller's value as baseline, so save stays disabled until a different non-null
     * sex is picked.
     */
    fun updateSex(sex: Gender?) {
        this.sex = sex
        onGenderSelected(sex)
    }

    override fun onGenderSelected(sex: Gender?) {
        state.sex = sex
        // With a MALE baseline, picking MALE gives false and FEMALE gives true; null always gives
        // false.
        state.isVisible = sex != null && sex != this.sex
    }

    override fun onDismiss() {
        events.send(ProfileSexPickerEvent.Dismissed)
    }

    override fun onClear() {
        events.send(ProfileSexPickerEvent.UpdateValue(null))
    }

    override fun onConfirm() {
        events.send(ProfileSexPickerEvent.UpdateValue(state.sex))
    }
}
