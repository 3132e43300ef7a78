/*
 * Renders a two-pair legend for a snore graph from a LegendPresenter and, unless the presenter
 * reports a fixed layout, lets taps cycle the presenter through states 0, 1 and 2. Each
 * constructor funnels into init, which inflates the binding, builds the presenter and does a first
 * bind. Every later change, whether a tap or a new session, goes through the presenter and then
 * updateLegend, which picks which group of text views is filled and with which presenter texts.
 */
package com.lanvolio.app.ui.results.graph.view.legend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ao.GraphLegendBinding;

import com.lanvolio.app.data.SleepSession;

import no.LegendComponent;

import q30.ServiceLocator;

import qr.LegendPresenter;

import wm.StringRes;

public class SnoreGraphLegendView extends LinearLayout {

    /**
     * Holds the legend's state and supplies every label and value text; set once by init, which
     * every constructor calls.
     */
    public LegendPresenter presenter;

    /**
     * Views of the inflated legend layout, attached to this view; the compact views form one
     * label/value group and the row views the other.
     */
    public GraphLegendBinding binding;

    public SnoreGraphLegendView(Context context) {
        super(context);
        init(context);
    }

    public SnoreGraphLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnoreGraphLegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LegendComponent component = ServiceLocator.get(LegendComponent.class);
        binding = GraphLegendBinding.inflate(LayoutInflater.from(context), this, true);
        // Screen height converted from pixels to density-independent units, e.g. 2400 px at
        // density 3.0 gives 800; the presenter receives it along with the component.
        float height = context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density;
        presenter = new LegendPresenter(component, height);

        // A fixed legend gets no click listener, so it never changes state by touch.
        if (!presenter.isFixed()) setOnClickListener(this::onLegendClick);

        // Binds once so the legend shows text before any tap or session arrives.
        updateLegend();
    }

    public final void onLegendClick(View view) {
        // Advances the presenter's state, then rebinds so the views match it.
        presenter.cycle();
        updateLegend();
    }

    public void updateLegend() {
        // Compact mode hides both row pairs and fills only the compact views: state 0 gives the
        // default resource texts, 1 the primary pair and 2 the alternate pair.
        if (presenter.isCompact()) {
            binding.rowOneLabel.setVisibility(GONE);
            binding.rowOneValue.setVisibility(GONE);
            binding.rowTwoLabel.setVisibility(GONE);
            binding.rowTwoValue.setVisibility(GONE);

            if (presenter.getState() == 0) {
                bindDefaultTexts();
            } else if (presenter.getState() == 1) {
                bindCompactRowOne();
            } else if (presenter.getState() == 2) {
                bindCompactRowTwo();
            } else {
                // Any state outside 0 to 2 is rejected here instead of leaving the views unbound.
                throw (new IllegalStateException(
                    "Legend view is in illegal state: " + presenter.getState()));
            }
        } else {
            // Outside compact mode the compact views always carry the default texts and the row
            // views carry data: the alternate pair when fixed or in state 0 or 2, the primary pair
            // in state 1.
            bindDefaultTexts();

            if (presenter.isFixed()) {
                bindRowTwoTexts();
            } else if (presenter.getState() == 1) {
                bindRowOneTexts();
            } else if ((presenter.getState() == 2) || (presenter.getState() == 0)) {
                bindRowTwoTexts();
            } else {
                throw (new IllegalStateException(
                    "Legend view is in illegal state: " + presenter.getState()));
            }
        }
    }

    public final void bindRowOneTexts() {
        binding.rowOneLabel.setText(presenter.primaryLabel());
        binding.rowOneValue.setText(presenter.primaryValue());
        binding.rowTwoLabel.setText(presenter.secondaryLabel());
        binding.rowTwoValue.setText(presenter.secondaryValue());
    }

    public final void bindRowTwoTexts() {
        binding.rowOneLabel.setText(presenter.altLabel());
        binding.rowOneValue.setText(presenter.altValue());
        binding.rowTwoLabel.setText(presenter.altSecondaryLabel());
        binding.rowTwoValue.setText(presenter.altSecondaryValue());
    }

    public final void bindCompactRowOne() {
        binding.compactOneLabel.setText(presenter.primaryLabel());
        binding.compactOneValue.setText(presenter.primaryValue());
        binding.compactTwoLabel.setText(presenter.secondaryLabel());
        binding.compactTwoValue.setText(presenter.secondaryValue());
    }

    public final void bindDefaultTexts() {
        binding.compactOneLabel.setText(StringRes.defaultLabel);
        binding.compactOneValue.setText(StringRes.defaultValue);
        binding.compactTwoLabel.setText(StringRes.defaultSecondaryLabel);
        binding.compactTwoValue.setText(StringRes.defaultSecondaryValue);
    }

    public final void bindCompactRowTwo() {
        binding.compactOneLabel.setText(presenter.altLabel());
        binding.compactOneValue.setText(presenter.altValue());
        binding.compactTwoLabel.setText(presenter.altSecondaryLabel());
        binding.compactTwoValue.setText(presenter.altSecondaryValue());
    }

    public void setSession(SleepSession session) {
        // Hands the session to the presenter first, so the rebind reads texts derived from it.
        presenter.setSession(session);

        updateLegend();
    }
}
