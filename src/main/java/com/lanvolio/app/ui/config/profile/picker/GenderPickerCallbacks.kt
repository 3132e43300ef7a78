/*
 * Declares handlers for choosing a nullable Gender, dismissing, confirming and clearing.
 */
package com.lanvolio.app.ui.config.profile.picker

import com.lanvolio.app.service.setting.Gender

interface GenderPickerCallbacks {

    fun onGenderSelected(sex: Gender?)

    fun onDismiss()

    fun onConfirm()

    fun onClear()
}
