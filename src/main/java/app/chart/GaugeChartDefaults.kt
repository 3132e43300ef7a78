/*
 * Holds the shared defaults for gauge charts: size, inner-ring colours, text size bounds, the
 * value content builder and the animation spec. valueContent returns a GaugeScope lambda that
 * sizes a square box to a fraction of the chart's smaller side. The lambda places gaugeText in
 * that box, and gaugeText's step-based auto-size shrinks the font until the text fits. The font
 * never goes below the minimum text size.
 */
package app.chart

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.min

import theme.LocalAppTypography

import units.textUnit

/**
 * The [GaugeChart] default objects.
 */

data object GaugeChartDefaults {

    /**
     * Default [GaugeChart] size, 96.dp
     */
    val defaultSize: DpSize = DpSize(96.dp, 96.dp)

    /**
     * Used only as the last colour argument of defaultColors.
     */
    private val gray = Color(0xFF6A6D76)

    private val darkGray = Color(0xFF35363B)

    /**
     * Default [GaugeChart] inner ring.
     */
    val defaultColors: GaugeInnerRing = GaugeInnerRing(0.1f, 0.03f, darkGray, gray)

    /**
     * Default [GaugeChart] minimum text size.
     */
    val textMinSize: TextUnit
        /**
         * The getter is composable, so the value is resolved on each read inside composition
         * rather than stored once.
         */
        @Composable get() = textUnit(6f)

    /**
     * Default [GaugeChart] maximum text size.
     */
    val textMaxSize: TextUnit
        @Composable get() = textUnit(36f)

    /**
     * Centered [GaugeChart] text that shrinks down to [minTextSize] to fit.
     */
    @Composable
    fun gaugeText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        textColor: Color = LocalContentColor.current,
        minTextSize: TextUnit = textMinSize,
        initiallyMultiline: Boolean = false
    ) {
        // The style starts from the app typography's value style and is centred, so auto-size
        // measures against a centred layout.
        var style = LocalAppTypography.current.valueStyle.copy(textAlign = TextAlign.Center)
        // In multiline mode the line height is tightened to 0.8em, two lines are allowed and soft
        // wrap is on. Single-line mode keeps one unwrapped line, so only shrinking can make the
        // text fit.
        if (initiallyMultiline) {
            style = style.copy(lineHeight = 0.8.em)
        }
        val maxLines = if (initiallyMultiline) 2 else 1
        // The producer is remembered per colour, so BasicText gets the same instance until
        // textColor changes.
        val colorProducer = remember(textColor) { ColorProducer { textColor } }
        BasicText(
            text = text,
            modifier = modifier.wrapContentSize(Alignment.Center),
            style = style,
            softWrap = initiallyMultiline,
            maxLines = maxLines,
            color = colorProducer,
            autoSize = TextAutoSize.StepBased(minFontSize = minTextSize),
        )
    }

    /**
     * Default [GaugeChart] value content.
     * @see [gaugeText]
     */
    fun valueContent(value: AnnotatedString, multiline: Boolean = false): @Composable GaugeScope.() -> Unit {
        // Multiline text gets a slightly larger box. On a 200 by 120 dp chart, the smaller side is
        // 120 dp, giving a 48 dp square for one line or a 54 dp square for multiline.
        val sizeFraction = if (multiline) 0.45f else 0.4f
        // The lambda captures value and sizeFraction, and it reads chartSize from the GaugeScope
        // it runs in.
        return {
            gaugeText(
                text = value,
                modifier = Modifier
                    .size(min(chartSize.width, chartSize.height) * sizeFraction)
                    .aspectRatio(1f)
                    .wrapContentSize(Alignment.Center),
                initiallyMultiline = multiline,
            )
        }
    }

    /**
     * Default animations specs used by the [GaugeChart] animations.
     */
    fun <T> animationSpec(): TweenSpec<T> = tween(durationMillis = 500)
}
