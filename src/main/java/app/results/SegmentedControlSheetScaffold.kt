/*
 * Lays out a sheet with a segmented-control header above a body. BoxWithPreMeasurement measures
 * the header first. The body then reads that measured height through the shared "Header" layout
 * id, so both ids must match. The header is drawn above the body and blocks clicks from passing
 * through to it. The top half of the header is painted in backgroundColor, and the body is filled
 * with surfaceColor.
 */
package app.results

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.zIndex
import app.layout.BoxWithPreMeasurement
import app.layout.BoxWithPreMeasurementScope
import app.modifier.blockClickThrough
import app.theme4.LocalAppColors
import app.theme4.LocalAppTypography

@Composable
fun SegmentedControlSheetScaffold(
    segmentedControlContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ResultsScreenDefaults.OnSurface,
    surfaceColor: Color = ResultsScreenDefaults.surfaceColor,
    content: @Composable BoxScope.(PaddingValues) -> Unit,
) {
    BoxWithPreMeasurement(
        preMeasureContent = {
            SegmentedHeader(
                backgroundColor = backgroundColor,
                content = segmentedControlContent,
            )
        },
        modifier = modifier,
        alignment = Alignment.TopCenter,
        content = {
            BodyContent(
                backgroundColor = surfaceColor,
                content = content,
            )
        }
    )
}

@Composable
private fun SegmentedHeader(
    backgroundColor: Color,
    content: @Composable () -> Unit,
) {
    // zIndex 2 against the body's 1 draws the header over any body content that reaches the top,
    // and blockClickThrough keeps header taps from reaching that content.
    Box(
        Modifier
            .zIndex(2f)
            .blockClickThrough()
            .fillMaxWidth()
            .layoutId("Header")
            .drawBehind {
                // Fill the top half of the header with the background color
                drawRect(
                    color = backgroundColor,
                    size = size.copy(height = size.height / 2)
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // With center alignment the divider sits at the header's vertical middle, the same line
        // where the half-height background fill ends.
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        // Text inside the segmented control defaults to the body style in the onSurface color
        // unless the caller overrides it.
        ProvideTextStyle(
            LocalAppTypography.current.body.copy(
                color = LocalAppColors.current.onSurface
            )
        ) {
            SegmentedContent(content = content)
        }
    }
}

@Composable
private fun SegmentedContent(content: @Composable () -> Unit) {
    Box(
        with(ResultsScreenDefaults) { Modifier.fillMaxWidth().segmentedControlTemplate() },
    ) {
        content()
    }
}

@Composable
private fun BoxWithPreMeasurementScope.BodyContent(
    backgroundColor: Color,
    content: @Composable BoxScope.(PaddingValues) -> Unit
) {
    // Body content starts below the measured header
    val contentPadding = PaddingValues(top = preMeasureChildSize("Header").height)
    // The padding is handed to content rather than applied to this Box. The background therefore
    // still fills the area under the header, and content decides how to use the offset, for
    // example a 48dp header giving 48dp top padding.
    Box(
        Modifier
            .zIndex(1f)
            .background(backgroundColor)
            .fillMaxSize(),
    ) {
        content(contentPadding)
    }
}
