/*
 * Gives typed, non-null access to seventeen views of a trends screen whose root is a
 * ConstraintLayout; one of these is the root again, and one is an included panel exposed as its
 * own TrendsChartsBinding. inflate builds the trends_screen layout and hands its root to bind.
 * bind finds the children by ID in a fixed order, casting each to its expected class, and throws
 * at the first one it cannot find, naming that ID. Since only a complete set of views yields a
 * binding, callers can read every field without null checks. Only the three-argument inflate is
 * offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvolio.app.ui.trends.charts.view.IxleRexSelectionHeader;
import com.lanvolio.app.ui.trends.charts.view.TrendsSummaryCompactView;
import com.lanvolio.app.ui.trends.charts.view.TrendsSummaryView;

import app.resources4.LayoutResIds;
import app.resources4.ViewIds;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import androidx.viewbinding.ViewBindings;

public final class TrendsScreenBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final FloatingActionButton secondaryAddButton;

    @NonNull
    public final FrameLayout legendContainer;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    /**
     * Refers to the same object as root. bind fills it by casting rootView, not by an ID lookup,
     * so it can never be the cause of a missing-view error.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final SegmentedControl primarySegmentedControl;

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final SegmentedControl secondarySegmentedControl;

    /**
     * Holds the nested binding made from the included view, so that panel's children are reached
     * through this object rather than by fresh lookups.
     */
    @NonNull
    public final TrendsChartsBinding includedPanel;

    @NonNull
    public final IxleRexSelectionHeader chartSelectionHeader;

    @NonNull
    public final TextView headerLabel;

    @NonNull
    public final TrendsSummaryView summaryView;

    @NonNull
    public final TrendsSummaryCompactView compactSummaryView;

    @NonNull
    public final Button actionButton;

    /**
     * Stores every argument as given. Nothing here checks that contentRoot is root or that the
     * views belong together; that holds only when bind is the caller.
     */
    public TrendsScreenBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout chartContainer, @NonNull FloatingActionButton addButton,
            @NonNull FloatingActionButton secondaryAddButton,
            @NonNull FrameLayout legendContainer, @NonNull LinearLayout summaryLayout,
            @NonNull TextView primaryLabel, @NonNull TextView secondaryLabel,
            @NonNull ConstraintLayout contentRoot,
            @NonNull SegmentedControl primarySegmentedControl, @NonNull ViewFlipper viewFlipper,
            @NonNull SegmentedControl secondarySegmentedControl,
            @NonNull TrendsChartsBinding includedPanel,
            @NonNull IxleRexSelectionHeader chartSelectionHeader,
            @NonNull TextView headerLabel, @NonNull TrendsSummaryView summaryView,
            @NonNull TrendsSummaryCompactView compactSummaryView, @NonNull Button actionButton) {
        this.root = root;
        this.chartContainer = chartContainer;
        this.addButton = addButton;
        this.secondaryAddButton = secondaryAddButton;
        this.legendContainer = legendContainer;
        this.summaryLayout = summaryLayout;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.contentRoot = contentRoot;
        this.primarySegmentedControl = primarySegmentedControl;
        this.viewFlipper = viewFlipper;
        this.secondarySegmentedControl = secondarySegmentedControl;
        this.includedPanel = includedPanel;
        this.chartSelectionHeader = chartSelectionHeader;
        this.headerLabel = headerLabel;
        this.summaryView = summaryView;
        this.compactSummaryView = compactSummaryView;
        this.actionButton = actionButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrendsScreenBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that, after a break from the block, the exception can
        // name the view that was not found.
        int id;

        missingId:
        {
            // Every step sets id, searches rootView's descendants for it, casts the result to the
            // field's class and breaks on null. A view present under the right ID but of another
            // class fails the cast with ClassCastException, which escapes bind instead of the
            // missing-view error.
            id = ViewIds.chart_container;
            FrameLayout chartContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) { break missingId; }

            id = ViewIds.add_button;
            FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) { break missingId; }

            id = ViewIds.secondary_add_button;
            FloatingActionButton secondaryAddButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryAddButton == null) { break missingId; }

            id = ViewIds.legend_container;
            FrameLayout legendContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (legendContainer == null) { break missingId; }

            id = ViewIds.summary_layout;
            LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) { break missingId; }

            id = ViewIds.primary_label;
            TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryLabel == null) { break missingId; }

            id = ViewIds.secondary_label;
            TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel == null) { break missingId; }

            // Taken from rootView itself, between the label lookups and the segmented-control
            // lookup. It leaves id unchanged, so it can never be reported as missing. A root that
            // is not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = ViewIds.primary_segmented_control;
            SegmentedControl primarySegmentedControl = (SegmentedControl) ViewBindings.findChildViewById(rootView, id);
            if (primarySegmentedControl == null) { break missingId; }

            id = ViewIds.trends_flipper;
            ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) { break missingId; }

            id = ViewIds.secondary_segmented_control;
            SegmentedControl secondarySegmentedControl = (SegmentedControl) ViewBindings.findChildViewById(rootView, id);
            if (secondarySegmentedControl == null) { break missingId; }

            id = ViewIds.included_panel;
            // The included view is only null-checked, not cast. TrendsChartsBinding.bind is then
            // run on it before the remaining lookups, so this step comes before the selection
            // header, the later labels and the action button.
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) { break missingId; }
            TrendsChartsBinding binding_includedPanel = TrendsChartsBinding.bind(includedPanel);

            id = ViewIds.chart_selection_header;
            IxleRexSelectionHeader chartSelectionHeader = (IxleRexSelectionHeader) ViewBindings.findChildViewById(rootView, id);
            if (chartSelectionHeader == null) { break missingId; }

            id = ViewIds.header_label;
            TextView headerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerLabel == null) { break missingId; }

            id = ViewIds.summary_view;
            TrendsSummaryView summaryView = (TrendsSummaryView) ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) { break missingId; }

            id = ViewIds.compact_summary_view;
            TrendsSummaryCompactView compactSummaryView = (TrendsSummaryCompactView) ViewBindings.findChildViewById(rootView, id);
            if (compactSummaryView == null) { break missingId; }

            id = ViewIds.trends_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) { break missingId; }

            // rootView is cast again for root, so root and contentRoot end up as the same
            // ConstraintLayout.
            return new TrendsScreenBinding((ConstraintLayout) rootView, chartContainer, addButton, secondaryAddButton, legendContainer, summaryLayout, primaryLabel, secondaryLabel, contentRoot, primarySegmentedControl, viewFlipper, secondarySegmentedControl, binding_includedPanel, chartSelectionHeader, headerLabel, summaryView, compactSummaryView, actionButton);
        }
        // id holds the ID from the step that broke out. For example, if everything up to the
        // secondary segmented control is found but the included panel is not, the message names
        // included_panel.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static TrendsScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflated ConstraintLayout, not parent, comes back and
        // reaches bind, while parent still supplies its layout params. parent must be non-null
        // when attachToParent is true, because the root is then added to it.
        View root = inflater.inflate(LayoutResIds.trends_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
