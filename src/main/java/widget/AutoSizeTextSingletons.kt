/*
 * Keeps one shared content lambda that runs PaintText inside a TextMeasuringLayoutScope.
 */
package widget

import androidx.compose.runtime.Composable
import app.layout.TextMeasuringLayoutScope

object AutoSizeTextSingletons {

    val autoSizeTextContent: @Composable TextMeasuringLayoutScope.() -> Unit = {
        PaintText()
    }
}
