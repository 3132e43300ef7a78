/*
 * Binds recording items to checkable single-line rows in a RecyclerView, with items and the
 * selection flag pushed in from outside. A tap on a row goes to RecordingsViewModel in selection
 * mode and to RecordingsListPresenter for playback otherwise, and a long press goes to the view
 * model.
 */
package com.lanvolio.app.ui.recordingslist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.service.AppSettings
import core.RecordingsRepository
import org.threeten.bp.format.DateTimeFormatter

/**
 * One row per recording with its start time (and date in the all-recordings list). A tap
 * plays the recording, or toggles it in selection mode; a long press asks for its dialog.
 */
internal class RecordingsListAdapter(
    private val viewModel: RecordingsViewModel,
    private val presenter: RecordingsListPresenter,
    private val showingAllRecordings: Boolean,
    private val repository: RecordingsRepository,
    settings: AppSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every item is cast to RecordingListItem.Recording on bind, so this list must hold only that
     * subtype.
     */
    private var items: List<RecordingListItem> = emptyList()
    private var selectionMode = false

    fun updateItems(items: List<RecordingListItem>) {
        this.items = items
        // Rebinds every row, because the adapter keeps no diff between the old and new lists.
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag, so rows already on screen show the change the next time they are
     * bound, for example after updateItems.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as RecordingListItem.Recording
        val sample = item.audioSample
        val row = holder.itemView as CheckedTextView
        // All-recordings rows add day and month because they span several nights, while a
        // session's rows show only hour and minute.
        row.text = sample.startDateTimeLocal.format(DateTimeFormatter.ofPattern(if (showingAllRecordings) "dd MMM HH:mm" else "HH:mm"))
        row.isChecked = item.isChecked
        // The check mark stays in the layout but becomes fully transparent outside selection mode,
        // and mutate keeps this alpha change from reaching other rows that share the drawable.
        row.checkMarkDrawable?.mutate()?.alpha = if (selectionMode) 255 else 0
        // In selection mode every row stays enabled so it can be selected, and otherwise a row the
        // repository reports as unplayable is disabled.
        row.isEnabled = selectionMode || repository.isPlayable(sample)
        row.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, so the presenter gets the
            // row's current position rather than one captured at bind time.
            if (selectionMode) viewModel.onRecordingClicked(item) else presenter.play(holder.bindingAdapterPosition, sample)
        }
        row.setOnLongClickListener {
            viewModel.requestRecordingDialog(item)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }
}
