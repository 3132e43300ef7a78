/*
 * Binds the trends charts layout on two levels: the outer screen, and a nested chart section found
 * by the ixle_rex_content id and bound by IxleRexContent.bind. The outer level holds a selection
 * header, sub-type title, full and compact summary containers each with a summary view and filter
 * button, period and time-in-bed segmented controls, a chart flipper and a no-data layout with an
 * upgrade button. The nested level holds a chart switcher, horizontal scroll, the chart with its
 * y-axis, an average-value view and line, the time-in-bed satellite, a demo-data label and an
 * overlay.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import com.lanvolio.app.R
import com.lanvolio.app.ui.trends.charts.view.IxleRexAverageValueView
import com.lanvolio.app.ui.trends.charts.view.IxleRexView
import com.lanvolio.app.ui.trends.charts.view.IxleRexYAxisView
import com.lanvolio.app.ui.trends.charts.view.IxleRexSelectionHeader
import com.lanvolio.app.ui.trends.charts.view.TimeInBedSatelliteView
import com.lanvolio.app.ui.trends.charts.view.TrendsSummaryView
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

/**
 * Views of the trends charts screen (layout trends_charts).
 */
class TrendsChartsBinding(
    val root: View,
    val headerSelector: IxleRexSelectionHeader,
    val subTypeTitle: TextView,
    val fullSummaryContainer: View,
    val trendsSummaryView: TrendsSummaryView,
    val fullFilterButton: ImageView,
    val compactSummaryContainer: View,
    val trendsSummaryViewCompact: TrendsSummaryView,
    val compactFilterButton: ImageView,
    val periodSegmented: SegmentedControl<CharSequence>,
    val timeInBedToggle: SegmentedControl<CharSequence>,
    val chartFlipper: ViewAnimator,
    val ixleRexContent: IxleRexContent,
    val noDataLayout: View,
    val noDataTitle: TextView,
    val noDataDetail: TextView,
    val upgradeButton: View,
) {
    /** The chart part (layout trends_charts_content, included as ixle_rex_content). */
    class IxleRexContent(
        val root: View,
        val chartSwitcher: ViewAnimator,
        val chartScroll: HorizontalScrollView,
        val ixleRex: IxleRexView,
        val ixleRexYAxisView: IxleRexYAxisView,
        val ixleRexAverageValueView: IxleRexAverageValueView,
        val ixleRexAverageValueLine: View,
        val timeInBedSatellite: TimeInBedSatelliteView,
        val demoDataLabel: TextView,
        val chartOverlay: View,
    ) {
        companion object {
            /**
             * Searches only inside the given root, so ids resolve within the included chart
             * section; any missing id throws at the !!.
             */
            fun bind(root: View) = IxleRexContent(
                root,
                root.findViewById<ViewAnimator>(R.id.chart_switcher)!!,
                root.findViewById<HorizontalScrollView>(R.id.chart_scroll)!!,
                root.findViewById<IxleRexView>(R.id.ixle_rex)!!,
                root.findViewById<IxleRexYAxisView>(R.id.ixle_rex_y_axis_view)!!,
                root.findViewById<IxleRexAverageValueView>(R.id.ixle_rex_average_value_view)!!,
                root.findViewById<View>(R.id.ixle_rex_average_value_line)!!,
                root.findViewById<TimeInBedSatelliteView>(R.id.time_in_bed_satellite)!!,
                root.findViewById<TextView>(R.id.demo_data_label)!!,
                root.findViewById<View>(R.id.chart_overlay)!!,
            )
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrendsChartsBinding {
            // attachToParent is passed straight to inflate: when true with a non-null parent,
            // inflate returns the parent, so root and all lookups below use the parent's subtree;
            // with a null parent it is ignored.
            val root = inflater.inflate(R.layout.trends_charts, parent, attachToParent)
            // Generic types are erased at runtime, so findViewById for
            // SegmentedControl<CharSequence> checks only the raw SegmentedControl class.
            return TrendsChartsBinding(
                root,
                root.findViewById<IxleRexSelectionHeader>(R.id.header_selector)!!,
                root.findViewById<TextView>(R.id.sub_type_title)!!,
                root.findViewById<View>(R.id.full_summary_container)!!,
                root.findViewById<TrendsSummaryView>(R.id.trends_summary_view)!!,
                root.findViewById<ImageView>(R.id.full_filter_button)!!,
                root.findViewById<View>(R.id.compact_summary_container)!!,
                root.findViewById<TrendsSummaryView>(R.id.trends_summary_view_compact)!!,
                root.findViewById<ImageView>(R.id.compact_filter_button)!!,
                root.findViewById<SegmentedControl<CharSequence>>(R.id.period_segmented)!!,
                root.findViewById<SegmentedControl<CharSequence>>(R.id.time_in_bed_toggle)!!,
                root.findViewById<ViewAnimator>(R.id.chart_flipper)!!,
                IxleRexContent.bind(root.findViewById<View>(R.id.ixle_rex_content)!!),
                root.findViewById<View>(R.id.no_data_layout)!!,
                root.findViewById<TextView>(R.id.no_data_title)!!,
                root.findViewById<TextView>(R.id.no_data_detail)!!,
                root.findViewById<View>(R.id.upgrade_button)!!,
            )
        }
    }
}
