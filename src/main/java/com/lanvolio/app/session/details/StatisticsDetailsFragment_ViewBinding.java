/*
 * Binds the views of a statistics details layout to fields of a StatisticsDetailsFragment and
 * sends taps on eleven views to its handler methods, following the ButterKnife Unbinder contract.
 * The constructor looks up each view by id in the given source view and assigns it to the
 * fragment, casting where a specific type is asked for. For clickable views it also keeps a
 * private reference and installs a debounced click listener. unbind must be called exactly once
 * when the layout goes away: it nulls the fragment's view fields and detaches every listener it
 * installed.
 */
package com.lanvolio.app.session.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.RoundedChartView;

public class StatisticsDetailsFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses null here to tell that it was already
	 * called.
	 */
	private StatisticsDetailsFragment target;

	/**
	 * Every lookup is required. If an id is missing from source, or a view has the wrong class,
	 * the ButterKnife helpers throw IllegalStateException, using the description string to name
	 * the field or method. The layout and the fragment's fields must therefore change together.
	 */
	public StatisticsDetailsFragment_ViewBinding(StatisticsDetailsFragment target, View source) {
		this.target = target;

		// Reused for each view that is both a field and a click target, so one lookup serves the
		// field, the private reference and the listener.
		View view;
		// mergeHolder stays a plain View because no narrower type is requested.
		target.mergeHolder = butterknife.internal.Utils.findRequiredView(source, R.id.merge_holder, "field 'mergeHolder'");
		target.startStop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.start_stop, "field 'startStop'", TextView.class);
		target.timeMonitoring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_monitoring, "field 'timeMonitoring'", TextView.class);
		target.estimatedUsage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.estimated_usage, "field 'estimatedUsage'", TextView.class);
		target.timeSnoring = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_snoring, "field 'timeSnoring'", TextView.class);
		target.score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.snore_score, "field 'score'", TextView.class);
		target.graphTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.details_chart_title, "field 'graphTitle'", TextView.class);
		// The description names both the field and the click method, so a missing view reports
		// both bindings that depend on it.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_time_snoring, "field 'graphTimeSnoring' and method 'onGraphTimeSnoringClicked'");
		target.graphTimeSnoring = butterknife.internal.Utils.castView(view, R.id.graph_time_snoring, "field 'graphTimeSnoring'", RoundedChartView.class);
		// Kept here rather than read back from the fragment, because unbind nulls the fragment
		// field before it removes this listener.
		graphTimeSnoringView = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has run its
		// posted reset, so a fast double tap calls onGraphTimeSnoringClicked once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphTimeSnoringClicked();
			}
		});
		// The three graph views below repeat the pattern above: field, private reference,
		// debounced listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_avg_volume, "field 'graphAvgVolume' and method 'onGraphAvgVolumeClicked'");
		target.graphAvgVolume = butterknife.internal.Utils.castView(view, R.id.graph_avg_volume, "field 'graphAvgVolume'", RoundedChartView.class);
		graphAvgVolumeView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphAvgVolumeClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_peak_volume, "field 'graphPeakVolume' and method 'onGraphPeakVolumeClicked'");
		target.graphPeakVolume = butterknife.internal.Utils.castView(view, R.id.graph_peak_volume, "field 'graphPeakVolume'", RoundedChartView.class);
		graphPeakVolumeView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphPeakVolumeClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_snore_score, "field 'graphSnoreScore' and method 'onGraphSnoreScoreClicked'");
		target.graphSnoreScore = butterknife.internal.Utils.castView(view, R.id.graph_snore_score, "field 'graphSnoreScore'", RoundedChartView.class);
		graphSnoreScoreView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphSnoreScoreClicked();
			}
		});
		// The view with id graph_subtitle fills the field graphFooter, but its taps go to
		// onGraphSubtitleClicked. The id, the field and the handler use different names for the
		// same view.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_subtitle, "field 'graphFooter' and method 'onGraphSubtitleClicked'");
		target.graphFooter = butterknife.internal.Utils.castView(view, R.id.graph_subtitle, "field 'graphFooter'", TextView.class);
		graphFooterView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphSubtitleClicked();
			}
		});
		// These views get fields only. No listener is attached here, so taps on them reach no
		// handler in this class.
		target.remedyContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remedy_container, "field 'remedyContainer'", LinearLayout.class);
		target.factorContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.factor_container, "field 'factorContainer'", LinearLayout.class);
		target.weightText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weight, "field 'weightText'", TextView.class);
		target.plusFactor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plus_factor, "field 'plusFactor'", ImageView.class);
		target.plusRemedy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plus_remedy, "field 'plusRemedy'", ImageView.class);
		target.plusWeight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plus_weight, "field 'plusWeight'", ImageView.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.notes, "field 'notes' and method 'onNotesClicked'");
		target.notes = butterknife.internal.Utils.castView(view, R.id.notes, "field 'notes'", TextView.class);
		notesView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onNotesClicked();
			}
		});
		target.scrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.details_scroller, "field 'scrollView'", ScrollView.class);
		// remedy_holder and the four views after it are click targets only. The fragment gets no
		// field for them, so the private reference is the only handle unbind has to detach the
		// listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.remedy_holder, "method 'onRemedyHolderClicked'");
		remedyHolderView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onRemedyHolderClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.weight_container, "method 'onWeightContainerClicked'");
		weightContainerView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onWeightContainerClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.factor_holder, "method 'onFactorHolderClicked'");
		factorHolderView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onFactorHolderClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.graph_toggle, "method 'onGraphToggle'");
		graphToggleView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onGraphToggle();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.merge_with_previous, "method 'onMergeClicked'");
		mergeWithPreviousView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onMergeClicked();
			}
		});
	}

	@Override
	public void unbind() {
		StatisticsDetailsFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping the fragment's references lets the old views be collected while the fragment
		// lives on. Any later use of these fields by the fragment meets null.
		target.mergeHolder = null;
		target.startStop = null;
		target.timeMonitoring = null;
		target.estimatedUsage = null;
		target.timeSnoring = null;
		target.score = null;
		target.graphTitle = null;
		target.graphTimeSnoring = null;
		target.graphAvgVolume = null;
		target.graphPeakVolume = null;
		target.graphSnoreScore = null;
		target.graphFooter = null;
		target.remedyContainer = null;
		target.factorContainer = null;
		target.weightText = null;
		target.plusFactor = null;
		target.plusRemedy = null;
		target.plusWeight = null;
		target.notes = null;
		target.scrollView = null;

		// Each anonymous listener captures target, so the listeners are cleared as well; left in
		// place, they would keep the fragment reachable from the views.
		graphTimeSnoringView.setOnClickListener(null);
		graphTimeSnoringView = null;
		graphAvgVolumeView.setOnClickListener(null);
		graphAvgVolumeView = null;
		graphPeakVolumeView.setOnClickListener(null);
		graphPeakVolumeView = null;
		graphSnoreScoreView.setOnClickListener(null);
		graphSnoreScoreView = null;
		graphFooterView.setOnClickListener(null);
		graphFooterView = null;
		notesView.setOnClickListener(null);
		notesView = null;
		remedyHolderView.setOnClickListener(null);
		remedyHolderView = null;
		weightContainerView.setOnClickListener(null);
		weightContainerView = null;
		factorHolderView.setOnClickListener(null);
		factorHolderView = null;
		graphToggleView.setOnClickListener(null);
		graphToggleView = null;
		mergeWithPreviousView.setOnClickListener(null);
		mergeWithPreviousView = null;
	}

	/**
	 * One reference per view that received a listener, set in the constructor and cleared in
	 * unbind. Several are the same objects the fragment holds in its own fields.
	 */
	private View graphTimeSnoringView;
	private View graphAvgVolumeView;
	private View graphPeakVolumeView;
	private View graphSnoreScoreView;
	private View graphFooterView;
	private View notesView;
	private View remedyHolderView;
	private View weightContainerView;
	private View factorHolderView;
	private View graphToggleView;
	private View mergeWithPreviousView;
}
