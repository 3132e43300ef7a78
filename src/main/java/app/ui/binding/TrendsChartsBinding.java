/*
 * Binds the trends chart layout: a FrameLayout root holding a ViewFlipper, a label, a
 * HorizontalScrollView, a divider, an IxleRexAverageValueView, an IxleRexView with its
 * IxleRexYAxisView, and a TimeInBedSatelliteView. Only bind exists, so callers must supply an
 * already inflated view. bind resolves eight children in order, reuses the root as the chart
 * container, and either builds the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import app.resources4.ViewIds;
import androidx.viewbinding.ViewBindings;
import com.lanvolio.app.ui.trends.charts.view.TimeInBedSatelliteView;
import com.lanvolio.app.ui.trends.charts.view.IxleRexAverageValueView;
import com.lanvolio.app.ui.trends.charts.view.IxleRexView;
import com.lanvolio.app.ui.trends.charts.view.IxleRexYAxisView;

public final class TrendsChartsBinding {
    /**
     * Parameters map to differently named fields: chartsLoadingView becomes flipper, labelView
     * becomes label, openScrollView becomes scrollView, separatorView becomes divider, averageView
     * becomes averageValueView, openInteractiveLayout becomes chartContainer,
     * trendsChartEntriesElement becomes trendsChartView and trendsChartYAxisView becomes
     * yAxisView.
     */
    public TrendsChartsBinding(@NonNull FrameLayout rootView, @NonNull ViewFlipper chartsLoadingView,
            @NonNull TextView labelView, @NonNull HorizontalScrollView openScrollView,
            @NonNull View separatorView, @NonNull IxleRexAverageValueView averageView,
            @NonNull FrameLayout openInteractiveLayout, @NonNull IxleRexView trendsChartEntriesElement,
            @NonNull IxleRexYAxisView trendsChartYAxisView,
            @NonNull TimeInBedSatelliteView timeInBedSatelliteView) {
        this.rootView = rootView;
        this.flipper = chartsLoadingView;
        this.label = labelView;
        this.scrollView = openScrollView;
        this.divider = separatorView;
        this.averageValueView = averageView;
        this.chartContainer = openInteractiveLayout;
        this.trendsChartView = trendsChartEntriesElement;
        this.yAxisView = trendsChartYAxisView;
        this.satelliteView = timeInBedSatelliteView;
    }

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ViewFlipper flipper;

    @NonNull
    public final TextView label;

    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * Plain View because bind looks it up without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final IxleRexAverageValueView averageValueView;

    /**
     * bind sets this to the root FrameLayout itself, so chartContainer and rootView refer to one
     * object.
     */
    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final IxleRexView trendsChartView;

    @NonNull
    public final IxleRexYAxisView yAxisView;

    @NonNull
    public final TimeInBedSatelliteView satelliteView;


    @NonNull
    public static TrendsChartsBinding bind(@NonNull View rootView) {
        // A missing IxleRexView, for example, stops the chain after five views were found and
        // leaves id at ViewIds.ixleRex for the error message.
        int id;
        missingId: {
            id = ViewIds.chartsFlipper;
            ViewFlipper chartsLoadingView = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (chartsLoadingView != null) {
                id = ViewIds.chartLabel;
                TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelView != null) {
                    id = ViewIds.chartScrollView;
                    HorizontalScrollView openScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (openScrollView != null) {
                        id = ViewIds.chartDivider;
                        View separatorView = ViewBindings.findChildViewById(rootView, id);
                        if (separatorView != null) {
                            id = ViewIds.ixleRexAverageValue;
                            IxleRexAverageValueView averageView = (IxleRexAverageValueView) ViewBindings.findChildViewById(rootView, id);
                            if (averageView != null) {
                                // The container is the root itself and needs no null check; the
                                // cast fails at once with ClassCastException if rootView is not a
                                // FrameLayout, before the remaining lookups run.
                                FrameLayout openInteractiveLayout = (FrameLayout) rootView;
                                id = ViewIds.ixleRex;
                                // The chart views are cast to their exact classes, so a layout
                                // that puts a different view under ViewIds.ixleRex fails with
                                // ClassCastException rather than with the missing-view error.
                                IxleRexView trendsChartEntriesElement = (IxleRexView) ViewBindings.findChildViewById(rootView, id);
                                if (trendsChartEntriesElement != null) {
                                    id = ViewIds.ixleRexYAxis;
                                    IxleRexYAxisView trendsChartYAxisView = (IxleRexYAxisView) ViewBindings.findChildViewById(rootView, id);
                                    if (trendsChartYAxisView != null) {
                                        id = ViewIds.timeInBedSatellite;
                                        TimeInBedSatelliteView timeInBedSatelliteView = (TimeInBedSatelliteView) ViewBindings.findChildViewById(rootView, id);
                                        if (timeInBedSatelliteView != null) {
                                            // rootView is passed twice, once as the root and once
                                            // as openInteractiveLayout, the seventh argument.
                                            return new TrendsChartsBinding((FrameLayout) rootView, chartsLoadingView, labelView, openScrollView, separatorView, averageView, openInteractiveLayout, trendsChartEntriesElement, trendsChartYAxisView, timeInBedSatelliteView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
