/*
 * Backs a recordings list screen: it loads samples from the database off the main thread, wraps
 * each in a list item with a volume level, favourite flag and selection flag, then filters, sorts
 * and groups them under header items and posts the result to LiveData. setSelectedSession chooses
 * between the all-recordings mode (null id) and a single-session mode, and sortMode, the filter
 * and refreshRecordings all branch on that choice. The selection kept in selectedItems is shared
 * by selection changes, delete, share and pin toggling. Each action that changes stored data ends
 * by calling refreshRecordings so the lists are rebuilt.
 */
package com.lanvolio.app.ui.recordingslist

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cloud.audio.AudioSampleDownloader
import app.events.EventChannel
import app.events.EventChannels
import app.resources4.StringRes
import app.snore.models.DbChangeListener
import app.snore.models.Favorite
import app.util2.SuspendableUserActions
import audio.snore.SnoreSettings
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.recordingslist.data.RecordingSortMode
import com.lanvolio.app.usecase.DeleteAudioSampleUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import evnono.RecordingsFilterManager
import timber.log.Timber

internal class SelectedRecordingsViewModel(
    appContext: Context,
    dbHelperProvider: DbHelperSelector,
    sessionManager: SessionManager,
    settings: AppSettings,
    filterManager: RecordingsFilterManager,
    appStateRepository: AppStateRepository,
    audioSampleDownloader: AudioSampleDownloader,
    deleteAudioSampleUseCase: DeleteAudioSampleUseCase,
    favouriteRepository: FavouriteRepository,
    dbChangeListener: DbChangeListener
) : ViewModel(), LifecycleObserver {
    private val context = appContext
    /**
     * Selected items across refreshes; refreshRecordings marks an item selected when its start
     * time matches an entry here.
     */
    private val selectedItems = mutableListOf<RecordingListItem.AudioSample>()
    private val disposables = SuspendableUserActions()
    private val sessionManager = sessionManager
    private val settings = settings
    private val filterManager = filterManager
    private val appStateRepository = appStateRepository
    private val audioSampleDownloader = audioSampleDownloader
    private val deleteAudioSampleUseCase = deleteAudioSampleUseCase
    private val favouriteRepository = favouriteRepository
    private val dbChangeListener = dbChangeListener
    private val dbHelper = dbHelperProvider.dbHelper

    private val _recordings = MutableLiveData<List<RecordingListItem>>()
    internal val recordings: LiveData<List<RecordingListItem>> = _recordings

    /**
     * In all-recordings mode this holds the filtered full list; in session mode it holds only that
     * session's favourites.
     */
    private val _sections = MutableLiveData<List<RecordingListItem>>()
    internal val sections: LiveData<List<RecordingListItem>> = _sections

    private val _confirmVisible = MutableLiveData(false)
    internal val confirmVisibleState: LiveData<Boolean> = _confirmVisible

    private val _cloudAvailable = MutableLiveData(false)
    internal val cloudAvailableState: LiveData<Boolean> = _cloudAvailable

    private val _navigationEvents = EventChannels.create<RecordingsNavigationEvent>()
    internal val navigationEvents: EventChannel<RecordingsNavigationEvent> = _navigationEvents

    private val _hasSelection = MutableLiveData<Boolean>()
    internal val hasSelectionState: LiveData<Boolean> = _hasSelection

    private val _pinEvents = EventChannels.create<RecordingListItem.AudioSample>()
    internal val pinEvents: EventChannel<RecordingListItem.AudioSample> = _pinEvents

    private var selectedSessionId: Long? = null
    /**
     * The stored integers are enum ordinals written by setSortMode, and each mode keeps its own
     * value.
     */
    val sortMode: RecordingSortMode
        get() = if (selectedSessionId == null) {
            RecordingSortMode.values()[settings.sortModeAll2]
        } else {
            RecordingSortMode.values()[settings.sortModeSession2]
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = refreshRecordings(selectedSessionId)

    /**
     * When not showing all recordings, the UI receives a pin event and decides; otherwise the
     * favourite is toggled directly, keyed by the sample's start time in seconds.
     */
    fun onPinButtonClicked(recordingListItem: RecordingListItem.AudioSample, showingAll: Boolean) {
        if (!showingAll) {
            _pinEvents.send(recordingListItem)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                if (recordingListItem.favourite) {
                    favouriteRepository.deleteFavouriteByTimestamp(recordingListItem.sample.startTimeSeconds)
                } else {
                    favouriteRepository.addFavourite(
                        Favorite(
                            timestamp = recordingListItem.sample.startTimeSeconds,
                            sessionId = recordingListItem.session.id
                        )
                    )
                }

                // The list is rebuilt only after the repository write finishes, so the new
                // favourite state is read back.
                withContext(Dispatchers.Main) {
                    refreshRecordings(selectedSessionId)
                }
            }
        }
    }

    sealed class RecordingsNavigationEvent {
        object Dismiss : RecordingsNavigationEvent()
        object LoginRequired : RecordingsNavigationEvent()
    }

    /**
     * Builds one header for the whole list, with the list size as its count, from the first and
     * last samples. For example, 03 Mar to 03 Mar gives "03 Mar", 03 Mar to 07 Mar gives "03 - 07
     * Mar", and 28 Feb to 02 Mar gives "28 Feb - 02 Mar".
     */
    fun addDateRangeHeader(allRecordings: List<RecordingListItem.AudioSample>): List<RecordingListItem> {
        // Only add header if there are samples
        if (allRecordings.isEmpty()) {
            return allRecordings
        }

        val resultingList = mutableListOf<RecordingListItem>().apply { addAll(allRecordings) }
        val start = allRecordings.first().sample
        val end = allRecordings.last().sample
        val title = if (start.startLocalDate == end.startLocalDate) {
            start.startDateTimeUtc.format(DateTimeFormatter.ofPattern("dd MMM"))
        } else {
            if (start.startDateTimeUtc.monthValue == end.startDateTimeUtc.monthValue) {
                start.startDateTimeUtc.format(DateTimeFormatter.ofPattern("dd - ")) +
                    end.startDateTimeUtc.format(DateTimeFormatter.ofPattern("dd MMM"))
            } else {
                start.startDateTimeUtc.format(DateTimeFormatter.ofPattern("dd MMM")) + " - " +
                    end.startDateTimeUtc.format(DateTimeFormatter.ofPattern("dd MMM"))
            }
        }

        val header = RecordingListItem.HeaderItem(title, allRecordings.size)
        resultingList.add(0, header)

        return resultingList
    }

    /**
     * Orders unblocked items before blocked ones and treats every other pair as equal. Because
     * sortedWith is stable, the earlier time or volume order is kept inside each group.
     */
    private fun comparePinnedFirst(item1: RecordingListItem.AudioSample, item2: RecordingListItem.AudioSample): Int {
        return when {
            item1.blocked && !item2.blocked -> 1
            item2.blocked && !item1.blocked -> -1
            else -> 0
        }
    }

    fun sortAndGroupItems(recordingList: List<RecordingListItem.AudioSample>): List<RecordingListItem> {
        var resultingList = recordingList
        val sortMode = sortMode

        // The list is reversed for descending time, and also for ascending time in all-recordings
        // mode for premium users.
        val reversed = (sortMode == RecordingSortMode.TIME_ASCENDING && selectedSessionId == null &&
            appStateRepository.getPremiumState().isPremium()) ||
            sortMode == RecordingSortMode.TIME_DESCENDING

        if (sortMode == RecordingSortMode.VOLUME) {
            resultingList = resultingList.sortedWith(VolumeDescendingComparator())
        } else if (reversed) {
            resultingList = resultingList.reversed()
        }

        // Blocked items move to the end, after the time or volume ordering, so groupByLevel finds
        // them as one trailing run.
        if (appStateRepository.getPremiumState().isPremium()) {
            resultingList = resultingList.sortedWith {
                i1, i2 ->
                comparePinnedFirst(i1, i2)
            }
        }

        // Premium session views get a single date-range header. Every other case is grouped by
        // volume level or by day.
        return if (appStateRepository.getPremiumState().isPremium() && selectedSessionId != null) {
            addDateRangeHeader(resultingList)
        } else if (sortMode == RecordingSortMode.VOLUME) {
            groupByLevel(resultingList)
        } else {
            groupByDate(resultingList)
        }
    }

    /**
     * Walks the list backwards and inserts at index 0, so items keep their input order and each
     * header lands before its run. Trace for dates A,A,B: B starts a run, then A closes it with
     * header(B,1), and at the end header(A,2) is added, giving H(A,2),A,A,H(B,1),B. Only adjacent
     * equal dates are merged. Empty input returns an empty list.
     */
    fun groupByDate(recordings: List<RecordingListItem>): MutableList<RecordingListItem> {
        val resultingList: MutableList<RecordingListItem> = mutableListOf()

        var lastDate: LocalDate? = null
        var currentDate: LocalDate? = null
        var count = 0
        for (recording in recordings.asReversed()) {
            // The items must all be AudioSample, because getLocalDateFromItem casts each one.
            currentDate = getLocalDateFromItem(recording)

            if (lastDate != null && currentDate != lastDate) {
                val date = lastDate.format(DateTimeFormatter.ofPattern("EEE dd MMMM"))
                resultingList.add(0, RecordingListItem.HeaderItem(date, count))
                count = 0
                lastDate = currentDate
            } else {
                lastDate = currentDate
            }
            count++
            resultingList.add(0, recording)
        }

        if (currentDate != null) {
            val formatted = currentDate.format(DateTimeFormatter.ofPattern("EEE dd MMMM"))
            resultingList.add(0, RecordingListItem.HeaderItem(formatted, count))
        }

        return resultingList
    }

    /**
     * Like groupByDate, it walks backwards and inserts at the front. A trailing run of blocked
     * items is collected under one blocked header before level headers begin. Trace for levels 8,
     * 4, 2 with 2 blocked: 2 is added while wasBlocked is true, 4 emits blocked(1) and starts
     * level 4, 8 emits loud(1), and the end adds epic(1). The result is epic, 8, loud, 4, blocked,
     * 2.
     */
    fun groupByLevel(recordings: List<RecordingListItem.AudioSample>): MutableList<RecordingListItem> {
        val resultingList: MutableList<RecordingListItem> = mutableListOf()

        var lastLevel: Int? = null
        var currentLevel: Int? = null
        var count = 0

        // The last item decides whether the walk starts inside the blocked run. Empty input gives
        // false and an empty result.
        var wasBlocked = recordings.reversed().firstOrNull()?.blocked ?: false
        for (recording in recordings.reversed()) {
            if (lastLevel == null && !wasBlocked) {
                lastLevel = recording.volumeLevel
            } else if (((lastLevel != null && recording.volumeLevel != lastLevel)) && !wasBlocked) {
                val formatted = getSortLabel(lastLevel)
                resultingList.add(0, RecordingListItem.HeaderItem(formatted, count))
                count = 0
                lastLevel = recording.volumeLevel
            } else if (wasBlocked && !recording.blocked) {
                val formatted = context.getString(StringRes.blocked_recordings)
                resultingList.add(0, RecordingListItem.HeaderItem(formatted, count))
                count = 0
                wasBlocked = false
                lastLevel = recording.volumeLevel
            }

            count++
            resultingList.add(0, recording)
            currentLevel = recording.volumeLevel
        }

        // currentLevel is still null only when the list was empty, so no header is added then.
        if (currentLevel != null) {
            if (wasBlocked) {
                val formatted = context.getString(StringRes.blocked_recordings)
                resultingList.add(0, RecordingListItem.HeaderItem(formatted, count))
            } else {
                val formatted = getSortLabel(currentLevel)
                resultingList.add(0, RecordingListItem.HeaderItem(formatted, count))
            }
        }

        return resultingList
    }

    /**
     * Only this path applies filterManager; the favourites section in session mode skips it.
     */
    fun filterAndGroup(recordingList: List<RecordingListItem.AudioSample>): List<RecordingListItem> {
        return sortAndGroupItems(filterManager.filterRecordings(recordingList))
    }

    fun setSortMode(recordingSortMode: RecordingSortMode) {
        if (selectedSessionId == null) {
            settings.setSortModeAll(recordingSortMode.ordinal)
        } else {
            settings.setSortModeSession(recordingSortMode.ordinal)
        }
        // The list is rebuilt so the new mode takes effect at once.
        refreshRecordings(selectedSessionId)
    }

    /**
     * Maps the level values produced by intensityToLevel (8, 4, 2, and 1 otherwise) to display
     * labels.
     */
    fun getSortLabel(sortMode: Int): String {
        val resId = when (sortMode) {
            8 -> StringRes.level_epic
            4 -> StringRes.level_loud
            2 -> StringRes.level_mild
            else -> StringRes.level_quiet
        }

        return context.getString(resId)
    }

    private fun getLocalDateFromItem(recording: RecordingListItem): LocalDate {
        recording as RecordingListItem.AudioSample
        // The day is taken in the device's default time zone, so the headers follow local
        // midnight.
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(recording.sample.startTimeSeconds), ZoneId.systemDefault()).toLocalDate()
    }

    fun refreshRecordings(sessionId: Long?) {
        // This runs on a background dispatcher, which is why each result is delivered with
        // postValue.
        viewModelScope.launch(Dispatchers.Default) {
            // Excluded-favourite samples are kept only if their local audio file exists or their
            // quality equals 100.
            val includedFavoriteList = dbHelper.getExcludedFavoriteAudioSamples().filter {
                it.audioSample.audioPath != null && File(it.audioSample.audioPath!!).exists() ||
                    it.audioSample.quality == 100
            }

            if (sessionId == null) {
                val sessions = dbHelper.getSessionMap()
                // Samples whose session id is missing from the session map are dropped before the
                // non-null lookup.
                val pairList = includedFavoriteList
                    .filter { sessions.get(it.audioSample.sessionId) != null }
                    .map { samples ->
                        val session = sessions[samples.audioSample.sessionId]!!
                        RecordingListItem.AudioSample(
                            samples.audioSample,
                            session,
                            intensityToLevel(samples.audioSample.intensity, session.detectionProfile),
                            samples.excluded,
                            sortMode == RecordingSortMode.VOLUME,
                            true,
                            selectedItems.map { it.sample.startTimeSeconds }
                                .contains(samples.audioSample.startTimeSeconds)
                        )
                    }
                    .toList()

                if (appStateRepository.getPremiumState().isPremium()) {
                    _cloudAvailable.postValue(true)
                    // Only the three highest session ids stay unblocked. For example, with keys 5,
                    // 9, 12 and 20, the samples from session 5 become blocked.
                    val sessionIdLatest = sessions.keys.sortedDescending().take(3)
                    pairList.forEach { it.blocked = !sessionIdLatest.contains(it.sample.sessionId) }
                }

                _sections.postValue(filterAndGroup(pairList))
            } else {
                // Maps start time to excluded state; a session sample counts as favourite when its
                // start time appears here.
                val timestampList = includedFavoriteList.map { it.audioSample.startTimeSeconds to it.excluded }.toMap()

                val session = dbHelper.getSessionById(sessionId)
                val pairList = dbHelper.getExcludedAudioSamplesForSession(sessionId).map {
                    RecordingListItem.AudioSample(
                        it.audioSample,
                        session!!,
                        intensityToLevel(it.audioSample.intensity, session.detectionProfile),
                        it.excluded,
                        false,
                        timestampList.containsKey(it.audioSample.startTimeSeconds),
                        selectedItems.map { it.sample.startTimeSeconds }
                            .contains(it.audioSample.startTimeSeconds)
                    )
                }.toList()
                if (appStateRepository.getPremiumState().isPremium()) {
                    // For premium users, samples not returned by limitSamples are marked blocked.
                    val limitSamples = sessionManager.limitSamples(pairList.map { it.sample }, true)
                    pairList.forEach { it.blocked = !limitSamples.contains(it.sample) }
                }

                _recordings.postValue(filterAndGroup(pairList))

                // The favourites row uses sortAndGroupItems directly, so it ignores the active
                // filter.
                _sections.postValue(sortAndGroupItems(pairList.filter { it.favourite }))
            }
        }
    }

    /**
     * Unchecking removes every selected entry with the same start time. Checking adds the item
     * only if the list does not already contain it.
     */
    fun onSelectionChanged(recordingListItem: RecordingListItem.AudioSample, isChecked: Boolean) {
        if (!isChecked) {
            selectedItems.removeAll { isSameSessionAs(recordingListItem, it) }
        } else {
            if (!selectedItems.contains(recordingListItem)) selectedItems.add(recordingListItem)
        }
        _hasSelection.postValue(selectedItems.size > 0)
    }

    fun onDeleteClicked() {
        // The selection is copied and cleared before launching, so the deletion works on a fixed
        // snapshot.
        val itemsToDelete = selectedItems.toList()
        selectedItems.clear()
        viewModelScope.launch(Dispatchers.Default) {
            deleteAudioSampleUseCase.delete(itemsToDelete.map { it.sample })
            refreshRecordings(selectedSessionId)
        }
    }

    /**
     * This only records the mode and sets the filter. The lists change on the next
     * refreshRecordings, for example from onResume.
     */
    fun setSelectedSession(sessionId: Long?) {
        selectedSessionId = sessionId

        selectedSessionId?.let {
            filterManager.setFilterToSession(it)
        } ?: filterManager.setFilterToToday()
    }

    fun hideConfirm() = _confirmVisible.postValue(false)
    fun showConfirm() = _confirmVisible.postValue(true)

    fun toggleConfirm() {
        if (confirmVisibleState.value == true)
            hideConfirm()
        else
            showConfirm()
    }

    /**
     * Without a login, only a LoginRequired navigation event is sent.
     */
    fun onDownloadSampleClicked(isLoggedIn: Boolean, recordingListItem: RecordingListItem.AudioSample) {
        if (isLoggedIn) {
            viewModelScope.launch(Dispatchers.IO) {
                // runCatching keeps a download exception from escaping the coroutine; the failure
                // is logged and shown as a toast on the main thread.
                val result = runCatching { audioSampleDownloader.downloadFile(recordingListItem.session, recordingListItem.sample) }

                withContext(Dispatchers.Main) {
                    if (result.isFailure) {
                        Timber.tag("SelectedRecordingsViewModel")
                            .e(
                                result.exceptionOrNull(),
                                "Failed to download cloud file (${recordingListItem.sample.startTimeSeconds}): "
                            )
                        Toast.makeText(context, StringRes.download_failed, Toast.LENGTH_LONG).show()
                    }
                    // The list is refreshed whether the download succeeded or failed.
                    refreshRecordings(selectedSessionId)
                }
            }
        } else {
            _navigationEvents.send(RecordingsNavigationEvent.LoginRequired)
        }
    }

    fun shareSelected() {
        var shareBody = "${context.getString(StringRes.share_recordings_subject)}\n"
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = "audio/m4a"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringRes.share_recordings_subject))
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // Each selected sample's audio path becomes a content URI through the FileProvider
        // authority "<package>.provider".
        shareIntent.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM, ArrayList(
                selectedItems.map {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        File(it.sample.audioPath, ""))
                }
            )
        )

        val share = Intent.createChooser(shareIntent, context.getString(StringRes.share_recordings_title))
        // NEW_TASK is required because the activity is started from a non-Activity context.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(share)
        selectedItems.clear()
    }

    /**
     * The new label is stored in filePath and saved, and listeners are told that the owning
     * session changed.
     */
    fun renameSample(audioSample: AudioSample, newLabel: String) {
        audioSample.filePath = newLabel
        sessionManager.saveSample(audioSample)
        audioSample.sessionId?.let { dbChangeListener.onSessionChanged(it) }
        refreshRecordings(selectedSessionId)
    }

    fun onUnpinConfirmed(recordingListItem: RecordingListItem.AudioSample) {
        viewModelScope.launch(Dispatchers.IO) {
            favouriteRepository.deleteFavouriteByTimestamp(recordingListItem.sample.startTimeSeconds)
            withContext(Dispatchers.Main) {
                refreshRecordings(selectedSessionId)
            }
        }
    }

    /**
     * An excludedCount of 1 makes the chart point included again; any other count excludes it. The
     * point is identified by the session and the sample start time.
     */
    fun toggleSamplePinned(recordingListItem: RecordingListItem.AudioSample) {
        if (recordingListItem.excludedCount == 1) {
            sessionManager.includeChartPoint(recordingListItem.session, recordingListItem.sample.startTimeSeconds)
        } else {
            sessionManager.excludeChartPoint(recordingListItem.session, recordingListItem.sample.startTimeSeconds)
        }

        sessionManager.defaultCalculationParameters
        refreshRecordings(selectedSessionId)
        selectedItems.clear()
    }

    /**
     * The arguments are compared in swapped order, so higher intensity sorts first.
     */
    private class VolumeDescendingComparator : Comparator<RecordingListItem.AudioSample> {
        override fun compare(v1i1: RecordingListItem.AudioSample, v2i2: RecordingListItem.AudioSample): Int {
            return compareValues(v2i2.sample.intensity, v1i1.sample.intensity)
        }
    }

    fun requestClose() {
        _navigationEvents.send(RecordingsNavigationEvent.Dismiss)
    }

    /**
     * Thresholds are checked from highest to lowest with strict greater-than. With epic 0.8, loud
     * 0.5 and mild 0.2, an intensity of 0.5 gives 2 and 0.81 gives 8.
     */
    fun intensityToLevel(intensity: Float, detectionProfile: SnoreSettings) =
        when {
            intensity > detectionProfile.intensityEpic -> 8
            intensity > detectionProfile.intensityLoud -> 4
            intensity > detectionProfile.intensityMild -> 2
            else -> 1
        }

    companion object {
        /**
         * Two items count as the same when their start times in seconds are equal.
         */
        private fun isSameSessionAs(sample1: RecordingListItem.AudioSample, sample2: RecordingListItem.AudioSample): Boolean {
            return sample1.sample.startTimeSeconds == sample2.sample.startTimeSeconds
        }
    }
}
