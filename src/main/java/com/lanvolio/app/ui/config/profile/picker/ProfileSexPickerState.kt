/*
 * Compose-observable picker state: the highlighted sex, and isVisible, which the sheet uses as its
 * save-enabled flag.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.Gender

class ProfileSexPickerState {
    var sex by mutableStateOf<Gender?>(null)
    var isVisible by mutableStateOf(false)
}
