/*
 * Keeps the calendar filter in LiveData, which starts in kilograms unless the merged profile's
 * weight is in pounds; setCalendarFilter replaces it and notifies observers of
 * getCalendarFilterLiveData.
 */
package calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filter.CalendarFilter
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.Weight

class CalendarFilterViewModel(private val userDataRepository: UserDataRepository) {

    private val mutableCalendarFilter = MutableLiveData(
        CalendarFilter(
            weightInKg = userDataRepository.getMergedProfile().weight !is Weight.LBS
        )
    )

    private val calendarFilter: LiveData<CalendarFilter> = mutableCalendarFilter

    /**
     * Not null, since the LiveData starts with a value and only receives non-null filters.
     */
    fun getCurrentCalendarFilter(): CalendarFilter = mutableCalendarFilter.value!!

    fun getCalendarFilterLiveData(): LiveData<CalendarFilter> = calendarFilter

    fun setCalendarFilter(calendarFilter: CalendarFilter) {
        mutableCalendarFilter.value = calendarFilter
    }
}
