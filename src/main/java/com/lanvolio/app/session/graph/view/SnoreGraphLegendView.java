/*
 * Shows four legend labels filled from a GraphLegendModel, using either its default or its
 * alternate texts. The choice comes from a user setting that onToggleClicked flips, unless
 * useModelLabels forces the alternate texts. Labels change only when setModel, refreshLabels or
 * onToggleClicked runs, and each of those reads the model.
 */
package com.lanvolio.app.session.graph.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.service.UserSettings;

/**
 * Displays a legend which shows labels for each noise level of a graph.
 *
 */
public class SnoreGraphLegendView extends LinearLayout {
	@BindView(R.id.quiet_time)
	TextView quietTime;

	@BindView(R.id.light_time)
	TextView lightTime;

	@BindView(R.id.loud_time)
	TextView loudTime;

	@BindView(R.id.epic_time)
	TextView epicTime;

	private GraphLegendModel model;

	private UserSettings settings;

	private boolean forceModelLabels = false;

	public SnoreGraphLegendView(Context context) {
		super(context);

		initialize(context);
	}

	public SnoreGraphLegendView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context);
	}

	public SnoreGraphLegendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initialize(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SnoreGraphLegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initialize(context);
	}

	/**
	 * UTILITIES
	 */

	private void initialize(Context context) {
		settings = LanvolioApplication.getSettings(context);

		// Inflating with attachToRoot true adds the layout to this view and returns this view, so
		// the binding finds the four text views among its descendants.
		ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_graph_legend, this, true));

		// The flag is still false during construction, so the listener is always installed;
		// onToggleClicked checks the flag again.
		if (!forceModelLabels) {
			setOnClickListener(new LegendClickListener(this));
		}

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Screens shorter than 640 dp hide the four labels; for example, 1200 px at density 2 is
		// 600 dp. The hidden views still receive text.
		if (metrics.heightPixels / metrics.density < 640) {
			quietTime.setVisibility(GONE);
			lightTime.setVisibility(GONE);
			loudTime.setVisibility(GONE);
			epicTime.setVisibility(GONE);
		}
	}

	final void onToggleClicked(View view) {
		// Flips the stored setting and then redraws. Does nothing when model labels are forced
		// or no model has been set yet.
		if (forceModelLabels || model == null) {
			return;
		}
		settings.setAlternateLegendLabelsEnabled(!settings.isAlternateLegendLabelsEnabled());

		refreshLabels();
	}

	private void applyModelLabels() {
		quietTime.setText(model.getQuietAlternateLabel());
		lightTime.setText(model.getLightAlternateLabel());
		loudTime.setText(model.getLoudAlternateLabel());
		epicTime.setText(model.getEpicAlternateLabel());
	}

	private void applyDefaultLabels() {
		quietTime.setText(model.getQuietLabel());
		lightTime.setText(model.getLightLabel());
		loudTime.setText(model.getLoudLabel());
		epicTime.setText(model.getEpicLabel());
	}

	/**
	 * GETTERS / SETTERS
	 */

	public void setModel(final GraphLegendModel model) {
		this.model = model;

		refreshLabels();
	}

	/**
	 * ACTIONS
	 */

	public void refreshLabels() {
		// The model must be set first. The forced flag and the setting both select the alternate
		// texts.
		if (forceModelLabels) {
			applyModelLabels();
		} else if (settings.isAlternateLegendLabelsEnabled()) {
			applyModelLabels();
		} else {
			applyDefaultLabels();
		}
	}

	/**
	 * Labels are not refreshed here; the next setModel or refreshLabels call applies the change.
	 */
	public void useModelLabels() {
		forceModelLabels = true;
	}
}
