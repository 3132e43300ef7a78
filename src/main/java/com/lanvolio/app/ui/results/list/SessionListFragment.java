/*
 * Shows recorded sessions in a swipe-to-refresh list and lets the user select and delete them.
 * onCreate builds the loader and presenter and registers broadcast receivers and a repository
 * listener, and onCreateView binds the views, creates the adapter and asks the presenter for
 * sessions, which come back through onSessionsLoaded. A long click starts selection, after which
 * taps toggle items instead of opening them; the delete button opens a confirmation dialog, and
 * onDeleteConfirmed or onDeleteCancelled then delete or clear the selection. The scroll position
 * lives in settings: onStop saves it after a tap on an item and otherwise resets it, and a changed
 * item count also resets it.
 */
package com.lanvolio.app.ui.results.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.AppServices;
import com.lanvolio.app.R;
import com.lanvolio.app.data.DisplayPreferences;
import com.lanvolio.app.data.SessionRepository;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.premium.PremiumManager;
import com.lanvolio.app.service.DataService;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.service.Logger;
import com.lanvolio.app.ui.base.listener.ItemClickListener;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;
import com.lanvolio.app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows all recorded sessions as a list.
 * <p>
 * In addition to the sessions themselves the list also shows sticky headers splitting the sessions by month.
 */
