/*
 * Shows one sleep session at a time in a swipeable pager of graph pages, with a date header,
 * prev/next buttons and a bottom sheet of session actions. Session data and the current position
 * live in a GraphSessionState built in onCreate. The pager adapter takes its session list from
 * that state, and each page change writes the position back before updateControls refreshes the
 * buttons, the date text and the protect label. Most user actions are forwarded to the parent
 * fragment, which must implement Callbacks. onCreate must run before onCreateView, and
 * initBottomSheet must run inside onCreateView before onViewCreated, because updateControls
 * touches the holder.
 */
package com.lanvolio.app.ui.results.graph;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.r_2;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvolio.app.R;
import com.lanvolio.app.data.DisplayPreferences;
import com.lanvolio.app.data.NightSummary;
import com.lanvolio.app.data.SessionRepository;
import com.lanvolio.app.data.SleepSession;
import com.lanvolio.app.ui.main.MainActivity;
import com.lanvolio.service.Logger;
import com.lanvolio.app.ui.PurchaseSource;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.AdjustTimeInBedDialog;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.purchase.PurchaseActivity;
import com.lanvolio.app.ui.recordingslist.SessionRecordingsActivity;
import com.lanvolio.app.ui.views.FreezableViewPager;
import com.lanvolio.app.util.DateUtils;
import com.lanvolio.app.util.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hosts its graph pages (touch start and end, sample selection, graph ready) and listens to the
 * session repository for start-mode changes between onCreate and onDestroy.
 */
public class StatisticsGraphFragment extends BaseFragment implements StatisticsGraphPageFragment.GraphPageHost, SessionRepository.SessionChangeListener {
	private static final String TAG = StatisticsGraphFragment.class.getName();

	private SessionPagerAdapter pagerAdapter;

	/**
	 * Both flags are set in onCreateView from the arguments. Either one freezes paging, hides
	 * prev/next and makes the list button navigate back.
	 */
	private boolean fromCalendar = false;
	private boolean fromChart = false;

	private Callbacks callbacks;

	private BroadcastReceiver contextReceiver;
	private BottomSheetHolder bottomSheetHolder;
	private BottomSheetDialog bottomSheetDialog;

	/**
	 * Created in onCreate; it holds the session list, the current position, the protection state
	 * and the start mode that every view here reads.
	 */
	private GraphSessionState sessionState;

