/*
 * Connects the fragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. Each lookup is required, and the field name is passed along to describe a
 * missing view or one of the wrong type.
 */
package com.lanvolio.app.session.graph;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.session.graph.view.SnoreGraphLegendView;
import com.lanvolio.app.session.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.views.FreezableHorizontalScrollView;

public class StatisticsGraphPageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private StatisticsGraphPageFragment target;

  public StatisticsGraphPageFragment_ViewBinding(StatisticsGraphPageFragment target, View source) {
    this.target = target;

    target.playText = Utils.findRequiredView(source, R.id.play, "field 'playText'");
    target.noSamplesText = Utils.findRequiredView(source, R.id.no_samples, "field 'noSamplesText'");
    target.trialContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'trialContainer'", FrameLayout.class);
    target.scrollingContainer = Utils.findRequiredViewAsType(source, R.id.scrolling_container, "field 'scrollingContainer'", FreezableHorizontalScrollView.class);
    target.expandingContainer = Utils.findRequiredViewAsType(source, R.id.expanding_container, "field 'expandingContainer'", ViewGroup.class);
    target.graphView = Utils.findRequiredViewAsType(source, R.id.graph_view, "field 'graphView'", SnoreGraphView.class);
    target.legendView = Utils.findRequiredViewAsType(source, R.id.legend, "field 'legendView'", SnoreGraphLegendView.class);
    target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", FrameLayout.class);
    target.overlayTitle = Utils.findRequiredViewAsType(source, R.id.overlay_title, "field 'overlayTitle'", TextView.class);
    target.overlayDescription = Utils.findRequiredViewAsType(source, R.id.overlay_description, "field 'overlayDescription'", TextView.class);
    target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.overlay_button, "field 'upgradeButton'", Button.class);
  }

  @Override
  public void unbind() {
    StatisticsGraphPageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment's null checks on graphView and playText make its later
    // calls skip the view work.
    target.playText = null;
    target.noSamplesText = null;
    target.trialContainer = null;
    target.scrollingContainer = null;
    target.expandingContainer = null;
    target.graphView = null;
    target.legendView = null;
    target.graphContainer = null;
    target.overlayTitle = null;
    target.overlayDescription = null;
    target.upgradeButton = null;
  }
}