public class SessionListFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, ItemClickListener, SessionListView,
    SessionRepository.SessionChangeListener {
  private static final String TAG = SessionListFragment.class.getSimpleName();

  /**
   * Static, so every instance shows the title from the most recent newInstance call.
   */
  private static String title;
  private SessionListPresenter presenter;
  /**
   * Passed to every loadSessions call and never assigned in this class, so it stays null.
   */
  private long[] selectedIds = null;
  /**
   * Set by a tap on an item and cleared in onStop, where it decides whether the scroll position is
   * saved or reset.
   */
  private boolean userInteracted = false;
  private final boolean selectionEnabled = false;
  /**
   * Set only through setNeedsReload; onResume reloads while it is true.
   */
  private boolean needsReload = false;

  private Host host;
  private SessionListAdapter adapter;
  private SessionListLoader loader;
  /**
   * The fragment's own record of selected rows, kept in step with each item's selected flag
   * through adapter.setSelected.
   */
  private final List<SessionListItem> selectedItems = new ArrayList<>();

  @BindView SwipeableRecyclerView recyclerView;
  @BindView SwipeRefreshLayout swipeToRefresh;
  @BindView TextView titleView;
  @BindView Toolbar toolbar;
  @BindView ImageButton deleteButton;

  /**
   * The attaching activity must implement this; onAttach stores it and onDetach clears it.
   */
  public interface Host {
    void onSessionOpened(SessionListItem sessionItem);

    void onBackRequested();
  }

  /**
   * selectedItems is cleared only after removeSessions has used it, then a reload brings the list
   * back in line with stored data.
   */
  private void deleteSelectedSessions() {
    List<SleepSession> selectedSessions = new ArrayList<>();
    for (SessionListItem item : selectedItems) selectedSessions.add(item.session);
    presenter.deleteSessions(selectedSessions);
    adapter.removeSessions(selectedItems);
    selectedItems.clear();
    presenter.loadSessions(selectedIds);
    deleteButton.setVisibility(View.GONE);
  }

  /**
   * Clears both the fragment's list and the adapter's flags so the two stay consistent.
   */
  private void clearSelection() {
    selectedItems.clear();
    adapter.clearSelection();
    deleteButton.setVisibility(View.GONE);
  }

  /**
   * The title goes into the static field before the fragment exists; onCreateView reads it later.
   */
  public static SessionListFragment newInstance(String titleText) {
    title = titleText;
    return new SessionListFragment();
  }

  /**
   * Needs the loader from onCreate; the adapter starts with a null list, which it turns into an
   * empty one until onSessionsLoaded fills it.
   */
  private void setupRecyclerView() {
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(llm);

    adapter = new SessionListAdapter(
        getContext(),
        null,
        this,
        loader,
        getDataService(),
        getSettings().getDisplayPreferences(),
        getSettings().getMatchedRemedies(),
        getPremiumManager()
    );
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // The decoration is given the adapter as its StickyHeaderAdapter for header positions and
    // header binding.
    final StickyHeaderDecoration headersDecoration = new StickyHeaderDecoration(adapter);
    recyclerView.h(headersDecoration);
  }

  private void setupSwipeRefresh() {
    swipeToRefresh.setColorSchemeColors(getResources().getColor(R.color.accent));
    swipeToRefresh.setOnRefreshListener(this);
  }

  /**
   * Firestore and remedy broadcasts go to resetReceiver, which also clears cached charts; session
   * updates and deletions go to updateReceiver, which only reloads.
   */
  private void registerReceivers() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

    IntentFilter firestoreFilter = new IntentFilter("com.lanvolio.app.action.FIRESTORE_UPDATES");
    firestoreFilter.addAction("remedy_matcher_remedies_updated");
    localBroadcastManager.registerReceiver(resetReceiver, firestoreFilter);

    IntentFilter sessionFilter = new IntentFilter("com.lanvolio.app.action.SESSION_UPDATED");
    sessionFilter.addAction("SESSION_UPDATED");
    sessionFilter.addAction("com.lanvolio.app.action.SESSION_DELETED");
    localBroadcastManager.registerReceiver(updateReceiver, sessionFilter);
  }

  private void resetScrollPosition() {
    Logger.debug(TAG, "Resetting session list position: y=0, offset=0");

    getSettings().setSessionListPosition(0);
    getSettings().setSessionListOffset(0);
  }

  /**
   * Reads the values stored by saveScrollPosition, or 0 after a reset.
   */
  private void restoreScrollPosition() {
    int y = getSettings().getSessionListPosition();
    int offset = getSettings().getSessionListOffset();

    Logger.debug(TAG, "Restoring session list position: y=" + y + ", offset=" + offset);

    ((LinearLayoutManager) recyclerView.getLayoutManager()).M2(y, offset);
  }

  private void saveScrollPosition() {
    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

    int y = llm.j2();
    if (y == -1) /* there are no items shown in the list. */ {
      y = 0;
    }

    // The offset stays 0 when no view is found for that position.
    int offset = 0;
    View view = llm.N(y);
    if (view != null) offset = view.getTop();

    Logger.debug(TAG, "Saving session list position: y=" + y + ", offset=" + offset);

    getSettings().setSessionListPosition(y);
    getSettings().setSessionListOffset(offset);
  }

  /**
   * Flips the item in both the adapter and selectedItems; the delete button stays visible while at
   * least one item is selected.
   */
  private void toggleSelection(SessionListItem sessionItem) {
    if (selectedItems.contains(sessionItem)) {
      adapter.setSelected(sessionItem, false);
      selectedItems.remove(sessionItem);
    } else {
      adapter.setSelected(sessionItem, true);
      selectedItems.add(sessionItem);
    }
    deleteButton.setVisibility(selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
  }

  private void unregisterReceivers() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    localBroadcastManager.unregisterReceiver(resetReceiver);
    localBroadcastManager.unregisterReceiver(updateReceiver);
  }

  /**
   * Clearing the chart cache first makes the reloaded rows fetch fresh charts instead of showing
   * cached ones.
   */
  private final BroadcastReceiver resetReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      getChartCache().clear();
      onRefresh();
    }
  };

  private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      onRefresh();
    }
  };

  /**
   * Non-session items throw. While any item is selected a tap toggles it; otherwise the session
   * opens through the host if one is attached. Either way the tap counts as interaction for
   * onStop.
   */
  @Override
  public void onItemClick(View view, Object item) {
    if (!(item instanceof SessionListItem)) {
      throw new IllegalStateException(
          "Selected element is not of type SessionListItemSession. Instead: "
              + item.getClass()
      );
    }
    if (selectedItems.size() > 0) {
      toggleSelection((SessionListItem) item);
    } else {
      if (host != null) {
        host.onSessionOpened((SessionListItem) item);
      }
    }
    userInteracted = true;
  }

  /**
   * Long clicks on headers are ignored; on sessions they toggle selection, which is how selection
   * begins.
   */
  @Override
  public void onItemLongClick(View view, Object item) {
    if (item instanceof SessionListItem) {
      toggleSelection((SessionListItem) item);
    }
  }

  public boolean isSelectionActive() {
    return false;
  }

  public void onDeleteConfirmed() {
    deleteSelectedSessions();
  }

  public void onDeleteCancelled() {
    clearSelection();
  }

  @Override
  public void onRefresh() {
    presenter.loadSessions(selectedIds);
  }

  /**
   * Example: a stored count of 12 and 13 new items resets position and offset to 0, then 13 is
   * stored. The count is saved even when the adapter is still null and the items are not shown.
   */
  @Override
  public void onSessionsLoaded(List<ListItem> displayListItems) {
    if (displayListItems.size() != getSettings().getSessionListItemCount()) {
      // reset the list position
      Logger.debug(TAG, "Item count has changed. Scrolling to top.");

      getSettings().setSessionListPosition(0);
      getSettings().setSessionListOffset(0);
    }

    // save the current list size for future comparisons
    getSettings().setSessionListItemCount(displayListItems.size());

    swipeToRefresh.setRefreshing(false);
    if (adapter != null) {
      adapter.setItems(displayListItems);
      adapter.updateRowHeight(getContext(), recyclerView);
    }
  }

  public void setNeedsReload(boolean reload) {
    needsReload = reload;
  }

  /**
   * The cast to Host follows the implementation check; the reference is dropped in onDetach.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkImplements(activity, Host.class);
    host = (Host) activity;
  }

  @OnClick public void onBackButtonClick() {
    host.onBackRequested();
  }

  /**
   * The receivers and repository listener registered here are removed in onDestroy, so they stay
   * active across view recreation.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataService dataService = AppServices.getDataService(requireContext());
    PremiumManager premiumManager = AppServices.getPremiumManager(requireContext());
    loader = new SessionListLoader(getContext(), getChartCache());
    presenter = new SessionListPresenter(dataService, premiumManager, getSettings().getDisplayPreferences());
    presenter.attachView(this);
    registerReceivers();
    getSessionRepository().addListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_session_list, container, false);
    ButterKnife.bind(this, view);

    // add toolbar to master activity
    MainActivity activity = (MainActivity) getActivity();
    activity.setSupportActionBar(toolbar);
    setupToolbar(toolbar);

    setupRecyclerView();
    setupSwipeRefresh();
    presenter.loadSessions(selectedIds);
    restoreScrollPosition();

    titleView.setText(title);

    return view;
  }

  @OnClick public void onDeleteButtonClick() {
    new ConfirmDialog.Builder(requireActivity())
        .setTitle(R.string.DELETE_SELECTED)
        .setMessage(getString(R.string.DELETE_SESSIONS_ARE_YOU_SURE) + "\n\n" +
            getString(R.string.THIS_CANNOT_BE_UNDONE))
        .setPositiveButton(R.string.DELETE)
        .setNegativeButton(R.string.CANCEL)
        .setOnConfirmListener(new YesListener(this))
        .setOnCancelListener(new CancelListener(this))
        .create()
        .show();
  }

  @Override
  public void onDestroy() {
    getSessionRepository().removeListener(this);
    unregisterReceivers();
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    host = null;
    presenter.detachView();
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    // check for any change in the list of sessions
    if (needsReload) {
      presenter.loadSessions(selectedIds);
    }

    Logger.trackScreen(requireActivity(), "results_list");
  }

  /**
   * Leaving without tapping an item resets the stored position to the top; the flag is then
   * cleared for the next visit.
   */
  @Override
  public void onStop() {
    super.onStop();

    // update scroll position if the user changed anything
    if (userInteracted) saveScrollPosition();
    else resetScrollPosition();

    userInteracted = false;
  }

  /**
   * The adapter gets the filter before the reload so rebound rows use the new session dates.
   */
  @Override
  public void onFilterChanged(DisplayPreferences filter) {
    adapter.setFilter(filter);
    presenter.setDisplayPreferences(filter);
    presenter.loadSessions(selectedIds);
  }
}
