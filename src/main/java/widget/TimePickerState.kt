/*
 * Holds the selection of a scrolling hour and minute picker. The chosen time lives in Compose
 * state, while hourIndex and minuteIndex keep positions in list indices that start from 500 and
 * are read back to values through getWrapped. Selecting a row stores its index and rewrites one
 * field of the time, keeping the other. Reading goes the other way: nearestIndex walks outward
 * from the stored index to find a row showing a given value, so the result stays next to the
 * current position. An optional locked hour range is turned into list indices the same way.
 */
package widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import time.HoursRange
import time.Time
import util.getWrapped

open class TimePickerState(
    initialTime: Time,
    val minutesStep: Int = 1,
    private val config: TimeFormat = TimeFormat.Time(true),
    val isContentVisible: Boolean = true,
    val resetStateSmoothScrolling: Boolean = true,
) {
    //Assoc the real time value to hours frequency
    private val hours = IntArray(24) { it }
    /**
     * In 12-hour mode each display row holds Time.of(hour, 0).getHours12(), while the hours array
     * stays 0..23, so selections still store 24-hour values.
     */
    val displayHours = if (!config.is24Hour) IntArray(24) { Time.of(it, 0).getHours12() } else hours

    /**
     * Minutes shown are the multiples of minutesStep below 60: step 15 gives 60 / 15 = 4 entries,
     * namely 0, 15, 30 and 45.
     */
    private val minuteValues = derivedStateOf {
        val minuteSize = 60 / minutesStep
        IntArray(minuteSize) { index -> index * minutesStep }
    }


    /**
     * Must come after hours and minuteValues are initialized, because both lookups read them; 500
     * is the origin the search starts from.
     */
    internal var hourIndex = nearestHourIndex(initialTime.getHours(), 500)
    internal var minuteIndex = indexOfMinutes(initialTime.getMinutes(), 500)


    private val selectedTime = mutableStateOf(initialTime)

    private val thumbSize = mutableStateOf(8.dp)
    /**
     * Returns the raw Float of the 8.dp thumb size, not a Dp.
     */
    fun getThumbSize() = thumbSize.value.value

    private val lockedRange = mutableStateOf<HoursRange?>(null)
    /**
     * Shifts the locked range by the gap between the list index nearest its start hour and that
     * hour, which puts it in list-index terms. Only lockedRange is snapshot state here, so
     * changing the plain hourIndex alone does not recompute it.
     */
    private val validRange = derivedStateOf {
        lockedRange.value?.let { it.toIntRange(indexOfHours(it.start) - it.start) }
    }

    fun getConfig() = config
    fun getValidRange() = validRange.value
    fun getLockedRange() = lockedRange.value
    fun isRestState() = resetStateSmoothScrolling

    fun setLockedRange(range: HoursRange?) {
        lockedRange.value = range
    }
    fun getTime(): Int = getTimeValue()
    fun getHours(): Int = Time(getTime()).getHours()
    fun getMinutes(): Int = Time(getTime()).getMinutes()
    /**
     * Keeps the current minutes and replaces only the hour; setMinutes mirrors this for the
     * minutes.
     */
    fun setHours(hours: Int) {
        val time = Time.of(hours, Time(getTime()).getMinutes())
        setSelectedTime(time.time)
    }

    fun setMinutes(minutes: Int) {
        val time = Time.of(Time(getTime()).getHours(), minutes)
        setSelectedTime(time.time)
    }

    fun setSelectedTime(time: Int) {
        selectedTime.value = Time(time)
    }

    fun getTimeValue(): Int = selectedTime.value.time
    fun getMinuteValues() = minuteValues.value
    fun getHourLabel(index: Int) = labels[displayHours.getWrapped(index)]
    /**
     * Minute labels always use twoDigitStrings; only the hour labels switch with the format.
     */
    fun getMinuteLabel(index: Int) = BasicTimePickerDefaults.twoDigitStrings[getMinuteValues().getWrapped(index)]

    private val labels = when (config) {
        is TimeFormat.Time -> BasicTimePickerDefaults.twoDigitStrings
        is TimeFormat.Duration -> BasicTimePickerDefaults.plainStrings
    }

    fun is24Hours() = config.is24Hour

    fun nearestHourIndex(hours: Int, originIndex: Int): Int {
        val start = originIndex // Posição inicial na lista
        return this.hours.nearestIndex(hours, 1, 24, start)
    }

    fun indexOfMinutes(minutes: Int, originIndex: Int): Int {
        val start = originIndex

        val step = getMinuteValues().nearestIndex(minutes, minutesStep, 60, start)
        return step
    }

    fun indexOfHours(hours: Int = getHours()): Int {
        // Uses the last selected hourIndex as the origin, so the match returned is the one nearest
        // the list's current position.
        val hourIndex = nearestHourIndex(hours, this.hourIndex)
        return hourIndex
    }

    fun currentMinuteIndex(): Int {
        val minuteIndex = indexOfMinutes(getMinutes(), this.minuteIndex)
        return minuteIndex
    }

    override fun toString(): String {
        return "TimePickerState(time=${getHours()}:${getMinutes().toString().padStart(2,'0')}, iH:${hourIndex}, iM:${minuteIndex}, lockH:${getLockedRange()}, lockI:${getValidRange()})"
    }

    open fun isVisible() = isContentVisible


    /**
     * Both stay null until setHoursAndMinutesState is called; this class only stores them.
     */
    var hoursState: LazyListState? = null
    var minutesState: LazyListState? = null

    fun setHoursAndMinutesState(hoursState: LazyListState, minutesState: LazyListState) {
        this.hoursState = hoursState
        this.minutesState = minutesState
    }

    fun selectHour(index: Int) {
        // Keeps the raw index so that later nearest-index searches start from it; only the hour
        // value is derived through getWrapped.
        hourIndex = index
        setHours(hours.getWrapped(hourIndex))
    }
    fun selectMinute(index: Int) {
        minuteIndex = index
        setMinutes(getMinuteValues().getWrapped(minuteIndex))
    }

    /**
     * Class to choose the format time and duration of views.
     */
    sealed interface TimeFormat {
        data class Duration(val hourLabel: String = "h", val minuteLabel: String = "m",) : TimeFormat

        data class Time(val is24Hours: Boolean) : TimeFormat {
            override val is24Hour: Boolean
                get() = is24Hours
        }

        /**
         * Defaults to true, so Duration is always treated as 24-hour and displayHours stays 0..23.
         */
        val is24Hour: Boolean
            get() = true
    }

    companion object {
        // Searches outward from originIndex for the nearest index whose wrapped value matches value % moduloMaxValue
        fun IntArray.nearestIndex(
            value: Int,
            moduloStep: Int,
            moduloMaxValue: Int,
            originIndex: Int
        ): Int {
            if (getWrapped(originIndex) == value) return originIndex
            // The loop compares value % moduloMaxValue, so hour 25 with modulo 24 is searched as
            // 1.
            for (index in 1..this.size) {
                // The lower neighbour is tried before the upper one, so on a tie the lower index
                // wins; the lower probe is clamped at 0 for the lookup.
                if (value % moduloMaxValue == getWrapped((originIndex - index).coerceAtLeast(0))) return (originIndex - index)
                if (value % moduloMaxValue == getWrapped(originIndex + index)) return (originIndex + index)
            }
            // When nothing matches, for example minute 13 against 0, 15, 30 and 45, the origin
            // index is returned unchanged.
            return originIndex
        }
    }
}
