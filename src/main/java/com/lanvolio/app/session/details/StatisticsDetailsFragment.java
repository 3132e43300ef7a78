/*
 * Shows one recorded session's statistics: start and stop times, monitoring and snoring time,
 * score, memory use, notes, factors, remedies and weight, plus four charts that rank the session
 * against the user's own history or against other users. The parent fragment must implement
 * SessionActionListener and receives merge, factor and remedy requests. showSession waits until
 * the fragment is resumed, and bindSession then loads the session and its stats, fills every view
 * and registers one global layout listener. restoreScroll uses the offset captured during binding
 * to keep the charts' position. Premium status, example mode and merged sessions decide what is
 * shown and what can be edited. Note and weight edits are saved through SessionManager and then
 * synced by session id.
 */
package com.lanvolio.app.session.details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.util.DurationFormatter;
import com.lanvolio.app.util.FragmentHelper;
import com.lanvolio.app.ui.PurchaseFeature;
import com.lanvolio.app.ui.PurchasePopupDialog;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.EditTextDialog;
import com.lanvolio.app.ui.dialogs.EditWeightDialog;
import com.lanvolio.app.ui.views.RoundedChartView;
import com.lanvolio.model.Factor;
import com.lanvolio.model.Remedy;
import com.lanvolio.model.Session;
import com.lanvolio.sync.DataSync;
import com.lanvolio.service.SessionManager;
import com.lanvolio.service.UserSettings;
import com.lanvolio.service.model.WeightUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Deprecated
public class StatisticsDetailsFragment extends BaseDetailsFragment {

	private static final String TAG = StatisticsDetailsFragment.class.getName();

	/**
	 * Cast from the parent fragment in onAttach and cleared in onDetach.
	 */
	private SessionActionListener listener;
	/**
	 * The session on display. It is null when getSession found no session for the id, and every
	 * display path handles that case.
	 */
	private Session session;
    /**
     * Rank data for the charts and info dialogs. It is replaced by emptyStats() when the user is
     * not premium, in example mode, or when there is no session.
     */
    private SessionManager.SnoreDetails selfStats;
	private SessionManager.SnoreDetails othersStats;

	@BindView
    TextView startStop;
	@BindView
    TextView timeMonitoring;
    @BindView
    TextView timeSnoring;
    @BindView
    TextView score;
	@BindView
	TextView estimatedUsage;

	@BindView
	TextView graphTitle;
	@BindView
	RoundedChartView graphAvgVolume;
	@BindView
	RoundedChartView graphPeakVolume;
	@BindView
	RoundedChartView graphSnoreScore;
	@BindView
	RoundedChartView graphTimeSnoring;
	@BindView
	TextView graphFooter;

	@BindView
    TextView notes;
	@BindView
    ImageView plusWeight;
	@BindView
    LinearLayout factorContainer;
	@BindView
	ImageView plusFactor;
	@BindView
    LinearLayout remedyContainer;
	@BindView
	ImageView plusRemedy;
	@BindView
	TextView weightText;
	@BindView
	ScrollView scrollView;
	@BindView
	View mergeHolder;

	/**
	 * Added to the scroll view's tree observer on the first bind only, and removed in
	 * onDestroyView.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Set during binding when the charts reached into the visible area. The first restoreScroll
	 * call clears it, so one bind causes at most one correction.
	 */
	private boolean needsScrollRestore;
	/**
	 * How many pixels the viewport bottom reached below the last chart's top when the session was
	 * bound.
	 */
	private int scrollOffset;
	/**
	 * Id passed to showSession before the fragment was resumed. onResume binds it without
	 * animation, and a later call before resume replaces an earlier one.
	 */
	private Long pendingSessionId;
	/**
	 * Cached copy of the setting that makes the info dialogs use othersStats instead of selfStats.
	 */
	private boolean showOthers;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		android.support.v4.app.Fragment parent = getParentFragment();
		// Fails unless the parent fragment implements SessionActionListener, so the cast below is
		// checked first.
		FragmentHelper.checkParent(parent, SessionActionListener.class);
		listener = (SessionActionListener) parent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing argument gives -1. Only a session that is actually found is bound here;
		// otherwise the views keep their layout defaults until showSession is called.
		final long sessionId = getArguments().getLong("session_id", -1);

		View view = inflater.inflate(R.layout.fragment_statistics_details, container, false);
		ButterKnife.bind(this, view);

		showOthers = settings().isShowOthers();

		if(sessions().getSession(sessionId) != null) {
			bindSession(sessionId, false);
		}

