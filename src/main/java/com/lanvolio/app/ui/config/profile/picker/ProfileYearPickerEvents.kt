package com.lanvolio.app.ui.config.profile.picker

/** The year-of-birth picker sheet's actions; YearPickerViewModel handles them. */
interface ProfileYearPickerEvents {
    fun onDismiss()
    fun onDelete()
    fun onSave()
    fun onYearChanged(year: String)
}