	@BindView(R.id.pager)
	FreezableViewPager pager;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.prev)
	ImageButton prevButton;

	@BindView(R.id.next)
	ImageButton nextButton;

	@BindView(R.id.date)
	TextView dateTextView;

	@BindView(R.id.no_sessions)
	TextView noSessions;

	/**
	 * Resets the adapter's sessions when a count-change broadcast arrives. The checks skip the
	 * call before onCreateView has built the adapter, or once the fragment is no longer added.
	 */
	private final BroadcastReceiver sessionCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((pagerAdapter != null) && isAdded()) {
				pagerAdapter.setSessions(sessionState.getSessions());
			}
		}
	};

	private void applyTimeRange(long start, long end) {
		callbacks.onTimeRangeChanged(start, end);
	}

	/**
	 * Sessions that are not real get no dialog. On confirm, the deletion itself is left to
	 * DeleteSessionListener.
	 */
	private void confirmDeleteSession() {
		if (!sessionState.isRealSession()) {
			return;
		}

		new ConfirmDialog.ConfirmDialogBuilder(getContext())
				.setTitle(R.string.CONFIRM_DELETION)
				.setMessage(R.string.DELETE_SESSION_003f)
				.setConfirmListener(new DeleteSessionListener(this))
				.setNegativeText(R.string.NO)
				.build()
				.show();
	}

	/**
	 * Returns a clock icon only when the start was adjusted and the start mode shows adjusted
	 * starts. onDateTouched relies on this being the right-hand drawable.
	 */
	private Drawable getClockDrawable() {
		Drawable clockDrawable = null;
		if (sessionState.isStartAdjusted() && getSettings().getSessionStartMode() == DisplayPreferences.USE_SESSION_START_WITH_ADJUSTMENT) {
			clockDrawable = getDrawableCompat(R.drawable.ic_clock);
		}
		return clockDrawable;
	}

	/**
	 * Returns null before the adapter exists, or before any page has been recorded as current by
	 * the adapter.
	 */
	public GraphPage getCurrentPageFragment() {
		return pagerAdapter != null ? (GraphPage) pagerAdapter.getCurrentFragment() : null;
	}

	/**
	 * From Lollipop on, the overload that takes a theme is used, with a null theme.
	 */
	private Drawable getDrawableCompat(int drawableResId) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				? getResources().getDrawable(drawableResId, null)
				: getResources().getDrawable(drawableResId);
	}

	private Drawable getLockDrawable() {
		Drawable lockDrawable = null;
		if (sessionState.isProtected()) {
			lockDrawable = getDrawableCompat(R.drawable.ic_locked);
		}
		return lockDrawable;
	}

	@Override
	public void onGraphTouchEnd() {
		pager.setFrozen(false);
	}

	/**
	 * Paging is frozen while a finger is on the graph, so a drag there does not also swipe pages;
	 * onGraphTouchEnd unfreezes it.
	 */
	@Override
	public void onGraphTouchStart() {
		pager.setFrozen(true);
	}

	public void refreshSession() {
		reloadSession();
	}

	/**
	 * The reload is done by the parent, which receives the current session through
	 * onReloadSession.
	 */
	private void reloadSession() {
		callbacks.onReloadSession(sessionState.getCurrentSession());
	}

	@Override
	public void setPagerSwipeEnabled(boolean enabled) {
		// The null check covers calls that arrive before the view is bound or after it is unbound.
		if (pager != null) {
			pager.setFrozen(!enabled);
		}
	}

	public void setTimeRange(long start, long end) {
		applyTimeRange(start, end);
	}

	private void showAdjustTimeInBedDialog() {
		new AdjustTimeInBedDialog.AdjustTimeInBedBuilder(getContext())
				.setListener(new AdjustTimeInBedListener(this))
				.setStartTime(sessionState.getTimeInBedStart())
				.setEndTime(sessionState.getTimeInBedEnd())
				.build()
				.show();
	}

	/**
	 * The sheet's root view is reused across shows, so it is first removed from its previous
	 * container. Adding a view that still has a parent throws.
	 */
	private void showBottomSheet() {
		ViewGroup parent = (ViewGroup) bottomSheetHolder.rootView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}

		bottomSheetDialog.setContentView(bottomSheetHolder.rootView);
		bottomSheetDialog.show();
	}

	private void openRecordings() {
		// The id is unboxed, so the current session and its id must both be non-null here.
		startActivity(SessionRecordingsActivity.RecordingsLauncher.createIntent(requireActivity(), sessionState.getCurrentSession().id.longValue()));
	}

	public static StatisticsGraphFragment newInstance(Long sessionId, boolean fromCalendar, boolean fromChart) {
		Bundle args = new Bundle();
		// A null sessionId leaves the key out. onCreateView then reads -1, which matches no
		// session, so the pager stays on its default item.
		if (sessionId != null) {
			args.putLong("session_id", sessionId);
		}
		args.putBoolean("from_calendar", fromCalendar);
		args.putBoolean("from_chart", fromChart);
		StatisticsGraphFragment pageFragment = new StatisticsGraphFragment();
		pageFragment.setArguments(args);
		return pageFragment;
	}

	private void initBottomSheet(LayoutInflater inflater) {
		bottomSheetDialog = new BottomSheetDialog(getActivity());
		// Inflated without a parent; showBottomSheet attaches it to the dialog each time the sheet
		// opens.
		View sheetView = inflater.inflate(R.layout.statistics_main_bottom_sheet, null);
		bottomSheetHolder = new BottomSheetHolder(sheetView);
	}

	@Override
	public void onCloseRequested() {
		// Opens the purchase screen, tagged as coming from locked results.
		PurchaseActivity.PurchaseLauncher.start(getActivity(), "locked_results", PurchaseSource.SNORE_HISTORY_NEW);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Allows vector drawables to be loaded from resources
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// The start mode is copied at this point; later changes arrive through
		// onSessionStartModeChanged.
		sessionState = new GraphSessionState(getSessionDao(), getSessionManager(), getSettings().getSessionStartMode());

		getSessionRepository().addListener(this);

		Fragment parentFragment = getParentFragment();
		// The parent fragment is checked against Callbacks before the cast. Every forwarded action
		// depends on this reference.
		Preconditions.requireInstanceOf(parentFragment, Callbacks.class);
		callbacks = (Callbacks) parentFragment;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (getParentFragment() != null) {
			// While the parent is detached or being removed, the R.anim.stay animation is used
			// instead of the default one.
			if (getParentFragment().isDetached() || getParentFragment().isRemoving()) {
				return AnimationUtils.loadAnimation(getContext(), R.anim.stay);
			}
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		long sessionId = args.getLong("session_id", -1L);
		this.fromCalendar = args.getBoolean("from_calendar");
		fromChart = args.getBoolean("from_chart");

		// The session is selected in state before the adapter is built, so the first
		// updateControls reads the intended session.
		sessionState.selectSession(sessionId);

		View rootView = inflater.inflate(R.layout.fragment_statistics_graph, container, false);
		ButterKnife.bind(this, rootView);

		((MainActivity) getActivity()).setSupportActionBar(toolbar);
		getActivity().setTitle("");
		setHasOptionsMenu(true);

		pagerAdapter = new SessionPagerAdapter(getChildFragmentManager(), sessionState.getSessions());
		pager.setAdapter(pagerAdapter);
		pager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		if (fromCalendar || fromChart) {
			pager.setOffscreenPageLimit(0);
		}

		// Example: with sessions whose ids are 10, 12 and 15, sessionId 12 gives position 1. An
		// unknown id gives -1, and the current item is left unchanged.
		int position = pagerAdapter.findPositionForSession(sessionId);
		if (position >= 0) {
			pager.setCurrentItem(position);
		}

		// c(position) updates the state first, so updateControls and the page's play visibility
		// read the new session, and only then reports it to the parent.
		pager.c(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void b(int state) {
			}

			@Override
			public void c(int position) {
				sessionState.setCurrentPosition(position);
				updateControls();

				// The adapter may not have recorded a current fragment yet, hence the null check.
				StatisticsGraphPageFragment pageFragment = (StatisticsGraphPageFragment) pagerAdapter.getCurrentFragment();
				if (pageFragment != null) {
					pageFragment.updatePlayVisibility();
				}

				callbacks.onSessionChanged(sessionState.getCurrentSession());
			}
		});

		// This button is looked up here only to swap its icon; its click is bound separately.
		ImageView listButton = (ImageView) rootView.findViewById(R.id.reports_list_image_button);
		if (fromCalendar) {
			listButton.setImageResource(R.drawable.ic_back_to_calendar);
			pager.setFrozen(true);
		} else if (fromChart) {
			listButton.setImageResource(R.drawable.ic_trends_back_from_stats);
			pager.setFrozen(true);
		}

		// The empty-state label shows only when the state holds no sessions.
		noSessions.setVisibility(sessionState.getSessionCount() > 0 ? View.GONE : View.VISIBLE);

		setupToolbar(toolbar);

		// This must stay before the return: onViewCreated runs updateControls, which uses
		// bottomSheetHolder.
		initBottomSheet(inflater);

		return rootView;
	}

	@OnTouch
	boolean onDateTouched(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			SleepSession currentSession = sessionState.getCurrentSession();
			// Returning true on the down event for a session with an adjusted start keeps the
			// gesture, so the up event arrives. Without it, no clock tap would be handled.
			if (currentSession != null && currentSession.hasAdjustedStart()) {
				return true;
			}

		} else if (dateTextView.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
			// Only taps on the right-hand (clock) drawable open the explanation
			if (event.getRawX() >= (dateTextView.getRight() - dateTextView.getCompoundDrawables()[2].getBounds().width())) {
				// Example: if the date view's right edge is 600 and the clock drawable is 48 wide,
				// a release at raw x 552 or more opens the explanation.
				showLateNightInfo();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Removes the repository listener added in onCreate, matching that lifetime.
		getSessionRepository().removeListener(this);

		callbacks = null;
		bottomSheetHolder = null;

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// callbacks is null after detach, so no forwarded action may run from then on.
		callbacks = null;
	}

	@OnClick
	void onListClicked() {
		// In calendar or chart mode, the same button acts as back instead of opening the list.
		if (fromCalendar || fromChart) {
			callbacks.onNavigateBack();
		} else {
			callbacks.onShowSessionList();
		}
	}

	@OnClick
	void onNextClicked() {
		// Example: from page 3 this moves to page 4. The button is only visible when
		// updateControls found a next session.
		int currentItem = pager.getCurrentItem() + 1;
		pager.setCurrentItem(currentItem);
	}

	@OnClick
	void onOptionsButtonClicked() {
		if (sessionState.isRealSession()) {
			showBottomSheet();
		}
	}

	@Override
	public void onPause() {
		// Receivers are registered in onResume and removed here, which keeps the calls paired.
		unregisterReceivers();
		super.onPause();
	}

	@OnClick
	void onPrevClicked() {
		int targetTab = pager.getCurrentItem() - 1;
		pager.setCurrentItem(targetTab);
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction("SESSION_COUNT_CHANGE");

		// sessionCountReceiver is handed, with a filter for the SESSION_COUNT_CHANGE action, to
		// the helper obtained for the activity. unregisterReceivers passes the same receiver back
		// on pause.
		c.q.a.a.b(getActivity()).c(sessionCountReceiver, filter);

		// Sessions are re-read on every resume, because the receiver is unregistered while the
		// fragment is paused.
		pagerAdapter.setSessions(sessionState.getSessions());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after onCreateView, so the buttons, the date view and the bottom sheet holder
		// all exist.
		updateControls();
	}

	private void showLateNightInfo() {
		new ClosableInfoDialog.ClosableInfoBuilder(getContext())
				.setTitle(R.string.LATE_NIGHT)
				.setMessage(R.string.LATE_NIGHT_EXPLANATION)
				.show();
	}

	private void unregisterReceivers() {
		c.q.a.a.b(getActivity()).e(sessionCountReceiver);

		// contextReceiver is released only when set, then cleared so that a later pause skips it.
		if (contextReceiver != null) {
			c.q.a.a.b(getContext()).e(contextReceiver);
			contextReceiver = null;
		}
	}

	private void updateControls() {
		SleepSession currentSession = sessionState.getCurrentSession();

		SleepSession prev = null;
		SleepSession next = null;

		if (currentSession != null) {
			prev = sessionState.getPreviousSession();
			next = sessionState.getNextSession();
		}

		// Each button is hidden when there is no neighbouring session, or when the fragment was
		// opened from the calendar or the chart.
		prevButton.setVisibility(prev != null && !fromCalendar && !fromChart ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(next != null && !fromCalendar && !fromChart ? View.VISIBLE : View.GONE);

		updateDateText();

		// Keeps the sheet's protect label in step with the session now shown.
		bottomSheetHolder.updateProtectLabel();
	}

	private void updateDateText() {
		if (!sessionState.isRealSession()) {
			dateTextView.setText(R.string.SAMPLE);
		} else {
			// Puts the lock icon on the left when the session is protected, and the clock on the
			// right when the adjusted start applies.
			dateTextView.setCompoundDrawablesWithIntrinsicBounds(
					getLockDrawable(),
					null,
					getClockDrawable(),
					null);

			Date sessionDate = sessionState.getSessionDate();
			String dateFormat = getString(R.string.STATISTICS_TOOLBAR_DATE_FORMAT);

			if (sessionDate != null) {
				// Example: a session from 400 days ago uses the format with the year; one from 30
				// days ago uses the plain format.
				if (DateUtils.daysBetween(sessionDate, new Date()) > 365) {
					dateFormat = getString(R.string.STATISTICS_TOOLBAR_DATE_FORMAT_WITH_YEAR);
				}

				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
				// Formatting uses the state's time zone rather than the device default.
				sdf.setTimeZone(sessionState.getTimeZone());
				dateTextView.setText(sdf.format(sessionDate));
			}
		}
	}

	@Override
	public void onSessionStartModeChanged(DisplayPreferences newValue) {
		// The state is updated before the text, so the clock icon follows the new mode.
		sessionState.setSessionStartMode(newValue);
		updateDateText();
	}

	@Override
	public void onSampleSelected(SleepSession session, NightSummary night, boolean isSelected) {
		// Forwards to the parent, then marks the sample on the current page; the page must exist
		// at this point.
		callbacks.onSampleSelected(session, night, isSelected);

		GraphPage pageFragment = getCurrentPageFragment();
		pageFragment.selectSample(night);
	}

	@Override
	public void onSessionSelected(SleepSession sleepSession) {
		GraphPage pageFragment = getCurrentPageFragment();
		// Selects the page's first sample, if there is one, and reports it as selected. With no
		// samples, nothing is reported.
		NightSummary firstSample = pageFragment.getFirstSample();

		if (firstSample != null) {
			pageFragment.selectSample(firstSample);
			callbacks.onSampleSelected(sleepSession, firstSample, true);
		}
	}

	@Override
	public void onGraphReady() {
		callbacks.onGraphReady();
	}

	/**
	 * Holds the bottom sheet's action views. As an inner class, its handlers use the fragment's
	 * state, dialogs and callbacks directly.
	 */
	class BottomSheetHolder {
		private final View rootView;

		public BottomSheetHolder(View view) {
			// Binding happens before updateProtectLabel, which needs actionProtect.
			ButterKnife.bind(this, view);
			rootView = view;

			updateProtectLabel();
		}

		@BindView(R.id.action_export)
		TextView actionExport;

		@BindView(R.id.action_protect)
		TextView actionProtect;

		@BindView(R.id.action_delete_audio)
		TextView actionDeleteAudio;

		@BindView(R.id.action_delete_session)
		TextView actionDeleteSession;

		@BindView(R.id.action_adjust_time_in_bed)
		TextView actionAdjustTimeInBed;

		private void updateProtectLabel() {
			if (sessionState.isProtected()) {
				actionProtect.setText(R.string.UNPROTECT_AUDIO);
			} else {
				actionProtect.setText(R.string.PROTECT_AUDIO);
			}
		}

		@OnClick
		public void onAdjustTimeInBedClick() {
			// Each handler starts its action and then dismisses the sheet.
			showAdjustTimeInBedDialog();
			bottomSheetDialog.dismiss();
		}

		@OnClick
		public void onDeleteAudioClick() {
			callbacks.onDeleteAudio();
			bottomSheetDialog.dismiss();
		}

		@OnClick
		public void onDeleteSessionClick() {
			confirmDeleteSession();
			bottomSheetDialog.dismiss();
		}

		@OnClick
		public void onExportClick() {
			callbacks.onExportSession(sessionState.getCurrentSession());
			bottomSheetDialog.dismiss();
		}

		@OnClick
		public void onProtectClick() {
			// The date text is refreshed so the lock icon follows the new protection state, and
			// the label is flipped last.
			sessionState.toggleProtection();
			updateDateText();
			bottomSheetDialog.dismiss();
			updateProtectLabel();
		}

		@OnClick
		public void onRecordingsClick() {
			openRecordings();
			bottomSheetDialog.dismiss();
		}
	}

	/**
	 * Must be implemented by the parent fragment; onCreate checks this.
	 */
	public interface Callbacks {

		void onTimeRangeChanged(long start, long end);

		void onExportSession(SleepSession session);

		void onShowSessionList();

		void onSessionChanged(SleepSession session);

		void onNavigateBack();

		void onGraphReady();

		void onReloadSession(SleepSession session);

		void onSampleSelected(SleepSession session, NightSummary night, boolean isSelected);

		void onDeleteAudio();
	}

	/**
	 * Builds one page fragment per session in the list it currently holds. setSessions replaces
	 * that list with the one passed in.
	 */
	private class SessionPagerAdapter extends r_2 {
		private List<SleepSession> sessions;
		private Fragment currentFragment;

		public SessionPagerAdapter(FragmentManager fm, List<SleepSession> sessions) {
			super(fm);
			this.sessions = sessions;
		}

		@Override
		public int d() {
			return sessions.size();
		}

		@Override
		public int e(Object object) {
			return -2;
		}

		@Override
		public void p(ViewGroup container, int position, Object object) {
			// Records the object passed in as the current fragment before delegating;
			// getCurrentFragment returns it.
			if (this.currentFragment != object) {
				this.currentFragment = (Fragment) object;
			}
			super.p(container, position, object);
		}

		@Override
		public Fragment u(int position) {
			SleepSession session = sessions.get(position);
			Logger.log(TAG, "Pager session id=" + session.id + " in position=" + position);
			// Each page receives the session id and whether the session manager reports that
			// session as locked.
			return StatisticsGraphPageFragment.newInstance(session.id, false, getSessionManager().isSessionLocked(session));
		}

		public Fragment getCurrentFragment() {
			return currentFragment;
		}

		public int findPositionForSession(long sessionId) {
			// A linear scan that returns the first matching index, or -1 if none matches.
			for (int i = 0; i < sessions.size(); i++) {
				if (sessions.get(i).id.longValue() == sessionId) {
					return i;
				}
			}
			return -1;
		}

		public void setSessions(List<SleepSession> sessions) {
			this.sessions = sessions;
			k();
		}
	}
}
