/*
 * Draws a labelled breath-rate point chart in two steps. The data overload composes nothing for
 * the default data. Otherwise it builds and remembers a LabelledLine from the points, the labels,
 * a label text style and a text measurer, then passes it to the state overload. The state overload
 * puts an optional title above a canvas that fills the remaining space and lets the state paint
 * into it.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.rememberTextMeasurer

import com.caltevex.compose2.Text

import chart2.PointsChartNode
import compose.ext.toAnnotatedString

/**
 * Breath rate point chart; shows nothing for empty [data].
 */
@Composable
fun BreathRatePointChart(
    data: LabeledPointsChartData,
    modifier: Modifier = Modifier
) {
    val chartStyle = PointChartStyle
    // Equality with the default instance is treated as empty data, so returning here leaves no
    // title and no canvas in the layout.
    if (data == LabeledPointsChartData.Default) {
        return
    }
    val fontStyle = LocalTextStyle.current
    val textMeasurer = rememberTextMeasurer()
    // Keyed on the text style and the data, so the LabelledLine is rebuilt only when either value
    // changes by equality.
    val segmentParams = remember(fontStyle, data) {
        LabelledLine(
            PointsChartNode(data.pointsChartData),
            data.labels,
            fontStyle.copy(fontSize = chartStyle.labelFontSize, color = chartStyle.labelColor),
            textMeasurer,
            chartStyle.pointColor
        )
    }
    BreathRatePointChart(segmentParams, modifier)
}

/**
 * Breath rate point chart drawn from a prepared [state].
 */
@Composable
fun BreathRatePointChart(
    state: LabelledLine,
    modifier: Modifier = Modifier
) {
    val chartStyle = PointChartStyle
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        // The title row is composed only when the state reports a non-null origin label, and
        // otherwise the canvas starts at the top.
        state.getOriginLabel()?.let { title ->
            Text(
                title.label.toAnnotatedString(),
                fontSize = chartStyle.labelFontSize,
                color = chartStyle.labelColor
            )
        }
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .clip(RectangleShape)
        ) {
            // The three calls paint in this order, so whatever drawOverlay paints ends up on top
            // of the earlier output.
            state.draw(this)
            with(state) { drawBackground() }
            with(state) { drawOverlay() }
        }
    }
}
