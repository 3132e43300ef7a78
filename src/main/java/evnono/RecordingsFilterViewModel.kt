package evnono

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.recording.filter.RecordingsFilterSettings
import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.SessionManager
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.LocalTime as LocalTime2

class RecordingsFilterViewModel(
        private val filterManager: RecordingsFilterManager,
        private val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * This is set only by setSession with a non-null id. The time handlers dereference it with !!,
     * so one of those calls must come first.
     */
    private var session: Session2? = null

    val filterLive: LiveData<RecordingsFilterSettings> = filterManager.filterLive

    fun setSession(sessionId: Long?) {
        if (sessionId != null) {
            session = sessionManager.getSessionById(sessionId)
        }
    }

    fun applySessionFilter(sessionId: Long?) {
        if (sessionId != null) {
            filterManager.setFilterToSession(sessionId)
        } else {
            filterManager.setFilterToToday()
        }
    }

    fun onHideNotSnoringChanged(hideNotSnoring: Boolean) {
        // This needs a filter to have been applied already, or the !! throws.
        filterManager.setFilter(filterLive.value!!.withHideNotSnoring(hideNotSnoring))
    }

    fun onStartDateChanged(year: Int, month: Int, day: Int) {
        val newStartDate = LocalDate2.of(year, month, day)
        if (newStartDate != filterLive.value?.startDate) {
            // A start date after the end date is clamped to the end date, so start never passes
            // end.
            val checkedDate = if (newStartDate.isAfter(filterLive.value?.endDate)) {
                filterLive.value?.endDate
            } else {
                newStartDate
            }
            filterManager.setFilter(filterLive.value?.withStartDate(checkedDate!!)!!)
        }
    }

    fun onEndDateChanged(year: Int, month: Int, day: Int) {
        val newEndDate = LocalDate2.of(year, month, day)
        if (newEndDate != filterLive.value?.endDate) {
            // An end date before the start date is clamped to the start date.
            val checkedDate = if (newEndDate.isBefore(filterLive.value?.startDate)) {
                filterLive.value?.startDate
            } else {
                newEndDate
            }
            filterManager.setFilter(filterLive.value?.withEndDate(checkedDate!!)!!)
        }
    }

    fun onStartTimeChanged(newStartTime: LocalTime2) {
        val oldFilter = filterLive.value!!
        if (newStartTime == oldFilter.startTime) {
            return
        }
        val sessionFixed = session!!
        // Session start time as datetime
        val sessionStartDateTime = sessionFixed.startDateTime.atTime(sessionFixed.startDayStartUtc)
        // Filter end time as datetime
        val endTime = oldFilter.endTime
        // A filter end later than the session's end time must fall on the previous day. For a
        // session from 23:00 to 07:00, an end of 23:30 lands on the start night.
        val filterEndDateTime = if (endTime.isAfter(sessionFixed.endDayStartUtc)) {
            sessionFixed.endLocalDate.minusDays(1).atTime(endTime)
        } else {
            sessionFixed.endLocalDate.atTime(endTime)
        }
        val startDayStart = sessionFixed.startDayStartUtc

        // Actual new filter start time as date time
        // Start times before the session start minus six minutes fall on the next day.
        val filterStartDateTime = if (newStartTime.isBefore(startDayStart.minusMinutes(6))) {
            sessionFixed.startDateTime.plusDays(1).atTime(newStartTime)
        } else {
            sessionFixed.startDateTime.atTime(newStartTime)
        }

        // Going past the filter end is checked before going below the session start, so the end
        // clamp wins.
        if (filterStartDateTime.isAfter(filterEndDateTime)) {
            // Reset the filter if the new start time goes over the filter end time
            filterManager.setFilter(oldFilter.withStartTime(oldFilter.endTime))
        } else if (filterStartDateTime.isBefore(sessionStartDateTime)) {
            // Reset the filter if the new start time goes before the start of the session
            filterManager.setFilter(oldFilter.withStartTime(sessionFixed.startDayStartUtc))
        } else {
            filterManager.setFilter(oldFilter.withStartTime(newStartTime))
        }
    }

    fun onEndTimeChanged(newEndTime: LocalTime2) {
        val oldFilter = filterLive.value!!
        if (newEndTime == oldFilter.endTime) {
            return
        }
        val sessionFixed = session!!
        // Session end time as datetime
        val sessionEndDateTime = sessionFixed.endLocalDate.atTime(sessionFixed.endDayStartUtc)
        // Filter start time as datetime
        val startTime = oldFilter.startTime
        // The stored start time gets no six-minute margin, unlike the new time.
        val filterStartDateTime = if (startTime.isBefore(sessionFixed.startDayStartUtc)) {
            sessionFixed.startDateTime.plusDays(1).atTime(startTime)
        } else {
            sessionFixed.startDateTime.atTime(startTime)
        }

        // Actual new filter end time as date time
        // End times after the session end plus six minutes fall on the previous day.
        val filterEndDateTime = if (newEndTime.isAfter(sessionFixed.endDayStartUtc.plusMinutes(6))) {
            sessionFixed.endLocalDate.minusDays(1).atTime(newEndTime)
        } else {
            sessionFixed.endLocalDate.atTime(newEndTime)
        }

        // Going before the filter start is checked first, and only then is the time clamped to the
        // session end.
        if (filterEndDateTime.isBefore(filterStartDateTime)) {
            // Reset the filter if the new end time goes before the filter start time
            filterManager.setFilter(oldFilter.withEndTime(oldFilter.startTime))
        } else if (filterEndDateTime.isAfter(sessionEndDateTime)) {
            // Reset the filter if the new end time goes past the end of the session
            filterManager.setFilter(oldFilter.withEndTime(sessionFixed.endDayStartUtc))
        } else {
            filterManager.setFilter(oldFilter.withEndTime(newEndTime))
        }
    }

    fun setVolumeFilter(volume: Int, enable: Boolean) {
        val currentFilter = filterLive.value
        val filter = if (enable)
            currentFilter?.withVolumesEnabled(volume)
        else
            currentFilter?.withVolumesDisabled(volume)

        // This throws when no filter has been applied yet.
        filterManager.setFilter(filter!!)
    }
}
