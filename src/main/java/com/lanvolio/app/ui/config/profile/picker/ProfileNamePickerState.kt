package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The state of the name picker.
 */
class ProfileNamePickerState {
    /**
     * The current text of the input field.
     */
    var text: String by mutableStateOf("")
    /**
     * Set by the view model: true only while the text differs from the name given at
     * initialization; starts false.
     */
    var changed: Boolean by mutableStateOf(false)
}
