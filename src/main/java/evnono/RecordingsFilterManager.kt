package evnono

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.recording.filter.RecordingsFilterSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.recordingslist.RecordingListItem
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.LocalTime
import org.threeten.bp.LocalTime as LocalTime2
import org.threeten.bp.ZoneId

/**
 * Holds the current recording filter and applies it to recording lists.
 */
class RecordingsFilterManager(
        private val sessionManager: SessionManager,
) {

    private val mutableFilter = MutableLiveData<RecordingsFilterSettings>()
    private lateinit var filter: RecordingsFilterSettings
    val filterLive: LiveData<RecordingsFilterSettings> = mutableFilter

    internal fun filterRecordings(recordingList: List<RecordingListItem.RecordingItem>): List<RecordingListItem.RecordingItem> {
        // Read once up front, so an unset filter fails even for an empty list
        val filter = filter
        // The kept items stay in their input order.
        return mutableListOf<RecordingListItem.RecordingItem>().apply {
            for (item in recordingList) {
                // Check if the recording end time is hidden
                val endTime = item.sample.endTimeSeconds.withDayOffset(0)
                val startTime = filter.startTime
                val endTimeFilter = filter.endTime
                // A start later than the end means the window wraps past midnight. For
                // 22:00–06:00, 23:30 and 05:00 are shown and 12:00 is hidden. Both bounds are
                // inclusive.
                val isEndTimeShown = if (startTime.isAfter(endTimeFilter)) {
                    !endTime.isBefore(startTime) || !endTime.isAfter(endTimeFilter)
                } else !endTime.isBefore(startTime) && !endTime.isAfter(endTimeFilter)

                // Check if the recording date is hidden
                val sessionDate = item.sample.endDayStart
                // The date range is inclusive at both ends.
                val isDateShown = !filter.endDate.isBefore(sessionDate) && !filter.startDate.isAfter(sessionDate)

                // Check if the recording volume is hidden
                val isVolumeShown = filter.isVolumeShown(item.volumeLevel)
                // Recordings with an excludedCount of exactly 1 are dropped only while
                // hideNotSnoring is set.
                val isNotSnoringRecording = item.excluded == 1
                if (isEndTimeShown && isDateShown && isVolumeShown && (!isNotSnoringRecording || !filter.hideNotSnoring)) {
                    add(item)
                }
            }
        }
    }

    fun setFilter(filterSettings: RecordingsFilterSettings) {
        applyFilter(filterSettings)
    }

    fun setFilterToToday() {
        // The dates run from the last session's start to the current session's start. Each falls
        // back to today when that session is null. The times cover the whole day up to 23:59:59.
        val sessionStart = sessionManager.lastSession?.startDateTime ?: LocalDate2.now()
        val sessionEnd = sessionManager.currentSession?.startDateTime ?: LocalDate2.now()
        applyFilter(RecordingsFilterSettings(LocalTime2.of(0, 0), LocalTime2.of(23, 59, 59), sessionStart, sessionEnd))
    }

    fun setFilterToSession(sessionId: Long) {
        val session = sessionManager.getSessionById(sessionId)
        applyFilter(
                RecordingsFilterSettings(
                        session.startDayStartUtc,
                        session.endDayStartUtc,
                        session.startDateTime,
                        session.endLocalDate,
                )
        )
    }

    /**
     * The field and the LiveData are always set together, so filterRecordings and observers see
     * the same filter. The setter must run on the main thread.
     */
    private fun applyFilter(filter: RecordingsFilterSettings) {
        this.filter = filter
        mutableFilter.value = filter
    }
}

/**
 * A recording row's times as the filter reads them: the recording's time in epoch seconds (a
 * sample has no length, so its start) and the day its session ends.
 */
private class RecordingTimes(val endTimeSeconds: Long, val endDayStart: LocalDate)

private val RecordingListItem.RecordingItem.sample: RecordingTimes
    get() = RecordingTimes(audioSample.startTimeSeconds, session.endLocalDate)

/** The local time of these epoch seconds, [days] later. */
private fun Long.withDayOffset(days: Int): LocalTime =
    Instant.ofEpochSecond(this).atZone(ZoneId.systemDefault()).plusDays(days.toLong()).toLocalTime()
