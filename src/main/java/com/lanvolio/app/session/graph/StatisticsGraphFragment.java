/*
 * Shows one graph page per recorded session in a swipeable pager, with previous and next buttons,
 * a date title and a toolbar menu for exporting or deleting the shown session. The parent fragment
 * must implement GraphCallbacks; it is captured in onAttach and receives the events meant for the
 * parent, while page fragments report back through PageCallbacks. currentSession is the shared
 * state: it is loaded from the session_id argument in onCreateView, replaced on each page change,
 * and read by the menu, the date text and the delete flow. The adapter caches the page count and
 * refreshes it on resume and on each SESSION_COUNT_CHANGE local broadcast received while resumed.
 */
package com.lanvolio.app.session.graph;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.a.t;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.views.FreezableViewPager;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatisticsGraphFragment extends BaseFragment implements StatisticsGraphPageFragment.PageCallbacks {

    private static final String TAG = StatisticsGraphFragment.class.getName();

    @BindView(R.id.date)
    TextView dateTextView;

    @BindView(R.id.pager)
    FreezableViewPager pager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.prev)
    ImageButton prevButton;

    @BindView(R.id.next)
    ImageButton nextButton;

    @BindView(R.id.no_sessions)
    TextView noSessions;

    /**
     * Null when no session is shown. The menu, the date text, navigation and deletion all check
     * for this.
     */
    private Session currentSession;
    private SessionPagerAdapter pagerAdapter;
    private GraphCallbacks callbacks;
    private GraphController controller;

    /**
     * A null id stores no argument, so onCreateView then asks SessionManager for id -1.
     */
    public static StatisticsGraphFragment newInstance(Long sessionId) {
        Bundle arguments = new Bundle();
        if (sessionId != null) {
            arguments.putLong("session_id", sessionId);
        }
        StatisticsGraphFragment fragment = new StatisticsGraphFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the parent fragment to implement GraphCallbacks; any other non-null
        // parent fails with ClassCastException.
        Fragment parentFragment = getParentFragment();
        FragmentHelper.checkImplements(parentFragment, GraphCallbacks.class);
        callbacks = (GraphCallbacks) parentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v7.app.e_2.a(true);
        controller = new GraphControllerImpl(getSettings());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SessionManager sessionManager = getSessionManager();
        // getSession can return null, as canDeleteSession also allows. In that case currentSession
        // stays null and the fragment shows no session.
        currentSession = sessionManager.getSession(getArguments().getLong("session_id", -1));
        View view = inflater.inflate(R.layout.fragment_statistics_graph, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        getActivity().setTitle("");
        setHasOptionsMenu(true);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new SessionPagerAdapter(getChildFragmentManager(), sessionManager);
        pager.setAdapter(pagerAdapter);
        pager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // With no session the pager starts at page 0; otherwise it starts at the session's index.
        // getSessionIndex must agree with getSessionAt, which the adapter uses to build pages.
        int initialPosition = (currentSession == null) ? 0 : sessionManager.getSessionIndex(currentSession);
        pager.setCurrentItem(initialPosition);
        pager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same index-to-session mapping as the adapter's getItem, so
                // currentSession matches the page now on screen.
                currentSession = sessionManager.getSessionAt(position);
                updateNavigation(currentSession);

                // getCurrentFragment returns whatever setPrimaryItem last recorded, which is null
                // until a primary page has been set.
                StatisticsGraphPageFragment pageFragment = (StatisticsGraphPageFragment) pagerAdapter.getCurrentFragment();
                if (pageFragment != null) pageFragment.onPageChanged();
                callbacks.onSessionDisplayed(currentSession);

                // Every page except the last requests a refresh. With 5 sessions, positions 0 to 3
                // call onRefreshRequested and position 4 does not.
                boolean last = (position == sessionManager.getSessionCount() - 1);
                if (!last) callbacks.onRefreshRequested();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reflects the count at view creation only; the count broadcast later updates the adapter
        // but not this message.
        noSessions.setVisibility(sessionManager.getSessionCount() > 0 ? View.GONE : View.VISIBLE);

        setUpToolbar(toolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the buttons and the date text are bound before navigation
        // state is applied.
        updateNavigation(currentSession);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_statistics, menu);
        final boolean demoMode = getSessionManager().isDemoMode();
        if (currentSession == null || demoMode) {
            menu.findItem(R.id.action_delete_session).setVisible(false);
            menu.findItem(R.id.action_delete_audio).setVisible(false);
        }
    }

    /**
     * At the first page this button is hidden by updateNavigation, as is next at the last page.
     */
    @OnClick(R.id.prev)
    void onPrevClicked() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @OnClick(R.id.next)
    void onNextClicked() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @OnClick(R.id.reports_list_image_button)
    void onListClicked() {
        callbacks.onListOpened();
    }

    // A release over the clock icon on the right of the date explains the modified date.
    @OnTouch(R.id.date)
    boolean onDateTouched(MotionEvent event) {
        // The down event is claimed only when the session has a modified date, which is also when
        // showClockIcon puts the icon on the right. Returning true is what keeps the rest of the
        // gesture, including the release, flowing to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && currentSession != null && currentSession.hasModifiedDate()) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which must be set here.
            // Example: getRight 900 and an icon 48 wide give a threshold of 852, so a release at
            // raw X 860 opens the dialog.
            if (event.getRawX() >= (dateTextView.getRight() - dateTextView.getCompoundDrawables()[2].getBounds().width())) {
                showLateNightInfo();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Export goes to the parent only when a session is shown. Delete audio goes straight to
        // the parent, and delete session goes through a confirmation first.
        switch (item.getItemId()) {
            case R.id.action_delete_audio:
                callbacks.onDeleteAudio();
                break;
            case R.id.action_export:
                if (currentSession != null) {
                    callbacks.onSessionSelected(currentSession);
                }
                break;
            case R.id.action_delete_session:
                confirmDeleteSession();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refuses in demo mode or with no session, and also when the manager no longer returns a
     * session for the current id.
     */
    private boolean canDeleteSession() {
        SessionManager sessions = getSessionManager();
        if (sessions.isDemoMode() || currentSession == null) return false;
        return sessions.getSession(currentSession.id) != null;
    }

    /**
     * When deletion is not allowed, no dialog appears and the tap has no effect.
     */
    private void confirmDeleteSession() {
        if (canDeleteSession()) {
            ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle(R.string.confirm_delete).setDescription(R.string.confirm_delete_session).setConfirmListener(new ConfirmDeleteListener(this)).setCancelText(R.string.no)
                    .build();
            dialog.show();
        }
    }

    /**
     * Reads currentSession when called instead of capturing it, so the parent receives whichever
     * session is current at that moment.
     */
    final void deleteSession() {
        callbacks.onDeleteSession(currentSession);
    }

    /**
     * The parameter shadows the field. A button is hidden when its side has no neighbouring
     * session, and both are hidden when the session is null.
     */
    private void updateNavigation(Session currentSession) {
        Session before = null;
        Session after = null;
        if (currentSession != null) {
            SessionManager sessions = getSessionManager();
            before = sessions.getPreviousSession(currentSession);
            after = sessions.getNextSession(currentSession);
        }
        prevButton.setVisibility((before == null) ? View.GONE : View.VISIBLE);
        nextButton.setVisibility((after == null) ? View.GONE : View.VISIBLE);

        // Rebuilds the options menu so the delete actions follow the newly shown session.
        getActivity().invalidateOptionsMenu();
        setDateText(dateTextView, currentSession);
    }

    private void setDateText(TextView dateTextView, Session fragmentSession) {
        if (fragmentSession == null) {
            dateTextView.setText("");
            return;
        }

        if (fragmentSession.hasModifiedDate()) {
            showClockIcon();
        } else {
            clearDateIcon();
        }

        // The pattern comes from a string resource, so the layout of the date can differ per
        // locale, and it is formatted in the default locale.
        Date fragmentDate = fragmentSession.getSessionDate().getTime();
        String pattern = getString(R.string.statistics_toolbar_date_format);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        dateTextView.setText(format.format(fragmentDate));
    }

    private void clearDateIcon() {
        dateTextView.setCompoundDrawables(null, null, null, null);
    }

    private void showClockIcon() {
        Drawable clockIcon = getClockIcon();
        // The intrinsic-bounds variant sizes the icon from the drawable itself; that width is what
        // onDateTouched subtracts from the right edge.
        dateTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, clockIcon, null);
    }

    private Drawable getClockIcon() {
        Drawable drawable;
        // The two-argument getDrawable exists from API 21; a null theme loads the drawable
        // unthemed, and older versions use the one-argument call.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = getResources().getDrawable(R.drawable.ic_clock, null);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_clock);
        }
        return drawable;
    }

    private void showLateNightInfo() {
        ClosableInfoDialog.Builder builder = new ClosableInfoDialog.Builder(getContext());
        builder.setTitle(R.string.late_night)
                .setDescription(R.string.session_date_modification_description)
                .show();
    }

    @Override
    public void onPause() {
        // The receiver is unregistered on every pause and registered again on every resume, so the
        // two calls stay paired.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sessionCountReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("SESSION_COUNT_CHANGE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sessionCountReceiver, filter);
        // Refreshes the cached count on each resume, catching changes made while paused, when no
        // broadcast could arrive.
        pagerAdapter.notifyDataSetChanged();
    }

    private final BroadcastReceiver sessionCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isAdded skips a broadcast that arrives after the fragment has left its activity.
            if (pagerAdapter != null && isAdded()) pagerAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the parent fragment is not held after detach; every use of callbacks assumes
        // the fragment is attached.
        callbacks = null;
    }

    private class SessionPagerAdapter extends t {
        /**
         * Source of the sessions; every page is built from its getSessionAt.
         */
        private final SessionManager sessions;
        private Fragment currentFragment;
        /**
         * The count the pager sees changes only inside notifyDataSetChanged, never between
         * notifications.
         */
        private int cachedCount;

        public SessionPagerAdapter(FragmentManager fm, SessionManager sessions) {
            super(fm);
            this.sessions = sessions;
            this.cachedCount = sessions.getSessionCount();
        }

        @Override
        public Fragment getItem(int position) {
            // A missing session is passed to the page as id 0, and createConfig still receives the
            // null session.
            Session session = sessions.getSessionAt(position);
            Long sessionId = (session == null) ? null : session.id;
            return StatisticsGraphPageFragment.newInstance(
                    sessionId == null ? 0 : sessionId,
                    false,
                    getGraphConfigFactory().createConfig(session)
            );
        }

        @Override
        public int getCount() {
            return cachedCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager reports as primary; getCurrentFragment and getCurrentPage
            // return it.
            if (currentFragment != object) currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        // Forces pages to be recreated whenever the data set changes.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is updated before calling super, so the superclass sees the new count when
            // it notifies.
            cachedCount = sessions.getSessionCount();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onGraphLaidOut() {
        // A page reporting its graph laid out is forwarded to the parent as onNavigateBack.
        callbacks.onNavigateBack();
    }

    public SampleNavigator getCurrentPage() {
        // Returns null before the adapter exists or before a primary page is set. openSample and
        // openSession require a current page.
        return (pagerAdapter != null) ? (SampleNavigator) pagerAdapter.getCurrentFragment() : null;
    }

    @Override
    public void openSample(Session session, SessionSample sample, boolean isImport) {
        // The parent is told first, then the sample is selected on the visible page.
        callbacks.onSessionSaved(session, sample, isImport);
        getCurrentPage().selectSample(sample);
    }

    @Override
    public void openSession(Session session) {
        SampleNavigator page = getCurrentPage();
        // Acts only when the page already has a selected sample: it reselects it and reports it
        // with isImport true. With nothing selected, the call has no effect.
        SessionSample selectedSample = page.getSelectedSample();
        if (selectedSample != null) {
            page.selectSample(selectedSample);
            callbacks.onSessionSaved(session, selectedSample, true);
        }
    }

    @Override
    public void onUpgradeRequested() {
        PurchasePopupDialog.show(getActivity(), PurchaseFeature.SNORE_HISTORY);
    }

    @Override
    public void onSampleSelectionStarted() {
        // The pager stays frozen for the length of a selection until onSampleSelectionEnded or
        // setPagerLocked(false) unfreezes it.
        pager.setFrozen(true);
    }

    @Override
    public void onSampleSelectionEnded() {
        pager.setFrozen(false);
    }

    @Override
    public void setPagerLocked(boolean locked) {
        pager.setFrozen(locked);
    }

    /**
     * Implemented by the parent fragment; every event this fragment sends to its parent goes
     * through these methods.
     */
    public interface GraphCallbacks {
        void onSessionSelected(Session session);

        void onSessionSaved(Session session, SessionSample sample, boolean isImport);

        void onNavigateBack();

        void onSessionDisplayed(Session session);

        void onRefreshRequested();

        void onListOpened();

        void onDeleteAudio();

        void onDeleteSession(Session currentSession);
    }

}
