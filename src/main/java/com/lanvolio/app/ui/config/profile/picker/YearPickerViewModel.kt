/*
 * Backs a year picker. setYear seeds the state from an existing year, onYearChanged validates
 * typed text and converts it through ThaiYearUseCase, and the save, delete and dismiss handlers
 * send PickerEvent values on the channel. year keeps the seeded value and validYear the last
 * accepted conversion; state.changed compares the two.
 */
package com.lanvolio.app.ui.config.profile.picker

import androidx.lifecycle.ViewModel
import com.lanvolio.app.usecase.ThaiYearUseCase
import app.events.EventChannel
import app.events.EventChannels
import resources.RS

internal class YearPickerViewModel(private val thaiYearUseCase: ThaiYearUseCase) : ViewModel(),
    ProfileYearPickerEvents {

    private val state = YearPickerState()

    private var year: Int? = null

    /**
     * Written only by onYearChanged. onSave sends whatever it holds.
     */
    private var validYear: Int? = null

    private val events = EventChannels.create<PickerEvent>()

    fun getState(): YearPickerState = state

    fun setYear(year: Int?) {
        this.year = year
        state.text = year?.toString().orEmpty()
        // Despite its name, state.year receives a string resource for the era label, and only in a
        // Thai locale.
        state.year = when {
            thaiYearUseCase.isThaiLocale() -> RS.gregorianAd
            else                                    -> null
        }
    }

    fun getEvents(): EventChannel<PickerEvent> = events

    override fun onDismiss() {
        events.send(PickerEvent.Dismissed)
    }

    override fun onDelete() {
        events.send(PickerEvent.UpdateValue(null))
    }

    override fun onSave() {
        events.send(PickerEvent.UpdateValue(validYear))
    }

    override fun onYearChanged(year: String) {
        // Keeps the digits and cuts them to four, so "2,0245" becomes "2024".
        val digits = year.filter { it.isDigit() }.take(4)
        state.text = digits
        if (digits.length == 4) {
            val number = digits.toIntOrNull()
            val valid: Boolean
            if (number != null) {
                val (convertedYear, era) = thaiYearUseCase.resolveEra(number)
                when {
                    // Outside a Thai locale, or when no era is resolved, the previous label stays.
                    thaiYearUseCase.isThaiLocale() && era != null -> {
                        state.year = when (era) {
                            ThaiYearUseCase.Era.BUDDHIST_ERA -> RS.buddhistEra
                            ThaiYearUseCase.Era.GREGORIAN_AD -> RS.gregorianAd
                        }
                    }
                }
                if (convertedYear != null) {
                    validYear = convertedYear
                    valid = true
                } else {
                    validYear = null
                    valid = false
                }
            } else {
                valid = false
            }
            state.invalid = !valid
            // Stays false when the conversion equals the seeded year, so re-entering the original
            // value is not a change.
            state.changed = valid && this.year != validYear
        } else {
            validYear = null
            state.invalid = true
            state.changed = false
        }
    }
}
