/*
 * Declares handlers for choosing a SettingItem option, dismissing, confirming and clearing.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.SettingItem

interface OptionPickerCallbacks {

    fun onOptionSelected(selected: SettingItem)

    fun onDismiss()

    fun onConfirm()

    fun onClear()
}
