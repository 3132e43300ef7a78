/*
 * Looks up each @BindView view of StatisticsGraphPageFragment by id in the inflated root and
 * assigns it to the matching field, checking the type wherever the field is narrower than View.
 * ButterKnife.bind builds this object from the fragment and its root view in onCreateView.
 */
package com.lanvolio.app.ui.results.graph;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.results.graph.view.SnoreGraphView;
import com.lanvolio.app.ui.results.graph.view.legend.SnoreGraphLegendView;
import com.lanvolio.app.ui.views.FreezableHorizontalScrollView;

public class StatisticsGraphPageFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is held only so that unbind can drop the reference.
     */
    private StatisticsGraphPageFragment fragment;

    /**
     * Each lookup throws if its id is missing from the layout, and the message names the field;
     * note that the root_container view goes to trialContainer.
     */
    public StatisticsGraphPageFragment_ViewBinding(StatisticsGraphPageFragment target, View source) {
        this.fragment = target;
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
        target.blurrImage = Utils.findRequiredViewAsType(source, R.id.blurred_overlay, "field 'blurrImage'", ImageView.class);
    }

    /**
     * Clears only the fragment reference; view fields that were already assigned stay set.
     */
    @Override
    public void unbind() {
        fragment = null;
    }

}
