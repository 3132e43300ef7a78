/*
 * Lays out a full-screen view in a ConstraintLayout with a header pinned at the top, a chart
 * filling the space from the header's bottom down to a guideline at 55% of the height, and a sheet
 * taking everything below that guideline. The regions are placed by the ConstrainCenter,
 * ConstrainBetween and ConstrainAfter callables, so the header's measured height decides how much
 * room the chart gets. The second overload only renames its arguments and forwards them to the
 * first.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.results.ResultsScreenDefaults
import app.results.SegmentedControlSheetScaffold

@Composable
fun ChartSheetScaffold(
    header: @Composable () -> Unit,
    chart: @Composable () -> Unit,
    segmentedControlContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    bottomBar: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.(PaddingValues) -> Unit,
) {
    // The background is applied before the padding, so it also paints behind the status and
    // navigation bars while the content is inset by whichever of those bars is larger on each
    // edge.
    val base = modifier
        .fillMaxSize()
        .background(ColorDefaults.getColorLight())
        .padding(WindowInsets.statusBars.union(WindowInsets.navigationBars).asPaddingValues())
    // The with block brings NavigationBar's scope into reach so safeNavBarPadding can be called on
    // the already padded modifier.
    val scaffoldModifier = with(NavigationBar) { base.safeNavBarPadding() }
    ConstraintLayout(modifier = scaffoldModifier) {
        // The chart ends at 55 % of the height; the segmented sheet takes the space below.
        val guideline = createGuidelineFromTop(0.55f)
        val (headerRef, chartRef, segmentRef) = createRefs()
        // The header spans the full width, and its bottom edge is where the chart starts, so a
        // taller header leaves a shorter chart.
        Box(Modifier.constrainAs(headerRef, ConstrainCenter)) {
            header()
        }
        // The chart stretches from the header's bottom to the guideline.
        Box(Modifier.constrainAs(chartRef, ConstrainBetween(headerRef, guideline))) {
            chart()
        }
        // The background comes before constrainAs in the chain, so the surface color fills the
        // whole sheet area from the guideline to the bottom.
        Box(
            Modifier
                .background(ResultsScreenDefaults.surfaceColor)
                .constrainAs(segmentRef, ConstrainAfter(guideline)),
        ) {
            SegmentedControlSheetScaffold(
                segmentedControlContent,
                backgroundColor = ColorDefaults.getColorLight(),
                surfaceColor = ResultsScreenDefaults.surfaceColor,
                content = content,
            )
            // The bottom bar is composed after the sheet in the same Box, so it is drawn on top of
            // it. When it is null, nothing extra is drawn.
            bottomBar?.invoke(this)
        }
    }
}

/** The scaffold with the sheet's tab row given as [tabs] and [overlay] drawn over the sheet. */
@Composable
fun ChartSheetScaffold(
    header: @Composable () -> Unit,
    chart: @Composable () -> Unit,
    tabs: @Composable () -> Unit,
    overlay: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.(PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
) = ChartSheetScaffold(header, chart, segmentedControlContent = tabs, modifier = modifier, bottomBar = overlay, content = content)
