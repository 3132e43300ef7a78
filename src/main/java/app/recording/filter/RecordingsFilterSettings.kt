/*
 * Holds an immutable set of recording filter criteria: a time window, a date range, a bit mask of
 * volume levels and a flag for hiding non-snoring recordings; every with method returns a changed
 * copy instead of mutating.
 */
package app.recording.filter

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class RecordingsFilterSettings(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val startDate: LocalDate,
    val endDate: LocalDate,
    // Bit mask of the volume levels to show
    val volumesToShow: Int = 15,
    val hideNotSnoring: Boolean = false
) {
    fun withHideNotSnoring(newHideNotSnoring: Boolean) = copy(hideNotSnoring = newHideNotSnoring)

    fun withStartDate(newStartDate: LocalDate) = copy(startDate = newStartDate)

    fun withEndDate(newEndDate: LocalDate) = copy(endDate = newEndDate)

    fun withVolumesEnabled(volumeToEnable: Int) =
        copy(volumesToShow = volumesToShow.or(volumeToEnable))

    /**
     * Clears the given bits by ANDing with their inverse, so bits outside the argument stay as
     * they were.
     */
    fun withVolumesDisabled(volumeToEnable: Int) =
        copy(volumesToShow = volumesToShow.and(volumeToEnable.inv()))

    fun withStartTime(newStartTime: LocalTime) = copy(startTime = newStartTime)

    fun withEndTime(newEndTime: LocalTime) = copy(endTime = newEndTime)


    /**
     * True only when every bit of volumeLevel is set, e.g. mask 0b1010 gives true for 0b0010 but
     * false for 0b0011; a level of 0 is always shown.
     */
    fun isVolumeShown(volumeLevel: Int) : Boolean {
        return (volumesToShow.and(volumeLevel) == volumeLevel)
    }
}
