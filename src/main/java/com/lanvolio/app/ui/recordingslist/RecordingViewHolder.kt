/*
 * Binds one recording entry to a checkable list row and sends the row's taps, touches and label
 * edits to the shared SelectedRecordingsViewModel and RecordingPlaybackController. bind resets
 * every view and listener, then reads the waveform's volume points on a background dispatcher and,
 * on the main thread, puts either the chart or a download button into the row. The play button's
 * tag holds the toggle state, where true means the next press starts playback, and
 * onPlayPauseClick, handleTouch and onPlaybackComplete keep it in step. Chart touches split into a
 * tap, which seeks and plays, and a 500 ms hold, which toggles confirm mode and stops playback.
 */
package com.lanvolio.app.ui.recordingslist

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.gartatra.M4aCreator
import app.ui.binding.CheckableFormBinding
import chart3.ChartView
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.util.ViewUtils
import keyboard.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import kotlin.math.max

/**
 * Registers itself as the completion listener when it starts playback, so the controller can reset
 * this row's button. showingAllRecordings is only passed on to onPinButtonClicked, and context
 * only decides between the 12- and 24-hour formats.
 */
class RecordingViewHolder(
    private val binding: CheckableFormBinding,
    private val viewModel: SelectedRecordingsViewModel,
    private val currentPlayingRecording: RecordingPlaybackController,
    private val showingAllRecordings: Boolean,
    private val appStateRepo: AppStateRepository,
    private val signInStatus: AuthStateRepository,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root), RecordingPlaybackController.PlaybackCompleteListener {

    private var currentItem: RecordingListItem.RecordingItem? = null
    /**
     * These formatters take epoch milliseconds, so the stored seconds are multiplied by 1000
     * before formatting; for example, 60 becomes 60000.
     */
    private val timeFormat12h = SimpleDateFormat("h:mm a")
    private val timeFormat24h = SimpleDateFormat("HH:mm")
    private val dateFormat = SimpleDateFormat("dd/MM/yy")
    /**
     * Long-press timer started by the last ACTION_DOWN on the chart; if it is still running at
     * ACTION_UP, the press counts as a tap.
     */
    private var touchJob: Job? = null
    /**
     * Volume-point load started by the latest bind; cancelled when the holder is bound again.
     */
    private var loadJob: Job? = null

    /**
     * Every listener and view state is set again here because holders are recycled. position is
     * captured into the play and touch callbacks so the controller is told which row is playing.
     */
    fun bind(recordingListItem: RecordingListItem.RecordingItem, position: Int, showSelection: Boolean) = with(binding) {
        cardState.setOnLongClickListener { v: View -> onItemLongClick(v) }
        // The old listener is cleared before isChecked is restored below, so rebinding a recycled
        // row does not report a spurious selection change.
        chkRecording.setOnCheckedChangeListener(null)
        if (appStateRepo.premiumState.isEnabled()) {
            btnMore.setText(StringIds.more_recordings_active)
        } else {
            btnMore.setText(StringIds.more_recordings_inactive)
        }
        currentItem = recordingListItem
        ViewUtils.setVisible(checkBoxContainer, showSelection)
        recordingStartText.text = if (android.text.format.DateFormat.is24HourFormat(context)) {
            // startTimeSeconds must be non-null for every bound item; the !! throws otherwise.
            timeFormat24h.format(recordingListItem.sample.startTimeSeconds!! * 1000)
        } else {
            timeFormat12h.format(recordingListItem.sample.startTimeSeconds!! * 1000)
        }
        // A fresh chart is made on each bind and is only attached once its volume points have
        // loaded.
        val playerView = ChartView(itemView.context).apply {
            showCurrentPosition = false
            alpha = 0.5f
        }
        playerViewContainer.apply {
            // Volume points are read off the main thread, the views are updated on the main thread
            loadJob?.cancel()
            // Cancelling the previous load keeps a slow read for an earlier item from reaching the
            // main-thread update of this recycled row.
            loadJob = viewModel.viewModelScope.launch(Dispatchers.Default) {
                // list is null when there is no path, the file is missing or empty, or reading its
                // volume points throws; a failure is only logged at debug level.
                val list = recordingListItem.sample.audioPath
                    ?.let { File(it).takeIf { f -> f.exists() && f.length() > 0 } }
                    ?.let { file ->
                        runCatching { M4aCreator.getVolumePoints(file) }
                            .onFailure { e -> Timber.tag("RecordingViewHolder").d(e, "M4aCreator.getVolumePoints fail") }
                            .getOrNull()
                    }
                withContext(Dispatchers.Main) {
                    if (list != null) {
                        ViewUtils.setVisible(downloadButton, false)
                        playerView.setData(recordingListItem.session, list)
                        // Old chart views are removed before the new one is added, so a rebound
                        // row never shows two waveforms.
                        playerViewContainer.removeAllViews()
                        playerViewContainer.addView(playerView, 0)
                        ViewUtils.setVisible(playPauseButton, true)
                    } else {
                        // Without points, the download button is offered only for items that are
                        // not blocked, and the play button is hidden because there is nothing to
                        // play.
                        ViewUtils.setVisible(downloadButton, !recordingListItem.blocked)
                        playerViewContainer.removeAllViews()
                        ViewUtils.setVisible(playPauseButton, false)
                    }
                }
            }
        }

        // Only an excludedCount of exactly 1 shows the label and the status tint; any other value,
        // including 0, is treated as not excluded.
        ViewUtils.setVisible(notSnoringLabel, recordingListItem.excludedCount == 1)
        chkRecording.isChecked = recordingListItem.checked
        chkRecording.setOnCheckedChangeListener { button, isChecked ->
            onSelectionChanged(recordingListItem, button, isChecked)
        }
        playPauseButton.setImageResource(DrawableIds.ic_play)
        // Reset to the idle state on each bind, because a recycled row may still carry the pause
        // state of another item.
        playPauseButton.tag = true
        playPauseButton.setOnClickListener { onPlayPauseClick(position, playerView, recordingListItem) }
        ImageViewCompat.setImageTintList(imgExcluded, if (recordingListItem.excludedCount == 1) {
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorIds.status_default))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorIds.tint_inactive))
        })
        // Tapping this icon toggles the pinned state in the view model and then stops playback.
        imgExcluded.setOnClickListener { onDeleteClick(recordingListItem) }
        ImageViewCompat.setImageTintList(imgFavourite, if (recordingListItem.favourite) {
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorIds.tint_favourite))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorIds.tint_inactive))
        })
        ViewUtils.setVisible(labelText, recordingListItem.favourite)
        // The editable label shows filePath, or the placeholder string when that is null or empty.
        labelText.setText(if (recordingListItem.sample.filePath.isNullOrEmpty()) {
            itemView.context.getString(StringIds.label_placeholder)
        } else {
            recordingListItem.sample.filePath
        })
        setupLabelEditor(labelText, recordingListItem.sample)
        imgFavourite.setOnClickListener { onNotSnoringClick(recordingListItem) }
        ViewUtils.setVisible(moreRecordingsBlocker, recordingListItem.blocked)
        btnMore.setOnClickListener { onMoreClick() }
        ViewUtils.setVisible(dateText, recordingListItem.showDate)
        dateText.text = dateFormat.format(recordingListItem.sample.startTimeSeconds!! * 1000)
        // Hidden on every bind; onDownloadClick shows it while the sample is fetched.
        ViewUtils.setVisible(loadingIndicator, false)
        downloadButton.setOnClickListener { onDownloadClick(recordingListItem) }
        playerView.setOnTouchListener { _: View, event: MotionEvent ->
            onPlayerTouch(position, playerView, recordingListItem, event)
        }
        updateStatusColor(recordingListItem)
    }

    private fun onItemLongClick(v: View): Boolean {
        // Returning false leaves the long click unconsumed.
        viewModel.toggleConfirm()
        return false
    }

    private fun onSelectionChanged(recordingListItem: RecordingListItem.RecordingItem, chkRecording: CompoundButton, isChecked: Boolean) {
        // Written back to the item so that a later rebind restores the same checked state.
        recordingListItem.checked = isChecked
        viewModel.onSelectionChanged(recordingListItem, isChecked)
    }

    private fun onPlayPauseClick(position: Int, playerView: ChartView, recordingListItem: RecordingListItem.RecordingItem) {
        // true means idle, so the press starts playback from the beginning; otherwise it stops the
        // controller and shows the play icon again.
        if (binding.playPauseButton.tag == true) {
            currentPlayingRecording.bindAndPlay(position, playerView, recordingListItem, this@RecordingViewHolder)
            binding.playPauseButton.setImageResource(DrawableIds.ic_pause)
            binding.playPauseButton.tag = false
        } else {
            currentPlayingRecording.stop()
            binding.playPauseButton.setImageResource(DrawableIds.ic_play)
            binding.playPauseButton.tag = true
        }
    }

    private fun onDeleteClick(recordingListItem: RecordingListItem.RecordingItem) {
        viewModel.toggleSamplePinned(recordingListItem)
        // Playback is stopped after the view model toggles the pinned state.
        currentPlayingRecording.stop()
    }

    private fun onNotSnoringClick(recordingListItem: RecordingListItem.RecordingItem) {
        viewModel.onPinButtonClicked(recordingListItem, showingAllRecordings)
    }

    private fun onMoreClick() {
        viewModel.requestClose()
    }

    private fun onDownloadClick(recordingListItem: RecordingListItem.RecordingItem) {
        // The spinner replaces the download button at once, and the view model gets the current
        // sign-in value along with the item.
        ViewUtils.setVisible(binding.loadingIndicator, true)
        ViewUtils.setVisible(binding.downloadButton, false)
        viewModel.onDownloadSampleClicked(signInStatus.currentState().value(), recordingListItem)
    }

    private fun onPlayerTouch(position: Int, playerView: ChartView, recordingListItem: RecordingListItem.RecordingItem, event: MotionEvent): Boolean {
        return handleTouch(position, playerView, event, recordingListItem)
    }

    private fun onLabelFocusChanged(text: EditText, sample: AudioSample, hasFocus: Boolean) {
        if (hasFocus) {
            // The placeholder text is cleared on focus so the user starts from an empty field
            // rather than editing the placeholder.
            if (text.text.toString() == text.context.getString(StringIds.label_placeholder)) {
                text.setText("")
            }
            KeyboardUtils.showSoftKeyboard(text.context, text)
        } else {
            val labelText = text.text.toString()
            // An empty label shows the placeholder again, but renameSample still receives the
            // empty string.
            if (labelText.isEmpty()) {
                text.setText(StringIds.label_placeholder)
            }
            viewModel.renameSample(sample, labelText)
        }
    }

    fun setupLabelEditor(edRecordingLabel: EditText, sample: AudioSample) {
        edRecordingLabel.onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            onLabelFocusChanged(edRecordingLabel, sample, hasFocus)
        }
        // binding.labelText is the same view that bind passes in as edRecordingLabel.
        binding.labelText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val labelText = binding.labelText.text.toString()
                binding.labelText.clearFocus()
                if (labelText.isEmpty()) {
                    binding.labelText.setText(StringIds.label_placeholder)
                }
                viewModel.renameSample(sample, labelText)
                KeyboardUtils.hideSoftKeyboard(edRecordingLabel.context, edRecordingLabel)
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs.
            false
        }
    }

    fun handleTouch(
        position: Int,
        playerView: ChartView,
        event: MotionEvent,
        recordingListItem: RecordingListItem.RecordingItem
    ): Boolean {
        when (event.actionMasked) {
            // Moves are consumed so the gesture stays with the chart while it is held.
            MotionEvent.ACTION_MOVE -> return true
            MotionEvent.ACTION_UP -> {
                touchJob?.let {
                    if (it.isCompleted.not()) {
                        it.cancel()
                        // The touch x is turned into a fraction of the chart width, and a negative
                        // x is clamped to 0; for example, x 150 on a 300-pixel chart starts
                        // playback at 0.5.
                        val progress = max(0f, event.x) / playerView.width
                        currentPlayingRecording.bindAndPlay(position, playerView, recordingListItem, this@RecordingViewHolder, progress)
                        binding.playPauseButton.setImageResource(DrawableIds.ic_pause)
                        binding.playPauseButton.tag = false
                    }
                }
                // ACTION_UP is consumed even when the timer has already fired, so a finished long
                // press does not also seek.
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture drops the pending long press without playing.
                touchJob?.cancel()
            }
            MotionEvent.ACTION_DOWN -> {
                // A press held for 500 ms counts as a long press
                touchJob = viewModel.viewModelScope.launch {
                    delay(500L)
                    viewModel.toggleConfirm()
                    currentPlayingRecording.stop()
                }
                return true
            }
            else -> {} // Do nothing
        }
        return false
    }

    /**
     * Called by the controller when playback ends; it puts the button back into the idle play
     * state.
     */
    override fun onPlaybackComplete() {
        binding.playPauseButton.setImageResource(DrawableIds.ic_play)
        binding.playPauseButton.tag = true
    }

    fun updateStatusColor(recordingListItem: RecordingListItem.RecordingItem) {
        // Only levels 2, 4 and 8 have their own colours; any other value, such as 3, falls back to
        // the default status colour.
        val colorId = when (recordingListItem.volumeLevel) {
            2 -> ColorIds.status_level_2
            4 -> ColorIds.status_level_4
            8 -> ColorIds.status_level_8
            else -> ColorIds.status_default
        }
        binding.vLine.setBackgroundColor(ContextCompat.getColor(binding.root.context, colorId))
    }
}
