package com.lanvolio.app.ui.recordingslist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import audio.snore.SnoreSettings
import billing.PremiumSource
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.recordingslist.data.RecordingSortMode
import core.RecordingsRepository
import evnono.RecordingsFilterManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The recordings of all sessions that the recordings filter lets through and of the loaded session, sorted
 * by the stored sort order, with the multi-selection used for deleting. Shared by the recordings fragments
 * of one activity.
 */
internal class RecordingsViewModel(
    private val repository: RecordingsRepository,
    private val settings: AppSettings,
    premiumSource: PremiumSource,
    private val filterManager: RecordingsFilterManager,
    private val sessionManager: SessionManager,
) : ViewModel(), DefaultLifecycleObserver {

    sealed class Event {
        object ShowPurchase : Event()
        object ShowAuth : Event()
    }

    private var sessionId: Long? = null
    private var filterSet = false
    private var samples: List<AudioSample> = emptyList()
    /** The samples the recordings filter lets through: the all-recordings list, whose toolbar opens the filter. */
    private var filteredSamples: List<AudioSample> = emptyList()
    /** Selected recordings by start time, so a selection survives a reload. */
    private val selected = mutableSetOf<Long>()

    private val _allRecordings = MutableLiveData<List<RecordingListItem>>()
    val allRecordings: LiveData<List<RecordingListItem>> = _allRecordings

    private val _sessionRecordings = MutableLiveData<List<RecordingListItem>>()
    val sessionRecordings: LiveData<List<RecordingListItem>> = _sessionRecordings

    private val _selectable = MutableLiveData(false)
    /** True in selection mode while some recordings are not selected yet. */
    val selectable: LiveData<Boolean> = _selectable

    private val _selectionMode = MutableLiveData(false)
    val selectionMode: LiveData<Boolean> = _selectionMode

    private val _readOnly = MutableLiveData(false)
    /** True for users without premium. */
    val readOnly: LiveData<Boolean> = _readOnly

    private val _recordingDialogRequests = MutableSharedFlow<RecordingListItem.Recording?>(extraBufferCapacity = 1)
    val recordingDialogRequests: Flow<RecordingListItem.Recording?> = _recordingDialogRequests

    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: Flow<Event> = _events

    init {
        viewModelScope.launch {
            premiumSource.getPremiumStateFlow().collect { _readOnly.value = !it.isActive() }
        }
    }

    override fun onResume(owner: LifecycleOwner) = reload()

    fun loadSession(sessionId: Long?) {
        this.sessionId = sessionId
        // The filter screen opened from this list starts from the list's night (or today), as
        // SelectedRecordingsViewModel.setSelectedSession sets it; its controls read that filter. Each tab's
        // fragment loads the same night, so only the first load sets it and the user's filter stays.
        if (!filterSet) sessionId?.let(filterManager::setFilterToSession) ?: filterManager.setFilterToToday()
        filterSet = true
        reload()
    }

    /** Stored per view like the other recording lists: one order for all sessions, one for a session. */
    private var currentSortOrder: RecordingSortMode
        get() = RecordingSortMode.values()[if (sessionId == null) settings.sortModeAll else settings.sortModeSession]
        set(value) {
            if (sessionId == null) settings.sortModeAll = value.ordinal else settings.sortModeSession = value.ordinal
        }

    fun setSortOrder(order: RecordingSortMode) {
        currentSortOrder = order
        publish()
    }

    fun onRecordingClicked(item: RecordingListItem.Recording) {
        val key = item.audioSample.startTimeSeconds
        if (!selected.remove(key)) selected.add(key)
        _selectionMode.value = true
        publish()
    }

    fun requestRecordingDialog(item: RecordingListItem.Recording) {
        _recordingDialogRequests.tryEmit(item)
    }

    /** [allRecordings]: the all-recordings list, which shows what the filter lets through, asks. */
    fun selectAll(allRecordings: Boolean) {
        (if (allRecordings) filteredSamples else visibleSamples()).forEach { selected.add(it.startTimeSeconds) }
        _selectionMode.value = true
        publish()
    }

    fun deselectAll() {
        selected.clear()
        publish()
    }

    fun cancelSelection() {
        selected.clear()
        _selectionMode.value = false
        publish()
    }

    fun deleteRecording(item: RecordingListItem.Recording) {
        viewModelScope.launch {
            repository.delete(listOf(item.audioSample))
            reload()
        }
    }

    fun deleteSelectedRecordings() {
        val toDelete = samples.filter { it.startTimeSeconds in selected }
        cancelSelection()
        viewModelScope.launch {
            repository.delete(toDelete)
            reload()
        }
    }

    private fun reload() {
        viewModelScope.launch {
            samples = repository.getRecordings(null)
            filteredSamples = filtered(samples)
            publish()
        }
    }

    /**
     * The recordings the filter (RecordingsFilterManager) lets through, each judged with its night, volume level and
     * exclusion as SelectedRecordingsViewModel.refreshRecordings builds its rows; the filter screen changes
     * the filter, and the list reloads when the user returns (onResume).
     */
    private suspend fun filtered(list: List<AudioSample>): List<AudioSample> {
        val items = withContext(Dispatchers.IO) {
            val sessions = list.mapNotNull { it.sessionId }.toSet().associateWith { sessionManager.getSessionById(it) }
            val excluded = sessions.keys.flatMap { sessionManager.sessionDao.getExcludedAudioSamplesForSession(it) }
                .associate { it.audioSample.startTimeSeconds to it.excluded }
            list.mapNotNull { sample ->
                sessions[sample.sessionId]?.let { RecordingListItem.RecordingItem(sample, it,
                    volumeLevel(sample.intensity, it.detectionProfile), excluded[sample.startTimeSeconds] ?: 0) }
            }
        }
        return filterManager.filterRecordings(items).map { it.audioSample }
    }

    /** SelectedRecordingsViewModel.intensityToLevel: the levels 1 quiet, 2 mild, 4 loud, 8 epic the filter's boxes name. */
    private fun volumeLevel(intensity: Float, profile: SnoreSettings) = when {
        intensity > profile.intensityEpic -> 8
        intensity > profile.intensityLoud -> 4
        intensity > profile.intensityMild -> 2
        else -> 1
    }

    private fun visibleSamples(): List<AudioSample> =
        sessionId?.let { id -> samples.filter { it.sessionId == id } } ?: samples

    private fun sorted(list: List<AudioSample>): List<RecordingListItem> {
        val ordered = when (currentSortOrder) {
            RecordingSortMode.TIME_ASCENDING -> list.sortedBy { it.startTimeSeconds }
            RecordingSortMode.TIME_DESCENDING -> list.sortedByDescending { it.startTimeSeconds }
            RecordingSortMode.VOLUME -> list.sortedByDescending { it.intensity }
        }
        return ordered.map { RecordingListItem.Recording(it, it.startTimeSeconds in selected) }
    }

    private fun publish() {
        _allRecordings.value = sorted(filteredSamples)
        _sessionRecordings.value = sorted(visibleSamples())
        _selectable.value = visibleSamples().any { it.startTimeSeconds !in selected }
    }
}

/** Collects the flow while the owner is started, on the owner's scope. */
internal fun <T> Flow<T>.collectOn(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect(action) }
    }
}
