/*
 * Observable Compose state for a picker's selectable options: the option list, the current choice,
 * a loading flag and nullable feet and inches values.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.service.setting.SettingItem

class PickerOptionsState {
    var feet: Int? by mutableStateOf(null)
    var inches: Int? by mutableStateOf(null)
    var selectedOption: SettingItem? by mutableStateOf(null)
    var options: List<SettingItem> by mutableStateOf(emptyList())
    var loading: Boolean by mutableStateOf(false)
}
