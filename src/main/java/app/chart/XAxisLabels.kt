package app.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.modifier.offsetX
import chart2.AxisLabels
import com.caltevex.compose2.Text
import compose.ext.toAnnotatedString
import theme.LocalColors
import theme.LocalTypography

/** The time axis labels of a session chart, each at its position across the width, at the bottom. */
@Composable
fun XAxisLabels(
    labels: AxisLabels.ListLabels,
    modifier: Modifier = Modifier,
    showBreathFlow: Boolean,
    showDisturbances: Boolean,
) {
    val style = LocalTypography.current.chartLabel.copy(color = LocalColors.current.chartLabel)
    Box(modifier, contentAlignment = Alignment.BottomStart) {
        labels.items.forEach { label ->
            Text(text = label.label.toAnnotatedString(), modifier = Modifier.offsetX(label.position), maxLines = 1, style = style)
        }
    }
}
