/*
 * Chooses text sizing for a content size. findLayoutInfo measures "88:88" and "8" with one
 * AutoSizeTextMeasurer under the same style, constraints and candidate sizes. It takes a line
 * count from findLineCount and packs the results with the transformed style into LayoutInfo, and
 * the object keeps no mutable state.
 */
package widget

import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.g4_2
import androidx.compose.ui.unit.dp
import d4.k_2
import d4.u_2
import d4.v_2
import kotlin.math.roundToInt
import wl.AutoSizeTextMeasurer
import compose.ext.DensityConversions
import compose.ext.LayoutConstraints

internal object TextLayoutMeasurer {
    private val lineRange = (3..5)
    /**
     * Equals 64; findLineCount treats it as one line's height, so the two-line threshold is 128.
     */
    val minHeightDp: Float = 64f.dp.value
    private val clockSample = e_2("88:88")
    private val digitSample = e_2("8")

    fun scaleInput(input: g4_2, scale: Float): g4_2 {
        // A 0L u_2.f part returns the input unchanged; otherwise the u_2.h part is multiplied by
        // scale and the u_2.f part is kept.
        if (u_2.f(input.n()) == 0L) return input
        val scaledSize = input.n().let { s ->
            v_2.b(s)
            v_2.k(u_2.f(s), u_2.h(s) * scale)
        }
        return g4_2.e(input, b = scaledSize)
    }

    fun findLayoutInfo(
        measurer: AutoSizeTextMeasurer,
        contentSize: Long,
        measureText: e_2 = clockSample,
        maxLines: Int = 1,
        config: LayoutConfig,
    ): LayoutInfo {

        // Defaults above the style's u_2.h value are dropped, and if none remain, that value
        // rounded becomes the only candidate, so this branch never passes an empty array.
        val divergePointsPx: IntArray = if (u_2.f(config.textStyle.n()) == 0L) {
            AutoSizeTextMeasurer.defaultFontSizes()
        } else {
            AutoSizeTextMeasurer.defaultFontSizes().filter { it <= u_2.h(config.textStyle.n()) }
                .let { if (it.isNotEmpty()) it.toIntArray() else intArrayOf(u_2.h(config.textStyle.n()).roundToInt()) }
        }

        val textMeasurerCommitted: AutoSizeTextMeasurer = measurer

        val measuredInfo = textMeasurerCommitted.measure(
            measureText,
            config.textStyle,
            maxLines,
            LayoutConstraints.fromDpSize(contentSize, measurer.getDensity().getDensity()),
            divergePointsPx,
        )

        val result = measuredInfo.layoutResult

        val lineCount = findLineCount(k_2.i(contentSize))

        // lineCount is at least 1, so this never divides by zero; for example, 200 over 3 lines
        // gives about 66.7.
        val fontSizeStep0 = k_2.i(contentSize) / lineCount.takeIf { true }!!

        // The size never falls below the low 32 bits of result.B() converted to dp.
        val fontSizeDp = fontSizeStep0.dp.coerceAtLeast(
            DensityConversions.pxToDp(
                (result.B().and(0xFFFFFFFFL)).toInt(),
                textMeasurerCommitted.getDensity()
            )
        ).let {
            val x = it
            x
        }

        val digitMeasuredInfo = textMeasurerCommitted.measure(
            digitSample,
            config.textStyle,
            maxLines,
            LayoutConstraints.fromDpSize(contentSize, measurer.getDensity().getDensity()),
            divergePointsPx,
        )

        val styledInput: g4_2 = config.styleTransform.invoke(measuredInfo.textStyle)

        val input = styledInput

        val digitSizePerScaleDp = DensityConversions.pxToDp(
            (digitMeasuredInfo.layoutResult.B() shr 32).toInt(),
            textMeasurerCommitted.getDensity()
        ).let { it }

        return LayoutInfo(
            measuredInfo.textStyle,
            fontSizeDp,
            DensityConversions.pxToDp(
                (result.B().and(0xFFFFFFFFL)).toInt(),
                textMeasurerCommitted.getDensity()
            ),
            lineCount,
            input,
            result.h(),
            digitSizePerScaleDp
        )
    }

    fun findLineCount(viewHeight: Float): Int {

        val minHeight = viewHeight
        val minHeightAutoSize = minHeight
        // Heights under 128, negatives included, get a single line.
        if (minHeightAutoSize < minHeightDp * 2) {
            return 1
        }

        val start = viewHeight / minHeightDp

        val i = start.toInt() + 1

        // odd line count within lineRange
        val l = i / 2 * 2

        // Worked through: 200 gives start 3.125, i 4, l 4, result 3; 384 gives 6, 7, 6, result 5;
        // 128 gives 1, which is clamped up to 3. Only 1, 3 or 5 come back.
        return (l - 1).coerceIn(lineRange)
    }
}
