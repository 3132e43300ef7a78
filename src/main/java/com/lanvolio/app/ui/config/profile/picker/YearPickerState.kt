package com.lanvolio.app.ui.config.profile.picker

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

class YearPickerState {

    var text: String by mutableStateOf("")

    // String resource of the era label shown next to the year
    var year: Int? by mutableStateOf<Int?>(null)

    /**
     * True whenever the text is not four digits that convert to a year.
     */
    var invalid: Boolean by mutableStateOf(false)

    /**
     * Only true for a valid year that differs from the one passed to setYear.
     */
    var changed: Boolean by mutableStateOf(false)
}
