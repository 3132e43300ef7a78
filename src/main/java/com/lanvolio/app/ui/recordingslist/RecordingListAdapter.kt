/*
 * Shows a list mixing recording rows and section headers, and also serves a sticky-header widget.
 * setItems replaces the list and redraws it. Each item's type picks view type 0, a recording row
 * built with the shared view model, playback controller and repositories, or view type 1, a
 * header. The sticky-header methods walk backward through the same list to find the header
 * covering a position, so headers must come before the items they cover.
 */
package com.lanvolio.app.ui.recordingslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.SignInStatus
import app.ui.binding.CheckableFormBinding
import resources.R
import app.widget.StickyHeaderAdapter

class RecordingListAdapter(
    private val viewModel: SelectedRecordingsViewModel,
    private val currentPlayingRecording: RecordingPlaybackController,
    private val showingAllSamples: Boolean,
    private val appStateRepo: AppStateRepository,
    private val signInStateRepository: SignInStatus
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter {
    private var items: List<RecordingListItem> = emptyList()
    /**
     * Read only when a recording row is bound, so a change here shows on rows only as they are
     * next bound.
     */
    private var selectionMode: Boolean = false

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Recordings use their sample id, which must be non-null or this throws; headers use the
        // hash of their title.
        return when (val item = items[position]) {
            is RecordingListItem.AudioSample -> item.sample.id!!.toLong()
            is RecordingListItem.Header -> item.title.hashCode().toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is RecordingListItem.AudioSample) 0 else 1
    }

    fun setItems(items: List<RecordingListItem>) {
        this.items = items
        // The whole list is treated as changed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setSelectionMode(showSelection: Boolean) {
        selectionMode = showSelection
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            RecordingViewHolder(
                binding = CheckableFormBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                viewModel = viewModel,
                currentPlayingRecording = currentPlayingRecording,
                showingAllSamples = showingAllSamples,
                appStateRepository = appStateRepo,
                signInStateRepository = signInStateRepository,
                context = parent.context
            )
        } else {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_section_header, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType and onCreateViewHolder agreeing that 0 means a
        // recording row.
        if (getItemViewType(position) == 0) {
            (holder as RecordingViewHolder).bind(
                item = items[position] as RecordingListItem.AudioSample,
                position = position,
                selectionMode = selectionMode
            )
        } else {
            (holder as HeaderViewHolder).bindHeader(items[position] as RecordingListItem.Header)
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // getOrNull makes any out-of-range position, including -1, count as not a header.
        return items.getOrNull(itemPosition) is RecordingListItem.Header
    }

    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.list_section_header

    override fun bindHeaderData(headerView: View, headerPosition: Int) {
        val header = items[headerPosition] as RecordingListItem.Header
        headerView.findViewById<TextView>(R.id.section_title).text = header.title
        headerView.findViewById<TextView>(R.id.section_subtitle).text =
            headerView.resources.getQuantityString(R.plurals.recording_list_count, header.recordingsCount, header.recordingsCount)
    }

    /**
     * Walks back from itemPosition to the nearest header at or before it. For [Header, A, A,
     * Header, A], position 4 gives 3 and position 2 gives 0. If no header is found, 0 is returned.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var i = itemPosition
        while (i >= 0) {
            if (isHeader(i)) return i
            i--
        }
        return 0
    }
}
