package com.lanvolio.app.ui.config.profile.picker

import androidx.lifecycle.ViewModel
import app.events.EventChannels

/**
 * The view model for the name picker.
 */
class ProfileNamePickerViewModel : ViewModel(), ProfileNameEvents {
    /**
     * The name the picker was initialized with.
     */

    private var originalName: String? = null

    /**
     * The read only state of the name picker
     */
    val state = ProfileNamePickerState()

    /**
     * Dispatcher for the view model events
     */
    val events = EventChannels.create<ProfileNamePickerEvent>()

    /**
     * Initialize the picker with the given [name]
     *
     * If the [name] is not null, the input field will be filled with it.
     */
    fun setInitialName(name: String?) {
        originalName = name
        // A null name shows as an empty field, while originalName keeps the null.
        state.text = name ?: ""
        state.changed = false
    }

    /**
     * Should be called when the user changes the input text.
     *
     * Will update the state.
     *
     * @param name The new name.
     */

    override fun onNameChanged(name: String) {
        state.text = name
        // Typing back the original name clears the flag. With a null original, even "" counts as
        // changed, since "" != null.
        state.changed = name != originalName
    }
    /**
     * Dismiss the picker.
     */
    override fun onDismiss() {
        events.send(ProfileNamePickerEvent.Dismissed)
    }

    /**
     * Remove the user's name.
     */
    override fun onDelete() {
        // Null asks the caller to remove the name, unlike saving empty text.
        events.send(ProfileNamePickerEvent.UpdateValue(null))
    }

    /**
     * Save the user's name.
     */
    override fun onSave() {
        // Sends the text exactly as typed, including an empty string.
        events.send(ProfileNamePickerEvent.UpdateValue(state.text))
    }

}