		return view;
	}

	@OnClick
	void onNotesClicked() {
		if(isEditable()) {
			// A null note becomes an empty string so the dialog receives non-null text.
			if(session.notes == null) {
				session.notes = "";
			}
			new EditTextDialog.Builder(getContext())
					.title(R.string.NOTES)
					.text(session.notes)
					.onSave(new NotesSaveListener(this))
					.onDismiss(new NotesDismissListener(this))
					.build()
					.show();
			updateNotesState();
		}
	}

	/**
	 * Persists the note first, then refreshes the views, then starts a sync that is given only the
	 * session id.
	 */
	final void saveNotes(String notes) {
		session.notes = notes;
		sessions().saveSession(session);
		showNotes(notes);
		updateViews();
		DataSync.syncSession(getActivity(), session.id);
	}

	/**
	 * Opens the percentile explanation for the snore score. As with the chart handlers,
	 * non-premium users get the purchase popup and example mode does nothing.
	 */
	@OnClick
	void onGraphSubtitleClicked() {
		if(!features().isPremium()) {
			PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
		} else if(!sessions().isExample()) {
			SessionManager.SnoreDetails sd = showOthers ? othersStats : selfStats;
			showPercentileInfo(R.string.snore_score, sd.sessionCount, sd.snoreScoreRank);
		}
	}

	@OnClick
	void onGraphSnoreScoreClicked() {
		if(!features().isPremium()) {
			PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
		} else if(!sessions().isExample()) {
			SessionManager.SnoreDetails sd = showOthers ? othersStats : selfStats;
			showCompareInfo(R.string.snore_score, sd.sessionCount, sd.snoreScoreRank);
		}
	}

	@OnClick
	void onGraphPeakVolumeClicked() {
		if(!features().isPremium()) {
			PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
		} else if(!sessions().isExample()) {
			SessionManager.SnoreDetails sd = showOthers ? othersStats : selfStats;
			showCompareInfo(R.string.peak_volume, sd.sessionCount, sd.peakVolumeRank);
		}
	}

	@OnClick
	void onRemedyHolderClicked() {
		openRemedies();
	}

	@OnClick
	void onWeightContainerClicked() {
		openWeightDialog();
	}

	@OnClick
	void onFactorHolderClicked() {
		openFactors();
	}

	@OnClick
	void onGraphAvgVolumeClicked() {
		if(!features().isPremium()) {
			PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
		} else if(!sessions().isExample()) {
			SessionManager.SnoreDetails sd = showOthers ? othersStats : selfStats;
			showCompareInfo(R.string.average_volume, sd.sessionCount, sd.averageVolumeRank);
		}
	}

	/**
	 * Flips the persisted setting, caches the new value in showOthers, and redraws the charts with
	 * animation.
	 */
	@OnClick
	void onGraphToggle() {
		UserSettings settings = settings();
		settings.setShowOthers(!settings.isShowOthers());
		showOthers = settings.isShowOthers();
		updateGraphs(settings.isShowOthers(), true);
	}

	@OnClick
	void onGraphTimeSnoringClicked() {
		if(!features().isPremium()) {
			PurchasePopupDialog.show(getActivity(), PurchaseFeature.CHARTS);
		} else if(!sessions().isExample()) {
			SessionManager.SnoreDetails sd = showOthers ? othersStats : selfStats;
			showCompareInfo(R.string.time_snoring, sd.sessionCount, sd.timeSnoringRank);
		}
	}

	@OnClick
	void onMergeClicked() {
		if(listener != null) {
			listener.onMergeRequested(session);
		}
	}

	/**
	 * True only outside example mode, with a bound session that SessionManager still returns by
	 * id, so a session removed in the meantime cannot be edited.
	 */
	private boolean isEditable() {
		SessionManager sessions = sessions();
		return !sessions.isExample() &&
		session != null &&
		sessions.getSession(session.id) != null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(pendingSessionId != null) {
			bindSession(pendingSessionId, false);
			pendingSessionId = null;
		}
	}

	@Override
	public void showSession(long sessionId) {
		if(!isResumed()) {
			pendingSessionId = sessionId;
		} else {
			bindSession(sessionId, true);
		}
	}

	/**
	 * Loads the session, chooses the stats and captures the scroll offset, then fills every view.
	 * animate is false for binds from onCreateView and onResume, and true for showSession while
	 * resumed.
	 */
	private void bindSession(long sessionId, boolean animate) {
		session = sessions().getSession(sessionId);

		if(sessions().isMergeable(session)) {
			mergeHolder.setVisibility(View.VISIBLE);
		} else {
			mergeHolder.setVisibility(View.GONE);
		}

		// How far the charts reach into the visible area, so the position can be kept after relayout
		int scrollContentHeight = graphTimeSnoring.getTop() + ((View)graphTimeSnoring.getParent()).getTop();
		// Example: scrollY 200, height 800 and a chart top at 900 give an offset of 100, so a
		// restore is needed. An offset of zero or less means the charts were below the visible
		// area, and no restore is done.
		scrollOffset = scrollView.getScrollY() + scrollView.getHeight() - scrollContentHeight;
		needsScrollRestore = scrollOffset > 0;

		boolean example = sessions().isExample();
		boolean hasFeature = features().isPremium();
		// A merged session shows the premium placeholder instead of its score, snoring time,
		// factors, remedies and weight.
		boolean merged = session != null && features().isMerged(session);

		if(hasFeature && !example && session != null) {
			selfStats = sessions().getSelfStats(session);
			othersStats = sessions().getOthersStats(session);
		} else {
			selfStats = sessions().emptyStats();
			othersStats = sessions().emptyStats();
		}

		updateGraphs(settings().isShowOthers(), animate);

		String startStopText = "-";
		String monitoringText = "-";
		String memoryText = "-";
		String timeSnoringText = "-";
		String scoreText = "-";
		String notesText = "-";
		// Placeholder shown for values that are hidden on merged sessions.
		String premium = "- " + getString(R.string.PREMIUM) + " -";
		String hourSuffix = getString(R.string.hour_suffix);
		String minSuffix = getString(R.string.min_suffix);

		if(session != null) {
			// Locale.US formats the 24-hour times the same way whatever the device locale is.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
			String start = session.getStartTime() == null ? "-" : sdf.format(session.getStartTime());
			String end = session.getEndTime() == null ? "-" : sdf.format(session.getEndTime());
			startStopText = start + " / " + end;
			monitoringText = DurationFormatter.format(session.monitoringTime, hourSuffix, minSuffix);
			// Converts bytes to whole megabytes by truncation: 5,767,168 bytes is 5.5 MB and shows
			// "5 MB".
			memoryText = String.format("%d MB", (int)(session.memoryBytes / 1048576f));
			notesText = session.notes;
			if(merged) {
				scoreText = premium;
				timeSnoringText = premium;
			} else {
				timeSnoringText = String.format("%.0f%% / %s", session.getPercent(), DurationFormatter.format(session.snoringTime, hourSuffix, minSuffix));
				scoreText = String.format(Locale.US, "%.0f", session.getScore());
			}
		}

		startStop.setText(startStopText);
		timeMonitoring.setText(monitoringText);
		timeSnoring.setText(timeSnoringText);
		score.setText(scoreText);
		estimatedUsage.setText(memoryText);
		showNotes(notesText);

		// Factor ids that cannot be resolved are skipped. If none of a session's ids resolve, no
		// rows appear at all rather than the set prompt.
		List<String> factors = new ArrayList<>();
		if(merged) {
			factors.add(premium);
		} else if(session != null && !session.factorIds.isEmpty()) {
			for(String id : session.factorIds) {
				Factor factor = database().findFactor(id);
				if(factor != null) {
					factors.add(factor.name);
				}
			}
		} else {
			factors.add(getString(R.string.set));
		}
		// The container is cleared before rows are added, so a rebind does not append to the old
		// rows.
		factorContainer.removeAllViews();
		// Sorted in String natural order, which is case-sensitive, so uppercase names come before
		// lowercase ones.
		Collections.sort(factors);
		for(String factor : factors) {
			addTextRow(factorContainer, factor);
		}

		// Built the same way as the factor list.
		List<String> remedies = new ArrayList<>();
		if(merged) {
			remedies.add(premium);
		} else if(session != null && !session.remedyIds.isEmpty()) {
			for(String id : session.remedyIds) {
				Remedy remedy = database().findRemedy(id);
				if(remedy != null) {
					remedies.add(remedy.name);
				}
			}
		} else {
			remedies.add(getString(R.string.set));
		}
		Collections.sort(remedies);
		remedyContainer.removeAllViews();
		for(String remedy: remedies) {
			addTextRow(remedyContainer, remedy);
		}

		if(merged) {
			weightText.setText(premium);
		} else {
			updateWeightText();
		}

		// INVISIBLE rather than GONE keeps the space these icons occupy when editing is
		// unavailable.
		plusFactor.setVisibility(session == null || example ? View.INVISIBLE : View.VISIBLE);
		plusRemedy.setVisibility(session == null || example ? View.INVISIBLE : View.VISIBLE);
		plusWeight.setVisibility(session == null || example ? View.INVISIBLE : View.VISIBLE);

		// Registered only once per view; later binds reuse the same listener.
		if(layoutListener == null) {
			layoutListener = new LayoutChangeListener(this);
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Recomputes the charts' position after relayout and scrolls by the difference, so the
	 * viewport bottom again sits scrollOffset pixels below the last chart's top.
	 */
	final void restoreScroll() {
		if(needsScrollRestore) {
			needsScrollRestore = false;
			if(scrollOffset < 0) {
				return;
			}
			int scrollY = scrollView.getScrollY();
			int scrollBottom = scrollY + scrollView.getHeight();
			int contentBottom = graphTimeSnoring.getTop() + ((View)graphTimeSnoring.getParent()).getTop();
			// Continuing the example: an offset of 100 with a new chart top at 1000, scrollY 200
			// and height 800 gives a current distance of 0, so the view scrolls down by 100.
			scrollView.scrollBy(0, scrollOffset - (scrollBottom - contentBottom));
		}
	}

	/**
	 * notes is null before ButterKnife binds the views, so the call is ignored until then.
	 */
	private void showNotes(String stringValue) {
		if(notes == null) {
			return;
		}
		// Empty or missing text, or no session at all, shows the set prompt.
		if(stringValue == null || stringValue.length() == 0 || session == null) {
			notes.setText(R.string.set);
		} else {
			notes.setText(stringValue);
		}
	}

	/**
	 * The counts are scaled as in showCompareInfo: all 10 and part 3 give "64%" and "27%".
	 */
	private void showPercentileInfo(int which, int all, int part) {
		// Both shares divide by all + 1, so all = 0 yields "0%" instead of a division by zero.
		// bottom rounds the value, while middle truncates it to an int first.
		String bottom = String.format("%.0f%%", ((float) (all - part) / (all + 1) * 100.0f));
		String middle = String.format("%.0f%%", (float) ((int)((float)part / (all + 1) * 100)));
		String message = settings().isShowOthers()
				? getString(R.string.PERCENTILE_EXPLANATION_OTHERS) + "\n\n"
					+ getString(R.string.STATS_COMPARE_OTHERS, getString(which), bottom, middle)
				: getString(R.string.PERCENTILE_EXPLANATION_SELF) + "\n\n"
					+ getString(R.string.STATS_COMPARE_SELF, getString(which), bottom, middle);
		new ClosableInfoDialog.Builder(getContext())
				.title(R.string.PERCENTILE_EXPLANATION)
				.message(message)
				.cancelable(false)
				.show();
	}

	/**
	 * Same arithmetic as showPercentileInfo, titled with the statistic and without the explanation
	 * paragraph.
	 */
	private void showCompareInfo(int title, int all, int part) {
		String bottom = String.format("%.0f%%", ((float) (all - part) / (all + 1) * 100.0f));
		String middle = String.format("%.0f%%", (float) ((int)((float)part / (all + 1) * 100)));
		String message = getString(
				settings().isShowOthers() ? R.string.STATS_COMPARE_OTHERS : R.string.STATS_COMPARE_SELF,
				getString(title),
				bottom,
				middle);
		new ClosableInfoDialog.Builder(getContext())
				.title(title)
				.message(message)
				.cancelable(false)
				.show();
	}

	/**
	 * percent is score / (max + 1) scaled by 100 and truncated. Score 3 with max 10 gives 27 and
	 * the label "3/10", while score 10 with max 40 gives 24 and the label "24%".
	 */
	private void animateChart(RoundedChartView chartView, int score, int max, boolean show) {
		int percent = (int) ((float) score / (max + 1) * 100);
		if(show) {
			// ObjectAnimator drives the chart's setPercent through the "percent" property name,
			// starting from its current value and running for 300 ms.
			ObjectAnimator animator = ObjectAnimator.ofInt(chartView, "percent", chartView.getPercent(), percent);
			animator.setDuration(300L);
			animator.setStartDelay(0L);
			animator.start();
		} else {
			chartView.setPercent(percent);
		}
		// Non-premium users see PREMIUM with "?". Example mode shows the EXAMPLE label with empty
		// middle text.
		if(!features().isPremium()) {
			chartView.setRightText(getString(R.string.PREMIUM));
			chartView.setMiddleText("?");
		} else if(sessions().isExample()) {
			chartView.setRightText(getString(R.string.EXAMPLE));
			chartView.setMiddleText("");
		} else {
			chartView.setRightText(max > 10 ?
					String.format("%d%%", percent) :
					String.format("%d/%d", score, max));
			chartView.setMiddleText("");
		}
	}

	/**
	 * All four charts use sessionCount as the maximum for their rank.
	 */
	private void updateGraphs(boolean useOtherStats, boolean animate) {

		if(useOtherStats) {
			graphTitle.setText(R.string.you_vs_lanvolio_users);
		} else {
			graphTitle.setText(R.string.compared_with_your_history);
		}

		SessionManager.SnoreDetails sd = useOtherStats ? othersStats : selfStats;

		animateChart(graphAvgVolume, sd.averageVolumeRank, sd.sessionCount, animate);
		animateChart(graphPeakVolume, sd.peakVolumeRank, sd.sessionCount, animate);
		animateChart(graphSnoreScore, sd.snoreScoreRank, sd.sessionCount, animate);
		animateChart(graphTimeSnoring, sd.timeSnoringRank, sd.sessionCount, animate);

		String footerText;
		if(features().isPremium()) {
			// Uses the same scaling as the charts: rank 5 out of 19 sessions gives 25, shown as
			// "25".
			float percentile = (int) ((float) sd.snoreScoreRank / (sd.sessionCount + 1) * 100);
			footerText = getString(R.string.snore_score_in_percentile, String.format(Locale.US, "%.0f", percentile));
		} else {
			footerText = getString(R.string.percentile_explanation);
		}
		graphFooter.setText(footerText);
	}

	@Override
	public void onDestroyView() {
		// The listener is removed before super so the old view tree keeps no listener. Nulling it
		// lets the next bind register on the new view.
		if(layoutListener != null) {
			scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			layoutListener = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// From here on, onMergeClicked ignores clicks.
		listener = null;
	}

	/**
	 * Each row is a white text view that wraps its content, with its size taken from
	 * text_size_medium in pixels.
	 */
	private void addTextRow(LinearLayout container, String text) {
		TextView textView = new TextView(container.getContext());
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
		container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void openFactors() {
		// Merged sessions cannot be edited here, and neither can example sessions or sessions that
		// no longer exist.
		if(isEditable() && !features().isMerged(session)) {
			listener.onFactorsRequested(session);
		}
	}

	private void openRemedies() {
		if(isEditable() && !features().isMerged(session)) {
			listener.onRemediesRequested(session);
		}
	}

	private void openWeightDialog() {
		if(isEditable() && !features().isMerged(session)) {
			// The dialog starts from the session's stored weight, unit and enabled flag.
			new EditWeightDialog.Builder(getContext())
					.onValueChanged(new WeightValueListener(this))
					.onUnitChanged(new WeightUnitListener(this))
					.enabled(session.weightSet)
					.onToggle(new WeightToggleListener(this))
					.value(session.weight)
					.unit(session.weightUnit)
					.build()
					.show();
		}
	}

	/**
	 * weight is unboxed, so it must not be null.
	 */
	final void onWeightSelected(Integer weight, WeightUnit unit) {
		saveWeight(weight, unit);
	}

	final void setWeightEnabled(CompoundButton buttonView, boolean isChecked) {
        // Changes only the in-memory flag. It is persisted the next time the session is saved, for
        // example in saveWeight.
        session.weightSet = isChecked;
	}

	private void updateWeightText() {
		if(session == null || !session.weightSet) {
			weightText.setText(R.string.set);
		} else {
			// Shows the weight number followed by the unit's label string.
			weightText.setText(String.format("%d %s", session.weight, getString(session.weightUnit.labelRes)));
		}
	}

	/**
	 * Does nothing when there is no session. Otherwise it persists the weight, syncs by id and
	 * refreshes the weight line.
	 */
	private void saveWeight(int weight, WeightUnit unit) {
		if(session != null) {
			session.weight = weight;
			session.weightUnit = unit;
			sessions().saveSession(session);
			DataSync.syncSession(getContext(), session.id);
			updateWeightText();
		}
	}

	@Override
	public void scrollToSelection(ScrollCallback callback) {
		// Posted so that it runs on the UI thread after any layout pass already queued.
		scrollView.post(new ScrollPostRunnable(this, callback));
	}

	/**
	 * Jumps to the top without animation, then notifies the callback if one was given.
	 */
	final void resetScroll(ScrollCallback callback) {
		scrollView.setScrollY(0);
		if(callback != null) {
			callback.onScrolled();
		}
	}

	final void refresh() {
		updateViews();
	}

	/**
	 * Notified once resetScroll has moved the view to the top.
	 */
	public interface ScrollCallback {
		public void onScrolled();
	}

}
