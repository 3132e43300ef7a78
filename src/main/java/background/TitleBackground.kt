package background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.results.ResultsScreenDefaults

/** The backdrop behind a chart screen's title: the results surface fading into the chart's background. */
@Composable
fun TitleBackground(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize().background(ResultsScreenDefaults.brush))
}
