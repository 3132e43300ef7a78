/*
 * Measures sample text once at construction to get the label line height, the title line height
 * and an average character width, and keeps them in Compose state. Every style property and
 * drawing call is passed through to the wrapped defaults. measureMaxLabelWidth turns the stored
 * character width into an estimated width for the longest generated label.
 */
package chart2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.layout.Alignment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Constraints
import compose.ext.intToDp
import compose.ext.toAnnotatedString
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

class ChartScopeImpl(private val defaults: ChartStyle, textMeasureService: TextMeasurer): ChartStyle {
    /**
     * Holds the average per-character width from the init block, so label widths can be estimated
     * without measuring each label.
     */
    private val charWidth: MutableState<Dp> = mutableStateOf(Dp(0f))
    fun getCharWidth(): Float = charWidth.value.value
    fun setCharWidth(value: Float) {
        charWidth.value = Dp(value)
    }

    override val labelWidth: Float get() = defaults.labelWidth

    val labelHeight: MutableState<Dp> = mutableStateOf(Dp(0f))
    fun setLabelHeight(value: Float) {
        labelHeight.value = Dp(value)
    }

    private val secondLabelHeight: MutableState<Dp> = mutableStateOf(Dp(0f))
    fun getSecondLabelHeight(): Float = secondLabelHeight.value.value

    fun setSecondLabelHeight(value: Float) {
        secondLabelHeight.value = Dp(value)
    }

    private var labelCache: SnapshotStateMap<Alignment, List<ChartLabel>> = mutableStateMapOf()
    fun getLabelCache(): SnapshotStateMap<Alignment, List<ChartLabel>> = labelCache

    /**
     * Estimates width as character count times the average character width, so a 6-character label
     * with a width of 7 gives 42.
     */
    fun measureMaxLabelWidth(labels: AxisLabels.GeneratedLabels): Float {
        // All generated labels are measured to find the longest one.
        val longestLabel = labels.generate(labels.maxCountLimit).maxByOrNull {
            it.label.length
        }


        // With no generated labels, Dp.Unspecified's value is returned, which is NaN rather than
        // zero.
        return if (longestLabel != null) {
            longestLabel.label.length * getCharWidth()
        } else Dp.Unspecified.value
    }

    /**
     * Must stay below the state fields, because Kotlin runs initializers in declaration order and
     * the setters write into those fields.
     */
    init {
        // Int.MAX_VALUE packed into both halves of the long: no size limit
        val maxSize = Int.MAX_VALUE.toLong()
        // Default Constraints have unbounded maximum width and height, so the sample is measured
        // on one unwrapped line.
        val constraint = Constraints()
        val singleHeightResult = textMeasureService.measure(PrintableChars, labelStyle, maxLines = 1, constraints = constraint)

        // The same sample text measured in the title style
        val anotherSizeResult = textMeasureService.measure(PrintableChars, titleStyle, maxLines = 1, constraints = constraint)

        setLabelHeight(singleHeightResult.size.height.intToDp(density).value)
        setSecondLabelHeight(anotherSizeResult.size.height.intToDp(density).value)

        // Average width of one sample character in the label style
        val characterWidth = singleHeightResult.size.width.toFloat() / PrintableChars.length
        setCharWidth(characterWidth.roundToInt().intToDp(density).value)
    }

    override val labelStyle: TextStyle get() = defaults.labelStyle

    @Composable
    override fun drawText(
        text: CharSequence,
        style: TextStyle,
        modifier: Modifier,
        textAlign: TextAlign
    ) = defaults.drawText(text, style, modifier, textAlign)

    override fun Float.scaleValue(size: Float): Float = with(defaults) { this@scaleValue.scaleValue(size) }
    override val titleStyle: TextStyle get() = defaults.titleStyle
    override val density: Density
        get() = defaults.density

    override val padding: Float get() = defaults.padding

    override fun Modifier.drawLabelDecorations(
        items: List<ChartDecoration>,
        wrapContent: Boolean
    ): Modifier = with(defaults) { this@drawLabelDecorations.drawLabelDecorations(items, wrapContent) }

    companion object {
        /**
         * Character codes 33 to 122 give a fixed sample of visible characters for both the height
         * and the width measurements.
         */
        private val PrintableChars: AnnotatedString = (33..122).map { it.toChar() }.joinToString("").toAnnotatedString()
    }
}
