/*
 * Shows the session list in a SwipeableRecyclerView inside a SwipeRefreshLayout. A presenter loads
 * sessions, optionally limited to sessionIds, and hands them back through onSessionsLoaded. Row
 * clicks pass from the adapter to onItemSelected and then to the host activity's
 * OnSessionSelectedListener. Swiped session rows go to SelectionHelper.removeItem, and
 * onItemsDeleted shows an undo snackbar whose action calls undoRemovals. onPause calls
 * commitRemovals, and onItemsUpdated deletes the reported sessions through the presenter and then
 * reloads. A local broadcast, registered only while resumed, also triggers a reload.
 */
package com.lanvolio.app.session.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.service.ScoreCalculator;
import com.lanvolio.app.ui.base.list.SelectionHelper;
import com.lanvolio.app.ui.views.SwipeableRecyclerView;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.data.Session;
import com.lanvolio.service.CompressionQueue;
import com.lanvolio.service.FirestoreManager;
import com.lanvolio.service.SessionManager;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SessionListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, SessionListView,
        com.lanvolio.app.ui.base.list.OnItemSelectedListener, SelectionHelper.Callback, SwipeableRecyclerView.SwipeListener {

    @BindView(R.id.session_list)
    SwipeableRecyclerView recyclerView;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;

    private SessionListPresenter presenter;
    private SessionListAdapter adapter;
    private SelectionHelper selectionHelper;
    private Picasso picasso;
    private OnSessionSelectedListener listener;
    private Snackbar snackbar;
    /**
     * Passed unchanged to every loadSessions call. The host sets it before the view is created,
     * and it is null by default.
     */
    private long[] sessionIds = null;

    /**
     * Each broadcast reloads through onRefresh, the same path as pull-to-refresh.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SessionListFragment.this.onRefresh();
        }
    };

    public SessionListFragment() {
    }

    public static SessionListFragment newInstance() {
        return new SessionListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager sessionManager = LanvolioApplication.getSessionManager(getContext());
        CompressionQueue compressionQueue = LanvolioApplication.getCompressionQueue(getContext());
        FirestoreManager firestoreManager = LanvolioApplication.getFirestoreManager(getContext());

        // The presenter is created and bound here and unbound in onDetach, so it outlives any
        // single view created by onCreateView.
        this.presenter = new DefaultSessionListPresenter(getContext(), sessionManager, compressionQueue, firestoreManager);
        this.presenter.bindView(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is checked before the cast on the next line. SessionListActivity implements the
        // interface.
        FragmentHelper.ensureImplements(activity, OnSessionSelectedListener.class);
        this.listener = (OnSessionSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session_list, container, false);
        ButterKnife.bind(this, view);

        // The order matters: the adapter needs picasso, the selection helper needs the adapter and
        // recyclerView, and loading comes last, once everything its results touch exists.
        initPicasso();
        setupRecyclerView();
        setupSelectionHelper();
        setupSwipeRefresh();

        this.presenter.loadSessions(sessionIds);

        return view;
    }

    @Override
    public void onDetach() {
        // Once the listener is cleared, onItemSelected stops forwarding selections after detach.
        this.listener = null;
        this.presenter.unbindView();
        super.onDetach();
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(getContext());

        builder.a(new SessionImageUrl(getContext()));
        // The memory cache holds 1024 * 1024 * 2 = 2,097,152 bytes and is owned by this Picasso
        // instance, which each onCreateView builds anew.
        builder.memoryCache(new LruCache(1024 * 1024 * 2));

        picasso = builder.build();
        picasso.a(false);
        picasso.b(false);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with a null list, which becomes empty, and is filled later by
        // onSessionsLoaded.
        adapter = new SessionListAdapter(getContext(), null, this, picasso);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This fragment is registered as the swipe listener only when the presenter enables
        // swipe-to-delete.
        if (presenter.isSwipeToDeleteEnabled()) {
            recyclerView.setSwipeListener(this);
        }

        SessionListDivider dividerItemDecoration = new SessionListDivider(getContext());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void setupSelectionHelper() {
        selectionHelper = new SelectionHelper(getContext(), new Handler(), adapter, this, recyclerView, this);
        // The helper gets the adapter's list as it is now. Each load later hands the helper the
        // new list through resetItems.
        selectionHelper.setItems(adapter.getItems());
    }

    private void setupSwipeRefresh() {
        swipeToRefresh.setColorSchemeColors(getResources().getColor(R.color.accent));
        swipeToRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemClicked(int itemPosition, int itemType) {
        if (itemType == 0) {
            selectionHelper.removeItem(itemPosition, adapter.getItems().get(itemPosition));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.registerUpdateReceiver();
    }

    @Override
    public void onPause() {
        // Pending removals are committed whenever the fragment pauses, before the receiver is
        // unregistered.
        selectionHelper.commitRemovals();
        this.unregisterUpdateReceiver();
        super.onPause();
    }

    @Override
    public void onSessionsLoaded(List<SessionListItem> sessions) {
        // Stops the refresh spinner and gives the helper and the adapter the same new list. The
        // height is recomputed because it depends on the number of entries.
        swipeToRefresh.setRefreshing(false);
        selectionHelper.resetItems(sessions);

        if (adapter != null) {
            adapter.setSessions(sessions);
            adapter.setItemHeight(getContext(), recyclerView);
        }

    }

    @Override
    public void onRefresh() {
        presenter.loadSessions(sessionIds);
    }

    @Override
    public void onItemSelected(View view, Object item) {
        // Only session entries are accepted. Anything else throws IllegalStateException naming its
        // class.
        if (item instanceof SessionListItemSession) {
            if (this.listener != null) {
                this.listener.onSessionSelected((SessionListItemSession) item);
            }
        } else {
            throw new IllegalStateException("Selected element is not of type SessionListItemSession. Instead: " + item.getClass());
        }
    }

    @Override
    public void onItemsUpdated(Map<Integer, Object> items) {
        // Deletes each session entry in the map, skips other entries, ignores the keys, and then
        // reloads once with the same sessionIds.
        for (Map.Entry<Integer, Object> entry : items.entrySet()) {
            if (entry.getValue() instanceof SessionListItemSession) {
                Session session = ((SessionListItemSession) entry.getValue()).session;
                presenter.deleteSession(session);
            }
        }

        presenter.loadSessions(sessionIds);
    }

    @Override
    public void setScoreCalculator(ScoreCalculator scoreCalculator) {
        // Needs the adapter, which exists only after onCreateView has run.
        adapter.setScoreCalculator(scoreCalculator);
    }

    @Override
    public void onItemsDeleted(int sessionCount) {
        // The first call, if the view exists, creates an indefinite snackbar and posts its setup
        // to the main looper. Later calls only change its text, so deleting 1 and then 3 updates
        // one snackbar rather than stacking two.
        String deleteText = getResources().getQuantityString(R.plurals.plural_deleted, sessionCount, sessionCount);
        if (snackbar == null) {
            if (getView() != null) {
                final String undo = getString(R.string.undo);
                // Undo restores the removals through the helper and clears snackbar, so the next
                // deletion creates a fresh one.
                View.OnClickListener undoListener = (v) -> SessionListFragment.this.onSnackbarDismissed(v);

                final Snackbar snackbarFinal = Snackbar.make(getView(), deleteText, Snackbar.LENGTH_INDEFINITE);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> showUndoSnackbar(snackbarFinal, undo, undoListener));

                // Assigned at once, before the posted setup runs, so a second call in between
                // updates the text instead of creating another snackbar.
                snackbar = snackbarFinal;
            }
        } else {
            snackbar.setText(deleteText);
        }
    }

    final void onSnackbarDismissed(View view) {
        selectionHelper.undoRemovals();
        snackbar = null;
    }

    /**
     * Attaches the undo action and a dark background, passes the accent color to e, then calls b.
     */
    final void showUndoSnackbar(Snackbar snackbar, String setAction, View.OnClickListener clickListener) {
        snackbar.setAction(setAction, clickListener);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_dark));
        snackbar.e(ContextCompat.getColor(getContext(), R.color.accent));
        snackbar.b();
    }

    @Override
    public void dismissSnackbar() {
        // Does nothing when no snackbar exists. Clearing the field means the next deletion builds
        // a new snackbar.
        if (snackbar != null) {
            snackbar.c();
            snackbar = null;
        }
    }

    /**
     * Affects the first load only if called before onCreateView. Otherwise it takes effect on the
     * next refresh or update.
     */
    public void setSessionIds(long[] sessionIds) {
        this.sessionIds = sessionIds;
    }

    /**
     * Registered in onResume and unregistered in onPause, so these broadcasts reload the list only
     * while the fragment is resumed.
     */
    private void registerUpdateReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("com.lanvolio.app.action.FIRESTORE_UPDATES"));
    }

    private void unregisterUpdateReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    /**
     * The host activity must implement this interface, which onAttach checks.
     */
    interface OnSessionSelectedListener {
        void onSessionSelected(SessionListItemSession selectedSession);
    }

}
