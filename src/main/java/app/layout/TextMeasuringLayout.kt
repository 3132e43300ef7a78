package app.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import sizing.constrainedSize
import textmeasure.LocalTextSizeMeasurer
import textmeasure.TextSizeMeasurer

/**
 * Measures a text against the constraints of the underlying [BoxWithConstraints]
 * layout and hands the measured result to [content].
 *
 * @param text The text be displayed.
 * @param autoSize If true autosize logic is applied/ if false just a text occupying its space
 * @param modifier The modifiers to be applied to the layout.
 * @param color Specifies text color
 * @param textAlign Alignment of the text; when null the alignment of [style] is used.
 * @param maxLines An optional maximum number of lines for the text to span.
 * @param fontSizes An array of integers specifying font sizes to be used for autosize of the text.
 * @param style Style configuration for the text such as color, font, line height etc.
 * @param contentAlignment The default alignment inside the Box.
 * @param propagateMinConstraints Whether the incoming min constraints should be
 * passed to content.
 * @param content The content of the [BoxWithConstraints].
 */
@Composable
public fun TextMeasuringLayout(
    text: AnnotatedString,
    autoSize: Boolean,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    fontSizes: IntArray = TextSizeMeasurer.defaultFontSizes(),
    style: TextStyle = LocalTextStyle.current.copy(lineHeight = TextUnit.Unspecified),
    contentAlignment: Alignment = Alignment.Center,
    propagateMinConstraints: Boolean = false,
    content: @Composable TextMeasuringLayoutScope.() -> Unit,
) {
    // The style used for measuring carries the resolved alignment and no explicit line height.
    val measuredStyle = remember(textAlign, style) {
        // Line height is cleared here as well, so a style that sets one is still measured without
        // it.
        style.copy(
            textAlign = textAlign ?: style.textAlign,
            lineHeight = TextUnit.Unspecified
        )
    }
    // An explicit color wins, then the style's color, then the ambient content color.
    val textColor = color.takeOrElse { style.color.takeOrElse { LocalContentColor.current } }
    // Created once per call site; the values passed here are only the first snapshot, since update
    // below overwrites them on every recomposition.
    val state = remember {
        TextLayoutState(text, style, textAlign, maxLines, fontSizes, color)
    }
    // Runs on every recomposition, so the measurement below always reads the current text, style,
    // alignment, line limit and sizes.
    state.update(text, measuredStyle, textAlign, maxLines, fontSizes, textColor)
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
    ) {
        boxContent(state, autoSize, content)
    }
}

@Composable
private fun BoxWithConstraintsScope.boxContent(
    state: TextLayoutState,
    autoSize: Boolean,
    content: @Composable TextMeasuringLayoutScope.() -> Unit,
) {
    val measurer = LocalTextSizeMeasurer.current
    // Measurement is redone only when one of these keys changes; keying on the scope ties the
    // result to the current constraints.
    val result = remember(state.lastUpdateNanos, measurer, autoSize, this) {
        // The available size comes from the box's incoming constraints.
        val constrainedSize = constrainedSize()
        if (autoSize) {
            measurer.measureAutoSized(
                text = state.text,
                style = state.textStyle,
                maxLines = state.maxLines,
                constrainedSize = constrainedSize,
                fontSizes = state.fontSizes
            )
        } else {
            // Without autosize the text is measured once at the style's own font size.
            val layout = measurer.measure(
                text = state.text,
                style = state.textStyle,
                maxLines = state.maxLines,
                constrainedSize = constrainedSize
            )
            // Wrapping the layout with the unchanged style gives both branches the same result
            // type.
            TextSizeMeasurer.Result(state.textStyle, layout)
        }
    }
    // The wrapper is kept across recompositions and receives each new result, so content always
    // sees the latest measurement.
    val wrapper = remember { TextLayoutStateWrapper(result, state) }
    wrapper.result = result
    wrapper.content()
}
