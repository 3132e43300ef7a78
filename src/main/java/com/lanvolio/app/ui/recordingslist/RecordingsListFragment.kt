/*
 * Shows a list of recordings in one of two modes set by the fragment arguments: all recordings, or
 * only those of one session. The list, the selection state, the read-only flag, dialog requests
 * and events all come from an activity-scoped RecordingsViewModel. Each change flows into the
 * adapter, the empty-state views or the options menu. Menu taps and dialog answers go back to the
 * view model as calls. Scroll positions are sent to RecordingsListPresenter, which is stopped on
 * pause and before a bulk delete.
 */
package com.lanvolio.app.ui.recordingslist

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.ui.base.BaseFragment
import com.lanvolio.app.R
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.auth.AuthFragment
import com.lanvolio.app.ui.common.FragmentWrapperActivity
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.recordingslist.filter.RecordingsFilterActivity
import com.lanvolio.app.util.setVisible
import com.lanvolio.app.service.AppSettings
import core.RecordingsRepository
import databinding.FragmentRecordingsListBinding
import decoration.RecordingsItemDecoration
import dialog.AppDialog
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import analytics.ScreenName
import com.lanvolio.app.ui.recordingslist.data.RecordingSortMode as RecordingSortOrder

class RecordingsListFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity rather than this fragment, so fragments in the same activity
     * get the same instance and its state outlives this fragment's view.
     */
    private val recordingsViewModel: RecordingsViewModel by activityViewModel()
    /**
     * The presenter receives this fragment's lifecycleScope, so its work is tied to the fragment's
     * lifetime, not the activity's.
     */
    private val listPresenter: RecordingsListPresenter by inject { parametersOf(lifecycleScope) }

    private var _binding: FragmentRecordingsListBinding? = null
    private lateinit var adapter: RecordingsListAdapter

    /**
     * These three flags cache the latest view model values. The menu and popup callbacks read them
     * later instead of querying the view model.
     */
    private var isSelectable: Boolean = false
    private var isSelectionMode: Boolean = false
    private var isReadOnly: Boolean = false

    private val isAllRecordingsMode: Boolean
        get() = arguments?.getBoolean(ALL_RECORDINGS, false) ?: false

    /**
     * Null when the arguments lack the key. newInstance always stores it, so a fragment built
     * there always has a session id, even in all-recordings mode.
     */
    private val sessionId: Long?
        get() = arguments?.run { if (containsKey(SESSION_ID)) getLong(SESSION_ID) else null }

    override val screenName: ScreenName? = null

    /**
     * Runs after onViewCreated, where the observers are registered. LiveData only delivers values
     * once the view lifecycle reaches STARTED, which comes after this, so the lateinit adapter is
     * set before those callbacks use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = RecordingsListAdapter(
            recordingsViewModel,
            listPresenter,
            isAllRecordingsMode,
            get<RecordingsRepository>(),
            get<AppSettings>()
        )
        binding.recordingsList.adapter = adapter
        binding.recordingsList.itemAnimator = DefaultItemAnimator()
        binding.recordingsList.addItemDecoration(RecordingsItemDecoration(adapter))
        recordingsViewModel.loadSession(sessionId)
        setupScrollListener()
        // The view model observes this fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(recordingsViewModel)
    }

    override fun onDestroyView() {
        // Detaching the adapter first lets the RecyclerView release its view holders before the
        // binding reference is dropped.
        binding.recordingsList.adapter = null
        // After this, any access through binding throws, because the getter force-unwraps
        // _binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecordingsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Show options menu only if it's an individual session fragment (visible) or not a session fragment (shown as part of tabs)
        setHasOptionsMenu(sessionId == null || isVisible)
    }

    /**
     * Rebuilds the menu from scratch on each invalidateOptionsMenu call. Selection mode picks one
     * of two selection menus depending on isSelectable; otherwise the normal menu is used.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
        if (isSelectionMode) {
            if (isSelectable) {
                requireActivity().menuInflater.inflate(R.menu.menu_recordings_list_selection_selectable, menu)
            } else {
                requireActivity().menuInflater.inflate(R.menu.menu_recordings_list_selection, menu)
            }
        } else {
            requireActivity().menuInflater.inflate(R.menu.menu_recordings_list, menu)
        }
        // The filter action is hidden only for a single-session list. For example,
        // newInstance(false, 5) hides it, while newInstance(true, 5) keeps it visible.
        if (!isAllRecordingsMode && sessionId != null) {
            menu.findItem(R.id.action_recordingslist_filter).isVisible = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_recordingslist_overflow -> {
                showOverflowMenu()
                true
            }
            R.id.action_recordingslist_disselect_all -> {
                recordingsViewModel.deselectAll()
                true
            }
            R.id.action_recordingslist_delete -> {
                showDeleteConfirmation()
                true
            }
            R.id.action_recordingslist_select_all -> {
                // The mode flag tells the view model which set of recordings select-all should
                // cover.
                recordingsViewModel.selectAll(isAllRecordingsMode)
                true
            }
            R.id.action_recordingslist_filter -> {
                // sessionId may be null here when the arguments lack it; the filter screen
                // receives it as is.
                startActivity(RecordingsFilterActivity.createIntent(requireContext(), sessionId))
                true
            }
            R.id.action_recordingslist_deselect -> {
                recordingsViewModel.cancelSelection()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Matches onDeleteConfirmed, which also stops the presenter before the list changes.
        listPresenter.stop()
    }

    private val binding: FragmentRecordingsListBinding
        get() = _binding!!

    private fun setupScrollListener() {
        binding.recordingsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager

                // Both positions are RecyclerView.NO_POSITION (-1) when nothing is laid out. The
                // presenter receives them unchanged on every scroll callback, including tiny
                // movements.
                val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()

                listPresenter.onVisibleRangeChanged(firstVisibleItemPos, lastVisibleItemPos)
            }
        })
    }

    /**
     * A non-empty list replaces the adapter items and shows the list. An empty list leaves the
     * adapter untouched and only swaps visibility. All-recordings mode shows emptyListRecordings;
     * session mode shows emptyListPinned.
     */
    private fun updateList(recordings: List<RecordingListItem>) {
        binding.apply {
            if (recordings.isNotEmpty()) {
                adapter.updateItems(recordings)
                recordingsList.setVisible(true)
                emptyListPinned.setVisible(false)
                emptyListRecordings.setVisible(false)
            } else {
                recordingsList.setVisible(false)
                if (isAllRecordingsMode) {
                    emptyListPinned.setVisible(false)
                    emptyListRecordings.setVisible(true)
                } else {
                    emptyListPinned.setVisible(true)
                    emptyListRecordings.setVisible(false)
                }
            }
        }
    }

    private fun showOverflowMenu() {
        // The popup is themed separately from the activity so its style differs from the toolbar's
        // default.
        val ctw = ContextThemeWrapper(getActivity(), R.style.WhiteSearchPopupMenuOverlapAnchor)
        // Anchors the popup to the toolbar's overflow action view. This lookup depends on that
        // menu item being inflated and laid out at the moment of the tap.
        val view = requireActivity().findViewById<View>(R.id.action_recordingslist_overflow)
        PopupMenu(ctw, view!!).run {
            inflate(R.menu.menu_recordings_list_overflow)
            // In read-only mode the ascending-time option is removed, while descending and
            // loudness remain available.
            if (isReadOnly) {
                menu.findItem(R.id.action_recordingslist_ascending).isVisible = false
            }
            show()
            setOnMenuItemClickListener { onSortMenuItemSelected(it) }
        }
    }

    /**
     * Each known id maps to one sort mode, and unknown ids are ignored. It returns false whichever
     * item was tapped.
     */
    private fun onSortMenuItemSelected(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.action_recordingslist_ascending -> recordingsViewModel.setSortOrder(RecordingSortOrder.TIME_ASCENDING)
            R.id.action_recordingslist_descending -> recordingsViewModel.setSortOrder(RecordingSortOrder.TIME_DESCENDING)
            R.id.action_recordingslist_loudness -> recordingsViewModel.setSortOrder(RecordingSortOrder.VOLUME)
        }
        return false
    }

    /**
     * The mode decides which of the two list streams is observed; only one is ever bound. Both
     * feed the same handler. The LiveData sources use observe and the one-off streams use
     * collectOn, all tied to viewLifecycleOwner so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        if (isAllRecordingsMode) {
            recordingsViewModel.allRecordings.observe(viewLifecycleOwner) { onAllRecordingsChanged(it) }
        } else {
            recordingsViewModel.sessionRecordings.observe(viewLifecycleOwner) { onAllRecordingsChanged(it) }
        }
        recordingsViewModel.recordingDialogRequests.collectOn(viewLifecycleOwner) { onRecordingDialogRequested(it) }
        recordingsViewModel.selectable.observe(viewLifecycleOwner) { onSelectableChanged(it) }
        recordingsViewModel.selectionMode.observe(viewLifecycleOwner) { onSelectionModeChanged(it) }
        recordingsViewModel.events.collectOn(viewLifecycleOwner) { onEventRecieved(it) }
        recordingsViewModel.readOnly.observe(viewLifecycleOwner) { onReadOnlyChanged(it) }
    }

    private fun onAllRecordingsChanged(recordings: List<RecordingListItem>) {
        updateList(recordings)
    }

    private fun onEventRecieved(event: RecordingsViewModel.Event) {
        when (event) {
            is RecordingsViewModel.Event.ShowPurchase -> PurchaseActivity.start(requireActivity(), PurchaseOrigin.Recordings)
            is RecordingsViewModel.Event.ShowAuth -> startActivity(FragmentWrapperActivity.createIntent(requireActivity(), AuthFragment::class))
        }
    }

    private fun onRecordingDialogRequested(recording: RecordingListItem.Recording?) {
        showRecordingDialog(recording)
    }

    private fun onSelectableChanged(isSelectable: Boolean) {
        // Only the menu depends on this flag, so the menu is invalidated to re-run
        // onPrepareOptionsMenu.
        this.isSelectable = isSelectable
        requireActivity().invalidateOptionsMenu()
    }

    private fun onSelectionModeChanged(isSelectionMode: Boolean) {
        this.isSelectionMode = isSelectionMode
        // Every row's look depends on the mode, so the whole list is rebound rather than changed
        // items only.
        adapter.setSelectionMode(isSelectionMode)
        adapter.notifyDataSetChanged()
        requireActivity().invalidateOptionsMenu()
    }

    private fun onReadOnlyChanged(isReadOnly: Boolean) {
        // Only stored; it takes effect the next time the overflow popup is opened.
        this.isReadOnly = isReadOnly
    }

    private fun onRecordingRemoveConfirmed(recordingListItem: RecordingListItem.Recording) {
        recordingsViewModel.deleteRecording(recordingListItem)
    }

    private fun onRecordingRemoveCancelled() {}

    private fun onDeleteConfirmed() {
        // The presenter is stopped before the view model deletes the selected recordings.
        listPresenter.stop()
        recordingsViewModel.deleteSelectedRecordings()
    }

    private fun onDeleteCancelled() {}

    /**
     * A null request is ignored. Otherwise a confirmation dialog deletes only that single
     * recording on the positive button.
     */
    private fun showRecordingDialog(recordingListItem: RecordingListItem.Recording?) {
        when (recordingListItem) {
            null -> {}
            else -> AppDialog.Builder(requireActivity())
                .title(R.string.recording)
                .positiveButton(R.string.recording_delete)
                .negativeButton(R.string.cancel)
                .onPositive { onRecordingRemoveConfirmed(recordingListItem) }
                .onNegative { onRecordingRemoveCancelled() }
                .build().show()
        }
    }

    private fun showDeleteConfirmation() {
        AppDialog.Builder(requireActivity())
            .title(R.string.recordings_delete_recordings_title)
            .message(getString(R.string.recordings_delete_recordings_text) + "\n\n" + getString(R.string.recording_delete_disclaimer))
            .positiveButton(R.string.action_delete)
            .negativeButton(R.string.cancel)
            .onPositive { onDeleteConfirmed() }
            .onNegative { onDeleteCancelled() }
            .build().show()
    }

    companion object {

        private const val ALL_RECORDINGS = "all_recordings"
        private const val SESSION_ID = "session_id"

        /**
         * Both keys are always written, so the fragment's sessionId is never null when it is built
         * here. The filter menu item then depends only on showAllRecordings.
         */
        fun newInstance(showAllRecordings: Boolean, sessionId: Long): RecordingsListFragment {
            val fragment = RecordingsListFragment()
            val args = Bundle()
            args.putBoolean(ALL_RECORDINGS, showAllRecordings)
            args.putLong(SESSION_ID, sessionId)
            fragment.arguments = args
            return fragment
        }
    }
}
